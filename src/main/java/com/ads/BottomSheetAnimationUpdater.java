/*
 * Copies each frame's animated value from a ValueAnimator into the bottom sheet behavior's
 * background drawable.
 */
package com.ads;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationUpdater(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Unboxing assumes a float animator, and other value types throw ClassCastException.
        float animatedValue = (float) animator.getAnimatedValue();
        SheetBackgroundDrawable materialShapeDrawable = behavior.h;
        // Frames are dropped while the behavior has no drawable.
        if (materialShapeDrawable != null) {
            materialShapeDrawable.applyAnimatedValue(animatedValue);
        }
    }
}
