// Story-maker image animation "CircleImageZoomInImage" (TemplateView's template animation name): the photo shows through a growing circle while it zooms.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Path;

public class CircleZoomInImageAnimation extends MojooAnimator {
    public float zoomFrom, zoomTo;
    public CircleZoomInImageAnimation(int timeAnimation, int timeDelay, int duration, float zoomFrom, float zoomTo) {
        super(timeAnimation, timeDelay, duration);
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
    }

    @Override
    public void apply(float progress) {
        // Linear zoom: zoomFrom 1 and zoomTo 1.5 give scale 1.25 at progress 0.5.
        float scale = zoomFrom + (zoomTo - zoomFrom) * progress;
        photoView.setScaleX(scale);
        photoView.setScaleY(scale);
    }

    @Override
    public void clip(Canvas canvas, float progress) {
        float w = targetView.getWidth(), h = targetView.getHeight();
        Path circle = new Path();
        // The radius is half the view's diagonal times progress, so at progress 1 the circle
        // reaches the corners and the whole view shows. For 300×400 the diagonal is 500, so the
        // radius is 125 at progress 0.5.
        circle.addCircle(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2f * progress, Path.Direction.CW);
        canvas.clipPath(circle);
    }
}
