package com.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Playing-position mark laid over the reverse tool's range bar: it draws a line at its selected max value
 * (the player's position); it is not dragged.
 */
public class PlayheadSeekBar<T extends Number> extends RangeSeekBar2<T> {

    public PlayheadSeekBar(T min, T max, Context context) {
        super(min, max, context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4f);
        canvas.drawLine(toX(selectedMax), 0, toX(selectedMax), getHeight(), paint);
    }
}
