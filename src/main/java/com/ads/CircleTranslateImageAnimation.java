// Story-maker image animation "CircleImageTranslateImage" (TemplateView's template animation name): the photo slides inside a circle.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Path;

public class CircleTranslateImageAnimation extends MojooAnimator {
    /**
     * Direction of the slide, mapped to a TranslationType by name.
     */
    public CircleTranslationType type;
    public float from, to;
    public CircleTranslateImageAnimation(int timeAnimation, int timeDelay, int duration, CircleTranslationType type, float from, float to) {
        super(timeAnimation, timeDelay, duration);
        this.type = type;
        this.from = from;
        this.to = to;
    }

    @Override
    public void apply(float progress) {
        // TranslationType.valueOf needs a constant with the same name as each
        // CircleTranslationType, or it throws IllegalArgumentException. The offset is linear: from
        // 0, to 100 at progress 0.25 gives 25.
        TranslationType.valueOf(type.name()).translate(photoView, from + (to - from) * progress);
    }

    @Override
    public void clip(Canvas canvas, float progress) {
        float w = targetView.getWidth(), h = targetView.getHeight();
        Path circle = new Path();
        // The circle fits inside the view, with its diameter the shorter side: 400×300 gives
        // radius 150.
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.clipPath(circle);
    }
}
