package com.ads;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        // Fades from fully transparent (0) to opaque (1), together with anything else in
        // animatorSet.
        animatorSet.playTogether(ObjectAnimator.ofFloat(target, "alpha", new float[]{0f, 1f}));
    }
}
