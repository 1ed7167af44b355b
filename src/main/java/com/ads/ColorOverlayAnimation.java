// Story-maker overlay "Overlay": a plain area of the overlay colour.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorOverlayAnimation extends OverlayAnimation {
    public int color;

    public ColorOverlayAnimation(int color) {
        super(0, 0);
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, int width, int height, Paint paint, int time) {
        canvas.drawRect(0, 0, width, height, paint);
    }
}
