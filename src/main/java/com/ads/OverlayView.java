// Story-maker overlay item: a colour area whose look over time comes from its OverlayAnimation.
package com.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * setFrame only records the time here; the overlay is drawn for that time in onDraw.
 */
public class OverlayView extends MojooBaseView {
    public OverlayAnimation overlayAnimation;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int time;

    public OverlayView(Context context) {
        super(context);
        // A FrameLayout, being a ViewGroup, skips onDraw by default; without this the overlay
        // would never be drawn.
        setWillNotDraw(false);
    }

    public void setOverlayAnimation(OverlayAnimation animation, int color) {
        overlayAnimation = animation;
        paint.setColor(color);
        invalidate();
    }

    @Override
    public int getTotalDuration() {
        // Reports the animation's length plus delay so the base class's animator covers it, or 0
        // when no animation is set yet.
        return overlayAnimation != null ? overlayAnimation.getTotalDuration() : 0;
    }

    @Override
    public void seekAnimation(int time) {
        // The time is only stored and a redraw requested; onDraw passes it to the animation.
        this.time = time;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlayAnimation != null) {
            overlayAnimation.draw(canvas, getWidth(), getHeight(), paint, time);
        }
    }
}
