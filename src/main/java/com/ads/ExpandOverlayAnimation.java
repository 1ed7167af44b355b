// Story-maker overlay "ExpandOverlay"/"SeparateOverlay": the colour area opens from its centre line.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ExpandOverlayAnimation extends OverlayAnimation {
    public ExpandType type;

    public ExpandOverlayAnimation(int timeAnimation, int timeDelay, ExpandType type) {
        super(timeAnimation, timeDelay);
        this.type = type;
    }

    @Override
    public void draw(Canvas canvas, int width, int height, Paint paint, int time) {
        // Progress comes from this overlay's own delay and animation time at the given template
        // time.
        float p = progressAt(time, timeDelay, timeAnimation);
        if (type == ExpandType.HORIZONTAL) {
            // Width 400 at p 0.5 fills x 100 to 300, at full height.
            canvas.drawRect(width / 2f * (1 - p), 0, width / 2f * (1 + p), height, paint);
        } else {
            // The vertical case fills a band about the horizontal centre line, at full width.
            canvas.drawRect(0, height / 2f * (1 - p), width, height / 2f * (1 + p), paint);
        }
    }
}
