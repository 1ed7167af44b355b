// Story-maker overlay "CircleExpandOverlay": a circle of the colour grows, then a hole opens in its middle.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleExpandOverlayAnimation extends OverlayAnimation {
    /**
     * Timing of the second phase, which opens the hole; the inherited timeAnimation/timeDelay time
     * the outer growth.
     */
    public int timeAnimation2;
    public int timeDelay2;

    public CircleExpandOverlayAnimation(int timeAnimation1, int timeDelay1, int timeAnimation2, int timeDelay2) {
        super(timeAnimation1, timeDelay1);
        this.timeAnimation2 = timeAnimation2;
        this.timeDelay2 = timeDelay2;
    }

    @Override
    public int getTotalDuration() {
        // The overlay lasts until the later phase ends, e.g. phase 1 of 500+0 and phase 2 of
        // 400+300 give 700.
        return Math.max(super.getTotalDuration(), timeAnimation2 + timeDelay2);
    }

    @Override
    public void draw(Canvas canvas, int width, int height, Paint paint, int time) {
        float radius = Math.min(width, height) / 2f;
        Paint ring = new Paint(paint);
        ring.setStyle(Paint.Style.STROKE);
        // Hole and outer radii are each radius times progressAt for their own phase.
        float hole = radius * progressAt(time, timeDelay2, timeAnimation2);
        float outer = radius * progressAt(time, timeDelay, timeAnimation);
        // A stroke of width outer − hole centred on (outer + hole) / 2 covers the band from hole
        // to outer. Example: radius 100, outer 100 and hole 25 draw a 75-wide stroke at 62.5,
        // filling 25 to 100.
        ring.setStrokeWidth(Math.max(0f, outer - hole));
        // Once the hole reaches the outer edge, nothing is drawn.
        if (outer > hole) {
            canvas.drawCircle(width / 2f, height / 2f, (outer + hole) / 2f, ring);
        }
    }
}
