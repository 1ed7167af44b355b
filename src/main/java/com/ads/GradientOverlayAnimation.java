// Story-maker overlay "GradientTransparentOverlay": a top-to-bottom gradient of three colours.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

public class GradientOverlayAnimation extends OverlayAnimation {
    /**
     * This class never builds gradientDrawable. It must be assigned before draw is first called.
     */
    public GradientDrawable gradientDrawable;
    public int startColor, centerColor, endColor;

    public GradientOverlayAnimation(int startColor, int centerColor, int endColor) {
        super(0, 0);
        this.startColor = startColor;
        this.centerColor = centerColor;
        this.endColor = endColor;
    }

    @Override
    public void draw(Canvas canvas, int width, int height, Paint paint, int time) {
        // The bounds are reset on every frame to the given size, so the gradient always covers the
        // whole frame, whatever its dimensions.
        gradientDrawable.setBounds(0, 0, width, height);
        gradientDrawable.draw(canvas);
    }
}
