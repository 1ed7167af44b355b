/*
 * Relays each frame of a ValueAnimator to an AppBarLayout behavior: the frame's value, cast to
 * Integer, is passed with the stored coordinator layout and app bar to the behavior's c method.
 */
package com.ads;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout.BaseBehavior behavior;

    public final CoordinatorLayout layout;
    public final AppBarLayout appBar;

    public AppBarOffsetListener(AppBarLayout.BaseBehavior behavior, CoordinatorLayout layout, AppBarLayout appBar) {
        this.behavior = behavior;
        this.layout = layout;
        this.appBar = appBar;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires an animator built with int values; any other value type throws
        // ClassCastException.
        behavior.c(layout, appBar, (Integer) animator.getAnimatedValue());
    }
}
