package com.ads;

import android.animation.TypeEvaluator;

/**
 * Interpolates between integer values that represent ARGB colors. Alpha is
 * interpolated directly, the color channels are interpolated in linear space
 * and converted back to sRGB.
 */
public class ArgbEvaluator implements TypeEvaluator {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    /**
     * Returns the color between the start and end values for the given
     * <code>fraction</code>.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start value; an <code>Integer</code> ARGB color.
     * @param endValue   The end value; an <code>Integer</code> ARGB color.
     * @return The interpolated ARGB color as an <code>Integer</code>.
     */
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer; anything else fails the cast, and null fails unboxing.
        int startInt = (Integer) startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        float startG = ((startInt >>  8) & 0xff) / 255.0f;
        float startB = ( startInt        & 0xff) / 255.0f;

        // Channels are scaled to 0..1 before the gamma step, since pow expects normalized values.
        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        float endG = ((endInt >>  8) & 0xff) / 255.0f;
        float endB = ( endInt        & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // compute the interpolated color in linear space
        float a = CommonUtils.interpolate(endA, startA, fraction, startA);
        // Alpha skips the gamma step and is blended as stored.
        float r = CommonUtils.interpolate(endR, startR, fraction, startR);
        float g = CommonUtils.interpolate(endG, startG, fraction,startG);
        float b = CommonUtils.interpolate(endB, startB, fraction,startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // Gamma 2.2 approximates sRGB. A linear midpoint of 0.5 converts back to about 0.73,
        // giving channel 186 rather than 128.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // Alpha lands in bits 24-31, so an alpha above 127 yields a negative int, as packed ARGB
        // colors normally are.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
