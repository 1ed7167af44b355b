// Base of the story-maker overlay looks: draws the overlay's colour area at a time of the template.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class OverlayAnimation {
    public int timeAnimation;
    public int timeDelay;

    public OverlayAnimation(int timeAnimation, int timeDelay) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
    }

    public float progressAt(int time, int delay, int length) {
        return Math.max(0f, Math.min(1f, (time - delay) / (float) Math.max(1, length)));
    }

    public int getTotalDuration() {
        return timeAnimation + timeDelay;
    }

    public abstract void draw(Canvas canvas, int width, int height, Paint paint, int time);
}
