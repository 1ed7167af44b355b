// Story-maker image animation "ZoomImage" (TemplateView's template animation name): the photo zooms from one scale to another.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Path;

public class ZoomImageAnimation extends MojooAnimator {
    public float zoomFrom, zoomTo;
    public ZoomImageAnimation(int timeAnimation, int timeDelay, int duration, float zoomFrom, float zoomTo) {
        super(timeAnimation, timeDelay, duration);
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
    }

    @Override
    public void apply(float progress) {
        float scale = zoomFrom + (zoomTo - zoomFrom) * progress;
        photoView.setScaleX(scale);
        photoView.setScaleY(scale);
    }
}
