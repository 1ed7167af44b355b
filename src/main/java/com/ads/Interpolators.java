/*
 * Shared time interpolators plus helpers that blend a start and an end value by a progress
 * fraction.
 */
package com.ads;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.animation.AnimationUtils;

public class Interpolators extends AnimationUtils {

    /**
     * All five are built once when the class loads and are reused by every caller.
     */
    public static final TimeInterpolator LINEAR_INTERPOLATOR;
    public static final TimeInterpolator EASE_IN_INTERPOLATOR;
    public static final TimeInterpolator EASE_OUT_INTERPOLATOR;
    public static final TimeInterpolator EASE_IN_OUT_INTERPOLATOR;
    public static final TimeInterpolator DECELERATE_INTERPOLATOR;
    static {
        LINEAR_INTERPOLATOR = new LinearInterpolator();
        EASE_IN_INTERPOLATOR = new FastOutLinearInInterpolator();
        EASE_OUT_INTERPOLATOR = new LinearOutSlowInInterpolator();
        EASE_IN_OUT_INTERPOLATOR = new FastOutSlowInInterpolator();
        DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    }


    public static float lerp(float newStart, float newEnd, float progress) {
        return CommonUtils.interpolate(newEnd, newStart, progress, newStart);
    }

    /**
     * Only the scaled difference is rounded: lerpInt(10, 20, 0.25f) is 10 + round(2.5f) = 13.
     * Progress below 0 or above 1 gives values outside the start-to-end range.
     */
    public static int lerpInt(int newStart, int newEnd, float progress) {
        return newStart + Math.round(progress * (newEnd - newStart));
    }
}
