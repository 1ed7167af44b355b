/*
 * Draws a trim track and turns horizontal drags into two millisecond values, leftProgress and
 * rightProgress, each kept within 0..maxValue. toX maps a value to a pixel, inset by half the view
 * height at both ends, and onTouchEvent inverts the same mapping, while onDraw reads the fields
 * that the setters and touch handling write. Each accepted range change goes through notifyRange,
 * which redraws and informs the listener; the playing mark only redraws.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Trim bar of the video tools: two thumbs (left = 1, right = 2) mark a range in milliseconds of 0..maxValue,
 * a third mark shows the playing position. Every change of the range is reported to the listener.
 */
public class DK_EditorVideoSliceSeekBar extends View {

    public interface SeekBarChangeListener {
        void onRangeChanged(int leftProgress, int rightProgress);
    }

    public int maxValue = 100;
    public int leftProgress = 0;
    public int rightProgress = 100;
    /**
     * Smallest gap between the thumbs, enforced only while dragging; setLeftProgress and
     * setRightProgress do not check it.
     */
    public int progressMinDiff = 0;
    /**
     * -1 means no playing mark; onDraw draws the mark only for values of 0 or more.
     */
    public int playingProgress = -1;
    /**
     * 0 when no drag is active, 1 for the left thumb, 2 for the right.
     */
    public int selectedThumb = 0;
    public boolean sliceBlocked = false;
    public SeekBarChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DK_EditorVideoSliceSeekBar(Context context) {
        super(context);
    }

    public DK_EditorVideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    public void setLeftProgress(int progress) {
        // Clamped into 0..maxValue: -50 becomes 0, and 12000 becomes 10000 when maxValue is 10000.
        leftProgress = Math.max(0, Math.min(progress, maxValue));
        notifyRange();
    }

    public void setRightProgress(int progress) {
        rightProgress = Math.max(0, Math.min(progress, maxValue));
        notifyRange();
    }

    /** Shows the playing position (ms) on the bar. */
    public void setPlayingProgress(int progress) {
        playingProgress = progress;
        invalidate();
    }

    public void removePlayingThumb() {
        playingProgress = -1;
        invalidate();
    }

    /** While blocked the thumbs can't be dragged. */
    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    public void notifyRange() {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(leftProgress, rightProgress);
        }
    }

    public float toX(int progress) {
        int pad = getHeight() / 2;
        // Example: width 500, height 40, maxValue 10000 give pad 20 and a 460 px track, so 5000
        // maps to 20 + 460 * 0.5 = 250. Math.max keeps a zero maxValue from dividing by zero.
        return pad + (getWidth() - 2f * pad) * progress / Math.max(1, maxValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view no wider than it is tall leaves no track between the pads, so the mapping below
        // would divide by zero or by a negative width.
        if (sliceBlocked || getWidth() <= getHeight()) {
            return false;
        }
        int pad = getHeight() / 2;
        // Inverse of toX: with the sizes above, x = 250 gives (250 - 20) * 10000 / 460 = 5000.
        int value = Math.round((event.getX() - pad) * maxValue / (getWidth() - 2f * pad));
        value = Math.max(0, Math.min(value, maxValue));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is grabbed, and a tie goes to the left one. No break follows,
                // so the press itself also moves that thumb.
                selectedThumb = Math.abs(event.getX() - toX(leftProgress)) <= Math.abs(event.getX() - toX(rightProgress)) ? 1 : 2;
            case MotionEvent.ACTION_MOVE:
                // A move that would bring the thumbs closer than progressMinDiff is ignored, not
                // clamped. With right at 5000 and a gap of 1000, left accepts 3800 but stays put
                // for 4500.
                if (selectedThumb == 1 && value <= rightProgress - progressMinDiff) {
                    leftProgress = value;
                    notifyRange();
                } else if (selectedThumb == 2 && value >= leftProgress + progressMinDiff) {
                    rightProgress = value;
                    notifyRange();
                }
                // Returning true for the down event is what lets the view receive the move events
                // that follow.
                return true;
            default:
                selectedThumb = 0;
                return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(Color.GRAY);
        canvas.drawLine(toX(0), cy, toX(maxValue), cy, paint);
        paint.setColor(Color.rgb(0, 150, 255));
        canvas.drawLine(toX(leftProgress), cy, toX(rightProgress), cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toX(leftProgress), cy, cy * 0.8f, paint);
        canvas.drawCircle(toX(rightProgress), cy, cy * 0.8f, paint);
        if (playingProgress >= 0) {
            paint.setColor(Color.RED);
            canvas.drawLine(toX(playingProgress), 0, toX(playingProgress), getHeight(), paint);
        }
    }
}
