// Story-maker image animation "NothingImage" (TemplateView's template animation name): the photo is shown as it is.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Path;

public class NothingImageAnimation extends MojooAnimator {

    public NothingImageAnimation(int timeAnimation, int timeDelay, int duration) {
        super(timeAnimation, timeDelay, duration);

    }

    @Override
    public void apply(float progress) {

    }
}
