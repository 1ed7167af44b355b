/*
 * Relays an animation's start and end to two static methods on BottomAppBar, each called with the
 * bar given at construction; the Animator argument is ignored.
 */
package com.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BottomAppBar.e(this.bottomAppBar);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        BottomAppBar.d(this.bottomAppBar);
    }
}
