// Story-maker image animation "FreezeImage" (TemplateView's template animation name): the photo stays still, fully shown, for the whole template.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Path;

public class FreezeImageAnimation extends MojooAnimator {

    public FreezeImageAnimation(int timeAnimation, int timeDelay, int duration) {
        super(timeAnimation, timeDelay, duration);

    }

    @Override
    public void apply(float progress) {
        targetView.setAlpha(1f);
    }
}
