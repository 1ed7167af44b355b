/*
 * Fade-in view animation: prepare queues one alpha animation on the target, from 0 (transparent)
 * to 1 (opaque).
 */
package com.ads;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FadeInAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", new float[]{0f, 1f}));
    }
}
