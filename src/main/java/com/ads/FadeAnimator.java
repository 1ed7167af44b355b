/*
 * Wraps a ValueAnimator that runs from 1 to 0 when constructed with true, and from 0 to 1
 * otherwise. getAnimator attaches the end listener only if one is already set, so listener must be
 * assigned before that call.
 */
package com.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class FadeAnimator {

    public final ValueAnimator animator;

    public FadeAnimator(boolean paramBoolean) {
        this.animator = paramBoolean ? ValueAnimator.ofFloat(new float[]{1.0F, 0.0F}) : ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
    }

    public ValueAnimator getAnimator() {

        // Each call with a listener set adds one more adapter to the same animator, and each
        // adapter calls onEnd when the animation ends.
        if (this.listener != null)
        {
            this.animator.addListener(new AnimatorListenerAdapter()
            {
                public void onAnimationEnd(Animator paramAnonymousAnimator)
                {
                    FadeAnimator.this.listener.onEnd();
                }
            });
        }
        return this.animator;
    }

    public AnimationEndListener listener;

    public interface AnimationEndListener {
        void onEnd();
    }

    public interface AnimationUpdateListener {
        void onUpdate(float value);
    }
}
