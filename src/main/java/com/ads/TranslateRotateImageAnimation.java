// Story-maker image animation "TranslateRotateImage" (TemplateView's template animation name): the photo slides while it turns from one angle to another.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Path;

public class TranslateRotateImageAnimation extends MojooAnimator {
    public int rotateFrom, rotateTo;
    public TranslationType type;
    public float from, to;
    public TranslateRotateImageAnimation(int timeAnimation, int timeDelay, int duration, int rotateFrom, int rotateTo, TranslationType type, float from, float to) {
        super(timeAnimation, timeDelay, duration);
        this.rotateFrom = rotateFrom;
        this.rotateTo = rotateTo;
        this.type = type;
        this.from = from;
        this.to = to;
    }

    @Override
    public void apply(float progress) {
        type.translate(targetView, from + (to - from) * progress);
        targetView.setRotation(rotateFrom + (rotateTo - rotateFrom) * progress);
    }
}
