// Story-maker image animation "ExpandImage" (TemplateView's template animation name): the photo is revealed from its centre line outwards.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Path;

public class ExpandImageAnimation extends MojooAnimator {
    public ExpandType type;
    /**
     * HORIZONTAL opens sideways from the vertical centre line; any other value opens up and down.
     */
    public ExpandImageAnimation(int timeAnimation, int timeDelay, int duration, ExpandType type) {
        super(timeAnimation, timeDelay, duration);
        this.type = type;
    }

    @Override
    public void apply(float progress) {

    }

    @Override
    public void clip(Canvas canvas, float progress) {
        float w = targetView.getWidth(), h = targetView.getHeight();
        if (type == ExpandType.HORIZONTAL) {
            // Keeps a centred strip of width w × progress: w 200 at progress 0.25 shows x 75 to
            // 125.
            canvas.clipRect(w / 2f * (1f - progress), 0f, w / 2f * (1f + progress), h);
        } else {
            // Same for height, about the horizontal centre line.
            canvas.clipRect(0f, h / 2f * (1f - progress), w, h / 2f * (1f + progress));
        }
    }
}
