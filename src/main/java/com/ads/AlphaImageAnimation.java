// Story-maker image animation "AlphaImage" (TemplateView's template animation name): the photo fades in.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Path;

public class AlphaImageAnimation extends MojooAnimator {

    public AlphaImageAnimation(int timeAnimation, int timeDelay, int duration) {
        super(timeAnimation, timeDelay, duration);

    }

    @Override
    public void apply(float progress) {
        targetView.setAlpha(progress);
    }
}
