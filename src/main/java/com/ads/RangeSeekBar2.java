/*
 * A horizontal two-thumb range bar drawn in code over fixed bounds. toX maps a value to a pixel x
 * and leaves half the view height as padding at each end; onDraw and onTouchEvent both use it. A
 * touch is mapped back to a value, clamped to the bounds and rounded, then given to whichever
 * thumb was nearer at ACTION_DOWN. selectedMin and selectedMax are shared state: the getters read
 * them, and the setters and touches write them. Each change made by a touch is reported to the
 * listener if one is set.
 */
package com.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb range bar of the reverse tool, made in code with its bounds (min, max). Dragging a thumb reports the
 * selected range to the listener.
 */
public class RangeSeekBar2<T extends Number> extends View {

    public interface RangeSeekBarListener {
        void onRangeChanged(RangeSeekBar2 rangeSeekBar, Object minValue, Object maxValue, boolean fromUser);
    }

    public final T absoluteMin;
    public final T absoluteMax;
    public T selectedMin;
    public T selectedMax;
    public int pressedThumb = 0;
    public RangeSeekBarListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar2(T min, T max, Context context) {
        super(context);
        absoluteMin = min;
        absoluteMax = max;
        selectedMin = min;
        selectedMax = max;
    }

    public void setOnRangeSeekBarChangeListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return selectedMin;
    }

    public T getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMinValue(T value) {
        selectedMin = value;
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = value;
        invalidate();
    }

    /**
     * Maps a value linearly onto the track between pad and width minus pad. For example, height
     * 40, width 440 and bounds 0..100 give pad 20, and value 50 gives 20 + 400 * 0.5 = 220. A zero
     * or negative span is replaced by 1, so the division never divides by zero.
     */
    public float toX(Number value) {
        int pad = getHeight() / 2;
        double span = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        return (float) (pad + (getWidth() - 2.0 * pad) * (value.doubleValue() - absoluteMin.doubleValue()) / (span <= 0 ? 1 : span));
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored when the view is disabled or not wider than tall, since the track
        // length width − 2·pad would then be zero or negative.
        if (!isEnabled() || getWidth() <= getHeight()) {
            return false;
        }
        int pad = getHeight() / 2;
        double span = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        // The inverse of toX. With the numbers above, x 220 gives 0 + (220 − 20) * 100 / 400 = 50.
        double v = absoluteMin.doubleValue() + (event.getX() - pad) * span / (getWidth() - 2.0 * pad);
        v = Math.max(absoluteMin.doubleValue(), Math.min(v, absoluteMax.doubleValue()));
        // The value is always built as an Integer whatever T is, so any fraction of the touched
        // position is dropped here.
        T value = (T) Integer.valueOf((int) Math.round(v));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the thumb nearer the finger, and a tie goes to the min thumb. There is no
                // break, so the down event falls through and also moves that thumb.
                pressedThumb = Math.abs(event.getX() - toX(selectedMin)) <= Math.abs(event.getX() - toX(selectedMax)) ? 1 : 2;
            case MotionEvent.ACTION_MOVE:
                // A thumb only moves if it would not pass the other one, which keeps selectedMin
                // at or below selectedMax.
                if (pressedThumb == 1 && value.doubleValue() <= selectedMax.doubleValue()) {
                    selectedMin = value;
                } else if (pressedThumb == 2 && value.doubleValue() >= selectedMin.doubleValue()) {
                    selectedMax = value;
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, selectedMin, selectedMax, true);
                }
                return true;
            // Up, cancel and any other action release the thumb, so later moves change neither
            // value until a new down.
            default:
                pressedThumb = 0;
                return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The stroke and thumb size follow the view height: the track is a quarter of it and each
        // thumb radius is 0.8 of half of it.
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(Color.GRAY);
        canvas.drawLine(toX(absoluteMin), cy, toX(absoluteMax), cy, paint);
        paint.setColor(Color.rgb(0, 150, 255));
        canvas.drawLine(toX(selectedMin), cy, toX(selectedMax), cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toX(selectedMin), cy, cy * 0.8f, paint);
        canvas.drawCircle(toX(selectedMax), cy, cy * 0.8f, paint);
    }
}
