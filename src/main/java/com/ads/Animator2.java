// One step of an AnimatorSequence: property animators on a set of views (scale).
package com.ads;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects ObjectAnimators for its views; each builder call adds to animatorList and returns this,
 * so calls can be chained.
 */
public class Animator2 {
    public final AnimatorSequence sequence;
    public final View[] views;
    public final List<Animator> animatorList = new ArrayList<>();
    public boolean waitForLayout;
    public Interpolator interpolator;

    public Animator2(AnimatorSequence sequence, View... views) {
        this.sequence = sequence;
        this.views = views;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Adds a scaleX and a scaleY animator for each view with the same values, so two views give
     * four animators; for example, scale(0f, 1f) grows each view from nothing to full size.
     */
    public Animator2 scale(float... values) {
        for (View view : views) {
            animatorList.add(ObjectAnimator.ofFloat(view, "scaleX", values));
            animatorList.add(ObjectAnimator.ofFloat(view, "scaleY", values));
        }
        return this;
    }
}
