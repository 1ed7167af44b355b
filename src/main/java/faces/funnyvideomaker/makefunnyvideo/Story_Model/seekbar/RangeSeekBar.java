/*
 * Draws a horizontal two-thumb range picker with value labels and turns thumb drags into a pair of
 * values between minValue and maxValue. readAttributes loads the styling, builds the paints and
 * paths and works out the vertical layout; onLayout fixes the track ends minX..maxX and puts the
 * thumbs at them. onTouchEvent feeds a GestureDetector whose listener picks a thumb and moves it.
 * Every change runs the same chain: thumb x to values (pixelsToValues, or the reverse mapping in
 * the setters), then rounding and label text (formatValues), label x (updateLabelPositions),
 * geometry (rebuildPaths) and a redraw. An OnRangeChangeListener hears the start, each change and
 * the stop of a touch, and its fromUser flag separates drags from setter calls.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.Locale;

public class RangeSeekBar extends View {
    public Paint thumbPaint;
    public Path leftThumbPath;
    public Path rightThumbPath;
    public Path backgroundPath;
    public Path progressPath;
    public RectF leftThumbRect;
    public RectF rightThumbRect;
    public float textSize;
    public int textColor;
    public float textMargin;
    public float thumbHeight;
    public float thumbWidth;
    public float thumbRadius;
    public int thumbColor;
    public float barHeight;
    public int backgroundColor;
    public int progressColor;
    public float maxValue;
    public float minValue;
    /**
     * Current left and right values, rounded to one decimal by formatValues after every update.
     */
    public float processLeft;
    public float processRight;
    public float stepValue;
    /**
     * Pixel gap for one stepValue, set in onLayout; a drag never lets the two thumbs come closer
     * than this.
     */
    public float stepWidth;
    public Rect textBounds;
    public float barTop;
    public float barBottom;
    public float contentTop;
    /**
     * Track ends in pixels for the thumb centers; both stay 0 until onLayout runs.
     */
    public float minX;
    public float maxX;
    public float leftThumbX;
    public float rightThumbX;
    public String leftLabel;
    public float leftLabelX;
    public String rightLabel;
    public float rightLabelX;
    public float labelY;
    /**
     * Thumb x at the down event. A scroll places the thumb at this start plus the finger's total
     * travel, not under the finger itself.
     */
    public float touchOffset;
    public OnRangeChangeListener listener;
    public RangeSeekBar rightBarRef;
    public float rightClamp;
    public RangeSeekBar leftBarRef;
    public float leftClamp;
    public Paint progressPaint;
    public Paint backgroundPaint;
    public Paint textPaint;
    /**
     * Which thumb the current gesture moves; onDown sets it and onScroll reads it.
     */
    public Thumb touchedThumb = Thumb.NONE;
    /**
     * Built during field initialization, after the View constructor has set the context and before
     * readAttributes runs.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new RangeGestureListener());

    public RangeSeekBar(Context context) {
        super(context);
        readAttributes(null);
    }

    public RangeSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
    }

    public RangeSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(attributeSet);
    }

    /**
     * Turns the detector's down and scroll callbacks into thumb selection and movement; fling,
     * long press, show press and tap do nothing.
     */
    public class RangeGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            float thumbStartX = 0.0f;
            RangeSeekBar rangeSeekBar;

            // A touch within 50 px of the left thumb picks it, unless the touch is also near the
            // right thumb and closer to the right thumb's center. Example: thumbs at 100 and 130
            // and a touch at 120 pick the right thumb, so overlapping thumbs can still be pulled
            // apart.
            if (RangeSeekBar.this.isTouchingRect(motionEvent, RangeSeekBar.this.leftThumbRect) && !(RangeSeekBar.this.isTouchingRect(motionEvent, RangeSeekBar.this.rightThumbRect) && Math.abs(motionEvent.getX() - RangeSeekBar.this.rightThumbX) < Math.abs(motionEvent.getX() - RangeSeekBar.this.leftThumbX))) {
                RangeSeekBar.this.touchedThumb = Thumb.LEFT;
                rangeSeekBar = RangeSeekBar.this;
                thumbStartX = rangeSeekBar.leftThumbX;
            } else if (RangeSeekBar.this.isTouchingRect(motionEvent, RangeSeekBar.this.rightThumbRect)) {
                RangeSeekBar.this.touchedThumb = Thumb.RIGHT;
                rangeSeekBar = RangeSeekBar.this;
                thumbStartX = rangeSeekBar.rightThumbX;
            } else {
                // A touch outside both thumbs moves nothing, and touchOffset falls back to 0.
                RangeSeekBar.this.touchedThumb = Thumb.NONE;
            }
            RangeSeekBar.this.touchOffset = thumbStartX;
            if (RangeSeekBar.this.listener == null) {
                return true;
            }
            // Runs on every down, even when no thumb was hit.
            RangeSeekBar.this.listener.onStartTrackingTouch2(RangeSeekBar.this);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float newX, float dragDistance) {
            try {
                // The incoming float parameters are overwritten: the distance is measured from the
                // down event, not from the per-event delta that the detector passes in.
                dragDistance = motionEvent2.getX() - motionEvent.getX();
                if (RangeSeekBar.this.touchedThumb == Thumb.LEFT) {
                    newX = RangeSeekBar.this.touchOffset + dragDistance;
                    // Keep the left thumb inside the bar and at least one step before the right thumb
                    if (newX < RangeSeekBar.this.minX) {
                        RangeSeekBar.this.leftBarRef = RangeSeekBar.this;
                        RangeSeekBar.this.leftClamp = RangeSeekBar.this.leftBarRef.minX;
                        RangeSeekBar.this.leftBarRef.leftThumbX = RangeSeekBar.this.leftClamp;
                    } else {
                        // Example: rightThumbX 300, stepWidth 55 and newX 260 give 315 >= 300, so
                        // the left thumb stops at 245.
                        if (RangeSeekBar.this.stepWidth + newX >= RangeSeekBar.this.rightThumbX) {
                            RangeSeekBar.this.leftBarRef = RangeSeekBar.this;
                            RangeSeekBar.this.leftClamp = RangeSeekBar.this.leftBarRef.rightThumbX - RangeSeekBar.this.stepWidth;
                            RangeSeekBar.this.leftBarRef.leftThumbX = RangeSeekBar.this.leftClamp;
                        } else {
                            RangeSeekBar.this.leftThumbX = newX;
                        }
                    }
                } else if (RangeSeekBar.this.touchedThumb == Thumb.RIGHT) {
                    newX = RangeSeekBar.this.touchOffset + dragDistance;
                    // Keep the right thumb inside the bar and at least one step after the left thumb
                    if (newX > RangeSeekBar.this.maxX) {
                        RangeSeekBar.this.rightBarRef = RangeSeekBar.this;
                        RangeSeekBar.this.rightClamp = RangeSeekBar.this.rightBarRef.maxX;
                        RangeSeekBar.this.rightBarRef.rightThumbX = RangeSeekBar.this.rightClamp;
                    } else {
                        // Example: leftThumbX 100, stepWidth 55 and newX 140 give 85 <= 100, so
                        // the right thumb stops at 155.
                        if (newX - RangeSeekBar.this.stepWidth <= RangeSeekBar.this.leftThumbX) {
                            RangeSeekBar.this.rightBarRef = RangeSeekBar.this;
                            RangeSeekBar.this.rightClamp = RangeSeekBar.this.rightBarRef.leftThumbX + RangeSeekBar.this.stepWidth;
                            RangeSeekBar.this.rightBarRef.rightThumbX = RangeSeekBar.this.rightClamp;
                        } else {
                            RangeSeekBar.this.rightThumbX = newX;
                        }
                    }
                }
                // The order matters. Values come from the new x, formatValues rounds them and
                // builds the label strings that updateLabelPositions measures, and rebuildPaths
                // last moves the thumb rects that the next onDown hit-tests.
                RangeSeekBar.this.pixelsToValues();
                RangeSeekBar.this.formatValues();
                RangeSeekBar.this.updateLabelPositions();
                RangeSeekBar.this.rebuildPaths();
                if (RangeSeekBar.this.listener != null) {
                    // A drag always reports fromUser true with both rounded values, even when
                    // touchedThumb is NONE and nothing moved.
                    RangeSeekBar.this.listener.onRangeChanged(RangeSeekBar.this, RangeSeekBar.this.processLeft, RangeSeekBar.this.processRight, true);
                }
                RangeSeekBar.this.invalidate();
            } catch (Exception e) {
                Log.e("rangeseekbarrr", "" + e.getMessage());
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }
    }

    /**
     * onStartTrackingTouch2 fires on each down, onRangeChanged after each drag step or setter
     * call, and onStopTrackingTouch2 on each up.
     */
    public interface OnRangeChangeListener {
        void onStartTrackingTouch2(RangeSeekBar rangeSeekBar);

        void onRangeChanged(RangeSeekBar rangeSeekBar, float processLeft, float processRight, boolean fromUser);

        void onStopTrackingTouch2(RangeSeekBar rangeSeekBar);
    }

    public enum Thumb {
        NONE,
        LEFT,
        RIGHT
    }

    /**
     * Rebuilds both thumbs as rounded rects centered on their x, from contentTop to contentTop +
     * thumbHeight, and the progress bar between the two thumb centers. The rects are replaced
     * rather than changed in place, and onDown hit-tests against the new ones.
     */
    public final void rebuildPaths() {
        this.leftThumbPath.reset();
        float thumbLeft = this.leftThumbX - (this.thumbWidth / 2.0f);
        float thumbCenterX = this.leftThumbX;
        float width = this.thumbWidth;
        this.leftThumbRect = new RectF(thumbLeft, this.contentTop, thumbCenterX + (width / 2.0f), this.thumbHeight + this.contentTop);
        this.leftThumbPath.addRoundRect(this.leftThumbRect, this.thumbRadius, this.thumbRadius, Path.Direction.CCW);
        this.rightThumbPath.reset();
        thumbLeft = this.rightThumbX - (this.thumbWidth / 2.0f);
        thumbCenterX = this.rightThumbX;
        width = this.thumbWidth;
        this.rightThumbRect = new RectF(thumbLeft, this.contentTop, thumbCenterX + (width / 2.0f), this.thumbHeight + this.contentTop);
        this.rightThumbPath.addRoundRect(this.rightThumbRect, this.thumbRadius, this.thumbRadius, Path.Direction.CCW);
        this.progressPath.reset();
        this.progressPath.addRoundRect(new RectF(this.leftThumbX, this.barTop, this.rightThumbX, this.barBottom), 10.0f, 10.0f, Path.Direction.CCW);
    }

    /**
     * Reads the styled attributes with defaults, builds the paints and paths, and works out the
     * vertical layout. The indices passed to the TypedArray getters must match the order of the
     * RangeSeekBar styleable.
     */
    public final void readAttributes(AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.RangeSeekBar);
        this.textSize = obtainStyledAttributes.getDimension(8, 10.0f);
        this.textColor = obtainStyledAttributes.getColor(6, -16777216);
        this.textMargin = obtainStyledAttributes.getDimension(7, 10.0f);
        this.thumbHeight = obtainStyledAttributes.getDimension(10, 50.0f);
        this.thumbWidth = obtainStyledAttributes.getDimension(12, 50.0f);
        this.thumbColor = obtainStyledAttributes.getColor(9, -1);
        this.thumbRadius = obtainStyledAttributes.getFloat(11, 10.0f);
        this.barHeight = obtainStyledAttributes.getDimension(4, 10.0f);
        this.backgroundColor = obtainStyledAttributes.getColor(3, -7829368);
        this.progressColor = obtainStyledAttributes.getColor(5, -256);
        this.maxValue = obtainStyledAttributes.getFloat(0, 10.0f);
        this.minValue = obtainStyledAttributes.getFloat(1, 0.0f);
        this.stepValue = obtainStyledAttributes.getFloat(2, 1.0f);
        obtainStyledAttributes.recycle();
        this.textBounds = new Rect();
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setStrokeWidth((float) ((int) this.barHeight));
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        this.backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        this.backgroundPaint.setColor(this.backgroundColor);
        this.progressPaint = new Paint();
        this.progressPaint.setStrokeWidth((float) ((int) this.barHeight));
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
        this.progressPaint.setStrokeJoin(Paint.Join.ROUND);
        this.progressPaint.setColor(this.progressColor);
        this.textPaint = new Paint();
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        this.thumbPaint = new Paint();
        this.thumbPaint.setStyle(Paint.Style.FILL);
        this.thumbPaint.setColor(this.thumbColor);
        this.progressPath = new Path();
        this.leftThumbPath = new Path();
        this.rightThumbPath = new Path();
        this.backgroundPath = new Path();
        // Labels sit on top, the thumbs below them, and the bar is centered on the thumbs.
        // Example: textSize 10, textMargin 10, no padding, thumbHeight 50 and barHeight 10 give
        // contentTop 20, a bar from 40 to 50 and a label baseline at 10.
        this.contentTop = (this.textSize + this.textMargin) + ((float) getPaddingTop());
        this.barTop = (this.contentTop + (this.thumbHeight / 2.0f)) - (this.barHeight / 2.0f);
        this.barBottom = (this.contentTop + (this.thumbHeight / 2.0f)) + (this.barHeight / 2.0f);
        this.labelY = this.contentTop - this.textMargin;
        this.leftThumbRect = new RectF();
        this.rightThumbRect = new RectF();
        // Starts at the full range. formatValues must run before updateLabelPositions, which
        // measures leftLabel and rightLabel. Thumb x is still 0 here, so the first real positions
        // come from onLayout.
        this.processLeft = this.minValue;
        this.processRight = this.maxValue;
        formatValues();
        updateLabelPositions();
        rebuildPaths();
    }

    /**
     * Hit test with a fixed 50 px of slop on every side of the rect, so even a small thumb is easy
     * to grab.
     */
    public final boolean isTouchingRect(MotionEvent motionEvent, RectF rectF) {
        return motionEvent.getX() >= rectF.left - 50.0f && motionEvent.getX() <= rectF.right + 50.0f && motionEvent.getY() >= rectF.top - 50.0f && motionEvent.getY() <= rectF.bottom + 50.0f;
    }

    /**
     * Centers each label on its thumb. Example: a 20 px wide label over a thumb at 100 starts at
     * 90. Both labels must already be set by formatValues.
     */
    public final void updateLabelPositions() {
        this.textPaint.getTextBounds(this.leftLabel, 0, this.leftLabel.length(), this.textBounds);
        this.leftLabelX = this.leftThumbX - (this.textBounds.width() / 2.0f);
        this.textPaint.getTextBounds(this.rightLabel, 0, this.rightLabel.length(), this.textBounds);
        this.rightLabelX = this.rightThumbX - (this.textBounds.width() / 2.0f);
    }

    // Rounds both values to one decimal and keeps their label text
    public final void formatValues() {
        // Locale.US gives a '.' decimal point, which Float.valueOf can parse back. Example: 3.46
        // becomes the text "3.5" and the value 3.5.
        this.leftLabel = String.format(Locale.US, "%.1f", Float.valueOf(this.processLeft));
        this.processLeft = Float.valueOf(this.leftLabel);
        this.rightLabel = String.format(Locale.US, "%.1f", Float.valueOf(this.processRight));
        this.processRight = Float.valueOf(this.rightLabel);
    }

    /**
     * Linear map from the thumb x to the range minValue..maxValue. Example: minX 25, maxX 525, a
     * thumb at 275 and values 0..10 give 5.0.
     */
    public final void pixelsToValues() {
        float leftX = this.leftThumbX;
        float trackStart = this.minX;
        float trackEnd = this.maxX;
        float valueMax = this.maxValue;
        float valueMin = this.minValue;
        this.processLeft = ((leftX - trackStart) / (trackEnd - trackStart)) * (valueMax - valueMin) + valueMin;
        this.processRight = ((this.rightThumbX - trackStart) / (trackEnd - trackStart)) * (valueMax - valueMin) + valueMin;
    }

    /**
     * Get left value
     * @return value
     */
    public float getProcessLeft() {
        return this.processLeft;
    }

    /**
     * Get right value
     * @return value
     */
    public float getProcessRight() {
        return this.processRight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn back to front: background bar, progress on top of it, then the thumbs, then the
        // labels above them.
        canvas.drawPath(this.backgroundPath, this.backgroundPaint);
        canvas.drawPath(this.progressPath, this.progressPaint);
        canvas.drawPath(this.leftThumbPath, this.thumbPaint);
        canvas.drawPath(this.rightThumbPath, this.thumbPaint);
        canvas.drawText(this.leftLabel, this.leftLabelX, this.labelY, this.textPaint);
        canvas.drawText(this.rightLabel, this.rightLabelX, this.labelY, this.textPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Insets the track by half a thumb plus padding, so a thumb centered at either end stays
        // inside the view. Example: width 550, thumbWidth 50 and no padding give 25..525.
        this.minX = (float) (((double) (this.thumbWidth / 2.0f)) + ((double) getPaddingLeft()));
        this.maxX = (((float) getWidth()) - (this.thumbWidth / 2.0f)) - ((float) getPaddingRight());
        // Each layout pass moves the thumbs back to the ends, replacing any positions set earlier
        // by the setters.
        this.leftThumbX = this.minX;
        this.rightThumbX = this.maxX;
        this.backgroundPath.reset();
        this.backgroundPath.addRoundRect(new RectF(this.minX, this.barTop, this.maxX, this.barBottom), 10.0f, 10.0f, Path.Direction.CCW);
        // Pixels per stepValue. Example: a 550 px track with stepValue 1 and maxValue - minValue
        // 10 gives 55 px.
        this.stepWidth = ((this.maxX - this.minX) * this.stepValue) / (this.maxValue - this.minValue);
        // Labels and paths follow the new thumb x before the redraw is requested.
        formatValues();
        updateLabelPositions();
        rebuildPaths();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height holds the label row, the margin and the thumbs plus vertical padding; the bar
        // lies inside the thumb height, so it adds nothing.
        setMeasuredDimension(widthMeasureSpec, (int) ((((this.textSize + this.thumbHeight) + this.textMargin) + ((float) getPaddingTop())) + ((float) getPaddingBottom())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every event goes to the detector first. Action 1 (ACTION_UP) then ends tracking whether
        // or not a thumb moved. Returning true keeps the rest of the gesture coming to this view.
        this.gestureDetector.onTouchEvent(motionEvent);
        if (motionEvent.getAction() == 1) {
            if (this.listener != null) {
                this.listener.onStopTrackingTouch2(this);
            }
        }
        return true;
    }

    /**
     * Set range seek bar change listener
     * @param onRangeChangeListener
     */
    public void setOnSeekBarChangeListener(OnRangeChangeListener onRangeChangeListener) {
        this.listener = onRangeChangeListener;
    }

    /**
     * Set left value
     * @param processLeft
     */
    public void setProcessLeft(float processLeft) {
        // This is the inverse of pixelsToValues: x = minX + (value - minValue) * (maxX - minX) /
        // (maxValue - minValue). There is no clamping or step gap. It needs a prior layout, since minX and
        // maxX are 0 before it and onLayout resets the thumbs. The listener is told fromUser
        // false.
        this.processLeft = processLeft;
        formatValues();
        // Example: minValue 0, maxValue 10, minX 25, maxX 525 and a value of 5 give x 275.
        this.leftThumbX = ((((this.processLeft - this.minValue) * (this.maxX - this.minX)) / (this.maxValue - this.minValue)) + this.minX);
        updateLabelPositions();
        rebuildPaths();
        if (this.listener != null) {
            this.listener.onRangeChanged(this, this.processLeft, this.processRight, false);
        }
        invalidate();
    }

    /**
     * Right-thumb twin of setProcessLeft: rounds the value, maps it to x with the same formula and
     * reports fromUser false. It does no clamping against the left thumb.
     */
    public void setProcessRight(float processRight) {
        this.processRight = processRight;
        formatValues();
        this.rightThumbX = ((((this.processRight - this.minValue) * (this.maxX - this.minX)) / (this.maxValue - this.minValue)) + this.minX);
        updateLabelPositions();
        rebuildPaths();
        if (this.listener != null) {
            this.listener.onRangeChanged(this, this.processLeft, this.processRight, false);
        }
        new RangeGestureListener();
        invalidate();
    }
}
