/*
 * Lets the user slide a fixed-width time window along an audio track to choose where playback
 * starts. The window is two thumbs selectionWidth apart. onTouchEvent drags it between minX and
 * maxX, and rebuildPaths turns the left thumb's x into a start time in milliseconds, shows it as
 * text and writes it into the EditMusicView that owns the listener. The calls depend on each
 * other: onLayout sets the track ends, setup supplies the total duration and end label, and
 * setAnimatedDuration sizes the window from a length in the same unit. When the finger lifts, the
 * chosen start goes to CreateVideoStoryActivitySMF.templateView and its animation is refreshed.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.R;

import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.EditMusicView;

public class TimeStartAudioSeekBar extends View {
    public float thumbMargin;
    public Paint selectedPaint;
    public Path selectedPath;
    public int selectedColor;
    public RectF touchRect;
    public Paint thumbPaint;
    public Path leftThumbPath;
    public RectF leftThumbRect;
    public Path rightThumbPath;
    public RectF rightThumbRect;
    public float thumbHeight;
    public float thumbWidth;
    public float thumbRadius;
    public int thumbColor;
    /**
     * Track ends in pixels, taken from the padding in onLayout; both are 0 before it.
     */
    public int minX;
    public int maxX;
    /**
     * Total length the track stands for. rebuildPaths scales it by the left thumb's fraction of
     * the track and formats the result as milliseconds.
     */
    public long duration;
    /**
     * Last window length given to setAnimatedDuration, kept so that layout and setup can resize
     * the window again.
     */
    public int animatedDuration;
    public int bottomTextY;
    public int startTextX;
    public int endTextX;
    public int currentTextX;
    public int currentTextY;
    public String endText;
    public String startText;
    public String currentText;
    public Rect textBounds;
    public int viewHeight;
    public OnTimeChangeListener listener;
    /**
     * positionX when the drag began; a move sets the window to this plus the finger's travel from
     * touchStartX.
     */
    public float touchOffset;
    /**
     * True only while a drag that began with a down inside the window is in progress; moves are
     * ignored otherwise.
     */
    public boolean dragging;
    /**
     * Top and bottom y of the track band, centered in the view by onLayout; the selected band uses
     * them too.
     */
    public int trackTop;
    public int trackBottom;
    public float touchStartX;
    public Paint trackPaint;
    public Path trackPath;
    public float trackHeight;
    public int trackColor;
    public Paint textPaint;
    public int textColor;
    public float textSize;
    /**
     * Center x of the left thumb, which is the start of the window.
     */
    public float positionX = 0.0f;
    /**
     * Window width in pixels between the two thumb centers; it stays 100 until setAnimatedDuration
     * computes it.
     */
    public float selectionWidth = 100.0f;

    public TimeStartAudioSeekBar(Context context) {
        super(context);
        new GestureDetector(getContext(), new TimeGestureListener());
        readAttributes(null);
    }

    public TimeStartAudioSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new GestureDetector(getContext(), new TimeGestureListener());
        readAttributes(attributeSet);
    }

    public TimeStartAudioSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        new GestureDetector(getContext(), new TimeGestureListener());
        readAttributes(attributeSet);
    }

    /**
     * A down near the left thumb starts a drag and notifies the music edit listener; a scroll
     * moves positionX by the finger's travel, held within minX..maxX, and rebuilds the paths.
     */
    public class TimeGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            if (TimeStartAudioSeekBar.this.isTouchingRect(motionEvent, TimeStartAudioSeekBar.this.leftThumbRect)) {
                TimeStartAudioSeekBar.this.dragging = true;
                TimeStartAudioSeekBar.this.touchOffset = TimeStartAudioSeekBar.this.positionX;
                if (TimeStartAudioSeekBar.this.listener != null) {
                    // The listener must be an EditMusicView.MusicSeekBarListener, and its owner's
                    // listener a CreateVideoStoryActivitySMF.MusicListener, or these casts throw.
                    EditMusicView.MusicEditListener musicEditListener = ((EditMusicView.MusicSeekBarListener) TimeStartAudioSeekBar.this.listener).owner.listener;
                    if (musicEditListener != null) {
                        ((CreateVideoStoryActivitySMF.MusicListener) musicEditListener).onStartTracking();
                    }
                }
            } else {
                TimeStartAudioSeekBar.this.dragging = false;
            }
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
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float newPositionX) {
            if (TimeStartAudioSeekBar.this.dragging) {
                newPositionX = (motionEvent2.getX() - motionEvent.getX()) + TimeStartAudioSeekBar.this.touchOffset;
                if (newPositionX < TimeStartAudioSeekBar.this.minX) {
                    TimeStartAudioSeekBar.this.positionX = TimeStartAudioSeekBar.this.minX;
                } else {
                    if (newPositionX >= TimeStartAudioSeekBar.this.maxX) {
                        TimeStartAudioSeekBar.this.positionX = TimeStartAudioSeekBar.this.maxX;
                    } else {
                        TimeStartAudioSeekBar.this.positionX = newPositionX;
                    }
                }
                TimeStartAudioSeekBar.this.rebuildPaths();
                TimeStartAudioSeekBar.this.invalidate();
                return true;
            }
            return false;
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
     * Has no methods; the code reaches the owner by casting, so only
     * EditMusicView.MusicSeekBarListener instances work here.
     */
    public interface OnTimeChangeListener {
    }

    /**
     * Recomputes all geometry from positionX and selectionWidth. The left thumb is centered on
     * positionX and vertically in the view, the right thumb is the same rect shifted right by
     * selectionWidth, and the selected band runs between the two centers at track height.
     */
    public final void rebuildPaths() {
        this.leftThumbPath.reset();
        float thumbLeft = this.positionX - (this.thumbWidth / 2.0f);
        float f2 = (float) (this.viewHeight / 2);
        float f3 = this.thumbHeight;
        float thumbRight = this.positionX + (this.thumbWidth / 2.0f);
        float f5 = (float) (this.viewHeight / 2);
        float f6 = this.thumbHeight;
        this.leftThumbRect = new RectF(thumbLeft, f2 - (f3 / 2.0f), thumbRight, f5 + (f6 / 2.0f));
        this.leftThumbPath.addRoundRect(this.leftThumbRect, this.thumbRadius, this.thumbRadius, Path.Direction.CCW);
        this.rightThumbPath.reset();
        this.rightThumbRect = new RectF();
        this.rightThumbRect.left = this.leftThumbRect.left + this.selectionWidth;
        this.rightThumbRect.top = this.leftThumbRect.top;
        this.rightThumbRect.right = this.leftThumbRect.right + this.selectionWidth;
        this.rightThumbRect.bottom = this.leftThumbRect.bottom;
        this.rightThumbPath.addRoundRect(this.rightThumbRect, this.thumbRadius, this.thumbRadius, Path.Direction.CCW);
        this.selectedPath.reset();
        RectF selectedRect = new RectF();
        selectedRect.left = this.leftThumbRect.centerX();
        selectedRect.right = this.rightThumbRect.centerX();
        selectedRect.top = (float) this.trackTop;
        selectedRect.bottom = (float) this.trackBottom;
        this.selectedPath.addRoundRect(selectedRect, 0.0f, 0.0f, Path.Direction.CCW);
        f6 = this.positionX;
        f3 = (float) this.minX;
        // Start time in milliseconds for the left thumb position
        long startTime = (long) (((f6 - f3) / ((float) (this.maxX - this.minX))) * ((float) this.duration));
        // Example: minX 0, maxX 500, duration 60000 and positionX 125 give 15000 ms, shown as
        // "00:15".
        this.currentText = formatTime(startTime);
        formatTime((long) ((((this.positionX + this.selectionWidth) - f3) / ((float) (this.maxX - this.minX))) * ((float) this.duration)));
        this.textPaint.getTextBounds(this.currentText, 0, this.currentText.length(), this.textBounds);
        // The current-time label ends at the thumb center, because its x is positionX minus the
        // text width.
        this.currentTextX = (int) (this.positionX - ((float) this.textBounds.width()));
        this.rightThumbRect.centerX();
        // touchRect covers the whole window, from the left thumb's left edge to the right thumb's
        // right edge; the down hit test in onTouchEvent uses it.
        this.touchRect.left = this.leftThumbRect.left;
        this.touchRect.top = this.leftThumbRect.top;
        this.touchRect.bottom = this.leftThumbRect.bottom;
        this.touchRect.right = this.rightThumbRect.right;
        if (this.listener != null) {
            EditMusicView owner = ((EditMusicView.MusicSeekBarListener) this.listener).owner;
            // Each rebuild stores the start in both timeStart and pendingTimeStart of the owning
            // EditMusicView, so the start follows every move, layout and setup.
            owner.timeStart = owner.pendingTimeStart = (int) startTime;
        }
    }

    /**
     * Reads the styled attributes by index with defaults, then builds the paints, paths and
     * "00:00" placeholder labels. The text typeface is loaded from the app asset
     * fonttext/trebuc.ttf.
     */
    public final void readAttributes(AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.TimeStartAudioSeekBar);
        this.textSize = obtainStyledAttributes.getDimension(5, 10.0f);
        this.textColor = obtainStyledAttributes.getColor(3, -16777216);
        this.thumbMargin = obtainStyledAttributes.getDimension(4, 10.0f);
        this.trackHeight = obtainStyledAttributes.getDimension(1, 10.0f);
        this.trackColor = obtainStyledAttributes.getColor(0, -16777216);
        this.selectedColor = obtainStyledAttributes.getColor(2, -256);
        this.thumbHeight = obtainStyledAttributes.getDimension(7, 50.0f);
        this.thumbWidth = obtainStyledAttributes.getDimension(9, 50.0f);
        this.thumbColor = obtainStyledAttributes.getColor(6, -1);
        this.thumbRadius = obtainStyledAttributes.getFloat(8, 10.0f);
        obtainStyledAttributes.recycle();
        this.trackPath = new Path();
        this.trackPaint = new Paint();
        this.trackPaint.setStrokeWidth((float) ((int) this.trackHeight));
        this.trackPaint.setStyle(Paint.Style.FILL);
        this.trackPaint.setStrokeCap(Paint.Cap.ROUND);
        this.trackPaint.setStrokeJoin(Paint.Join.ROUND);
        this.trackPaint.setColor(this.trackColor);
        this.textPaint = new Paint();
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonttext/trebuc.ttf"));
        this.thumbPaint = new Paint();
        this.thumbPaint.setStyle(Paint.Style.FILL);
        this.thumbPaint.setColor(this.thumbColor);
        this.leftThumbPath = new Path();
        this.rightThumbPath = new Path();
        this.selectedPaint = new Paint();
        this.selectedPaint.setStyle(Paint.Style.FILL);
        this.selectedPaint.setColor(this.selectedColor);
        this.selectedPath = new Path();
        this.textBounds = new Rect();
        this.startText = "00:00";
        this.endText = "00:00";
        this.currentText = "00:00";
        this.touchRect = new RectF();
    }

    /**
     * Hit test with 50 px of slop on every side of the rect.
     */
    public final boolean isTouchingRect(MotionEvent motionEvent, RectF rectF) {
        return motionEvent.getX() >= rectF.left - 50.0f && motionEvent.getX() <= rectF.right + 50.0f && motionEvent.getY() >= rectF.top - 50.0f && motionEvent.getY() <= rectF.bottom + 50.0f;
    }

    /**
     * Splits millis into hours, minutes and the leftover milliseconds, and takes the seconds from
     * the leading digits of that leftover. Example: 125000 gives minutes "02" and a leftover of
     * 5000, which has four digits, so the seconds are "05" and the result is "02:05". 3725000
     * gives "1:02:05", and a leftover under 1000 shows "00". Returns null if anything throws.
     */
    public final String formatTime(long millis) {
        try {
            long hours = millis / 3600000;
            long millisAfterHours = millis - (3600000 * hours);
            long minutes = millisAfterHours / 60000;
            String minutesText = String.valueOf(minutes);
            if (minutesText.length() < 2) {
                minutesText = "0" + minutesText;
            }
            String secondsText = String.valueOf(millisAfterHours - (minutes * 60000));
            if (secondsText.length() < 4) {
                secondsText = "00";
            } else if (secondsText.length() < 5) {
                secondsText = "0" + secondsText.substring(0, 1);
            } else {
                secondsText = secondsText.substring(0, 2);
            }
            // A time of an hour or more is prefixed with the hours
            if (hours > 0) {
                return hours + ":" + minutesText + ":" + secondsText;
            }
            return minutesText + ":" + secondsText;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The window width is the window length's share of duration times the track width. Example:
     * value 10000, duration 60000 and a 600 px track give 100 px. The width is recomputed only
     * when minX is not 0, but the value is stored either way for a later layout or setup.
     */
    public void setAnimatedDuration(int value) {
        this.animatedDuration = value;
        if (this.minX != 0) {
            this.selectionWidth = (((float) value) / ((float) this.duration) * ((float) (this.maxX - this.minX)));
            rebuildPaths();
            invalidate();
        }
        Log.d("datdb", "updateDurationAnimation: " + value + " " + this.selectionWidth);
    }

    /**
     * Sets the total duration and end label, moves the window back to the track start, resizes it
     * and centers the end label on maxX. It needs a prior layout, so that minX and maxX are set.
     */
    public void setup(long value, String txt) {
        Log.d("datdb", "setup: " + value);
        this.duration = value;
        this.endText = txt;
        this.positionX = (float) this.minX;
        setAnimatedDuration(this.animatedDuration);
        rebuildPaths();
        this.textPaint.getTextBounds(this.endText, 0, this.endText.length(), this.textBounds);
        this.endTextX = this.maxX - (this.textBounds.width() / 2);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn back to front: the track, the selected band, the thumbs, then the start, end and
        // current-time labels.
        canvas.drawPath(this.trackPath, this.trackPaint);
        canvas.drawPath(this.selectedPath, this.selectedPaint);
        canvas.drawPath(this.leftThumbPath, this.thumbPaint);
        canvas.drawPath(this.rightThumbPath, this.thumbPaint);
        canvas.drawText(this.startText, (float) this.startTextX, (float) this.bottomTextY, this.textPaint);
        canvas.drawText(this.endText, (float) this.endTextX, (float) this.bottomTextY, this.textPaint);
        canvas.drawText(this.currentText, (float) this.currentTextX, (float) this.currentTextY, this.textPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The track runs from the left padding to the width minus the right padding and is
        // centered vertically with height trackHeight. The current-time label sits thumbMargin
        // above the thumbs, and the start and end labels are centered on the track ends at the
        // bottom baseline.
        this.viewHeight = getHeight();
        this.minX = getPaddingLeft();
        this.maxX = getWidth() - getPaddingRight();
        this.currentTextY = (int) ((((float) (this.viewHeight / 2)) - (this.thumbHeight / 2.0f)) - this.thumbMargin);
        this.bottomTextY = this.viewHeight - getPaddingBottom();
        // Each layout moves the window back to the start before resizing and rebuilding it.
        this.positionX = (float) this.minX;
        this.textPaint.getTextBounds(this.startText, 0, this.startText.length(), this.textBounds);
        this.startTextX = this.minX - (this.textBounds.width() / 2);
        this.textPaint.getTextBounds(this.endText, 0, this.endText.length(), this.textBounds);
        this.endTextX = this.maxX - (this.textBounds.width() / 2);
        this.trackTop = (int) (((float) (this.viewHeight / 2)) - (this.trackHeight / 2.0f));
        this.trackBottom = (int) (((float) this.trackTop) + this.trackHeight);
        this.trackPath.reset();
        this.trackPath.addRoundRect(new RectF((float) this.minX, (float) this.trackTop, (float) this.maxX, (float) this.trackBottom), 10.0f, 10.0f, Path.Direction.CCW);
        setAnimatedDuration(this.animatedDuration);
        rebuildPaths();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height holds one text row above and one below the thumbs, each with thumbMargin,
        // plus vertical padding.
        setMeasuredDimension(widthMeasureSpec, (int) ((((this.thumbMargin * 2.0f) + ((this.textSize * 2.0f) + this.thumbHeight)) + ((float) getPaddingTop())) + ((float) getPaddingBottom())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        int i = 0;
        // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; any other action is
        // consumed with no effect.
        switch (motionEvent.getAction()) {
            case 0:
                // A down anywhere inside the window, with 50 px of slop, starts a drag and records
                // where the finger and the window began.
                if (isTouchingRect(motionEvent, this.touchRect)) {
                    this.dragging = true;
                    this.touchStartX = x;
                    this.touchOffset = this.positionX;
                    if (this.listener != null) {
                        EditMusicView.MusicEditListener musicEditListener = ((EditMusicView.MusicSeekBarListener) this.listener).owner.listener;
                        if (musicEditListener != null) {
                            ((CreateVideoStoryActivitySMF.MusicListener) musicEditListener).onStartTracking();
                        }
                    }
                } else {
                    this.dragging = false;
                }
                return true;
            case 1:
                if (this.listener != null) {
                    EditMusicView.MusicEditListener musicEditListener = ((EditMusicView.MusicSeekBarListener) this.listener).owner.listener;
                    if (musicEditListener != null) {
                        // Runs on every UP, dragged or not. It needs the listener's owner to hold
                        // a CreateVideoStoryActivitySMF.MusicListener, or a cast throws.
                        CreateVideoStoryActivitySMF activity = ((CreateVideoStoryActivitySMF.MusicListener) musicEditListener).activity;
                        // Reads the start back from the activity's editMusicView, hands it to the
                        // static templateView and then refreshes the animation.
                        CreateVideoStoryActivitySMF.templateView.setTimeStart(activity.editMusicView.getTimeStart());
                        CreateVideoStoryActivitySMF.templateView.refreshAnimation();
                    }
                }
                return true;
            case 2:
                if (!this.dragging) {
                    // A move with no drag in progress returns false.
                    return false;
                }
                x = (x - this.touchStartX) + this.touchOffset;
                // A move that would push the window's right edge past maxX is held so the right
                // edge sits at maxX. Example: maxX 500 and selectionWidth 100 keep positionX at
                // 400 or less.
                if (this.selectionWidth + x > ((float) this.maxX)) {
                    x = ((float) this.maxX) - this.selectionWidth;
                }
                if (i == 0) {
                    // After the right-edge hold, the left edge is held at minX or above. This hold
                    // runs last, so it wins when both apply.
                    if (x < ((float) this.minX)) {
                        x = (float) this.minX;
                    } else {
                        if (x >= ((float) this.maxX)) {
                            x = (float) this.maxX;
                        }
                    }
                    // Example: minX 0, maxX 500, selectionWidth 100, touchOffset 350 and a move of
                    // 80 px to the right give 430, which is held to 400.
                    this.positionX = x;
                    rebuildPaths();
                    invalidate();
                    return true;
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The listener must be an EditMusicView.MusicSeekBarListener, because touches and rebuilds
     * cast it to that type.
     */
    public void setOnSeekBarChangeListener(OnTimeChangeListener onTimeChangeListener) {
        this.listener = onTimeChangeListener;
    }

}
