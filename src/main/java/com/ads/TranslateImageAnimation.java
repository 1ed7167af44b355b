// Story-maker image animation "TranslateImage" (TemplateView's template animation name): the photo slides from one offset to another.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Path;

public class TranslateImageAnimation extends MojooAnimator {
    public TranslationType type;
    public float from, to;
    public TranslateImageAnimation(int timeAnimation, int timeDelay, int duration, TranslationType type, float from, float to) {
        super(timeAnimation, timeDelay, duration);
        this.type = type;
        this.from = from;
        this.to = to;
    }

    @Override
    public void apply(float progress) {
        type.translate(photoView, from + (to - from) * progress);
    }
}
