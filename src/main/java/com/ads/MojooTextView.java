/*
 * An on-screen text item that can be tapped to select it, dragged, pinched to resize and twisted
 * to rotate, with a StoryJSTextView child doing the drawing. Each touch goes first to a
 * GestureDetector, whose tap handler selects, edits, removes or deselects, and then to
 * onTouchEvent, which moves or zooms only while selected. Position lives in RelativeLayout
 * margins, and the centre is recorded on first layout and after each lift. The listener is static,
 * so every instance reports to the one registered last.
 */
package com.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import faces.funnyvideomaker.makefunnyvideo.Story_Model.mojoanimate.text.view.StoryJSTextView;

public class MojooTextView extends MojooBaseView {
    public BaseEffect animate;
    public String text = "";
    public int textColor = Color.BLACK;
    public String font;
    public FrameLayout.LayoutParams textLayoutParams;
    /**
     * Mode values are idle -1, drag 0 and zoom 1; each selected touch event sets previousMode and
     * copies it into currentMode at its end.
     */
    public int idleMode = -1;
    public int dragMode = 0;
    public int zoomMode = 1;
    public int currentMode = idleMode;
    public int previousMode;

    /**
     * Text size, finger distance and angle captured when the second finger goes down; zoom and
     * rotation are measured against them.
     */
    public float startTextSize;
    public float startDistance;
    public float startAngle;

    /**
     * Finger position minus the view's left/top margin at touch-down, so the grabbed point stays
     * under the finger while dragging.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Raw touch-down position, reset to 0 on lift; the tap handler compares against it to tell a
     * tap from a drag.
     */
    public float lastRawX;
    public float lastRawY;
    public int centerX;
    public int centerY;

    public int viewWidth;
    public int viewHeight;
    public StoryJSTextView textView;
    public boolean firstLayout = true;
    public GestureDetector gestureDetector;
    public boolean selected = false;
    /**
     * Static, so setOnMojooViewActionListener on any instance replaces the listener for all of
     * them.
     */
    public static MojooViewListener sListener;

    public MojooTextView(Context context) {
        super(context);
        this.gestureDetector = new GestureDetector(getContext(), new TapListener());
        initViews();
    }

    public class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // The first tap only selects; an already selected view acts on a tap only if the
            // finger lifted at the same whole-pixel point where it went down.
            if (!selected) {
                select();
                Log.d("DDDDccccvvvv","111");
                if (MojooTextView.sListener != null) {
                    MojooTextView.sListener.onViewSelected(MojooTextView.this);
                    Log.d("DDDDccccvvvv","222");
                } else{
                    Log.d("DDDDccccvvvv","uMotextInterface - null");
                }
            } else if (((int) MojooTextView.this.lastRawX) == ((int) motionEvent.getRawX()) && ((int) MojooTextView.this.lastRawY) == ((int) motionEvent.getRawY())) {
                // An edit tap keeps the view selected by returning before the deselect below.
                if (MojooTextView.this.textView.isInEditArea(motionEvent)) {
                    if (MojooTextView.sListener != null) {
                        MojooTextView.sListener.onEditRequested();
                        Log.d("DDDDccccvvvv","333");
                    }
                    Log.d("DDDDccccvvvv","444");
                    return true;
                }
                // A delete tap reports removal and then still falls through to the deselect.
                if (MojooTextView.this.textView.isInDeleteArea(motionEvent)) {
                    if (MojooTextView.sListener != null) {
                        MojooTextView.sListener.onViewRemoved(MojooTextView.this);
                        Log.d("DDDDccccvvvv","555");
                    }
                }
                MojooTextView.this.unselect();
                if (MojooTextView.sListener != null) {
                    MojooTextView.sListener.onViewDeselected();
                    Log.d("DDDDccccvvvv","666");
                }
            }
            return true;
        }
    }

    public void setAnimationTiming(int delay, int duration)
    {
        animate.animationTime = duration;
        animate.delayTime = delay;
    }

    @Override
    public int getTotalDuration() {
      // Returns 0 when no effect is attached; the other timing accessors require one.
      return animate != null ? animate.delayTime + animate.animationTime : 0;
    }

    public int getTimeAnimation()
    {
      return animate.animationTime;
    }
    public int getTimeDelay()
    {
        return animate.delayTime;
    }


    @Override
    public int getTotalTime() {
        return animate.animationTime + animate.delayTime;
    }

    @Override
    public void setDuration(int duration)
    {
        if (animate!=null)
        animate.duration = duration;
    }

    @Override
    public void setFrame(int time) {
        textView.setFrameInTime(time);
    }

    public BaseEffect getAnimate() {
        return animate;
    }

    public void setText(String text, boolean G) {
        this.text = text;
        textView.updateText(text, G);
    }

    public String getText() {
        return text;
    }

    /**
     * Goes straight to the child; the textColor field only sets the initial color in initViews.
     */
    public void setTextColor(int color) {
        textView.setCustomTextColor(color);
    }

    public int getTextColor() {
        return textView.getCurrentTextColor();
    }

    @Override
    public void setBackgroundColor(int color) {
        textView.setBackgroundColor(color);
    }

    public void setCanChangeBackgroundColor(boolean status)
    {
    }

    public void setFont(String font, boolean G) {
        this.font = font;
        textView.updateFont(font, G);
    }

    public String getFont() {
        return font;
    }

    public void setTextSize(float textSize, boolean G) {
        textView.updateTextSize(textSize, G);
    }

    public float getTextSize() {
        return textView.getCustomTextSize();
    }

    public final void initViews() {
        Log.d("DDDDccccvvvv", "aMotextInit : Text Select");
        textView = new StoryJSTextView(getContext());
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The child fills this view minus 55 px on each side; child clipping is turned off so its
        // drawing is not cut at its bounds.
        textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        textLayoutParams.leftMargin = 55;
        textLayoutParams.topMargin = 55;
        textLayoutParams.rightMargin = 55;
        textLayoutParams.bottomMargin = 55;
        addView(textView, textLayoutParams);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void setGravityTextView(int textAlign)
    {
        textView.setGravity(textAlign);
    }
    public int getGravityTextView()
    {
       return textView.getGravity();
    }

    public final float distanceBetween(MotionEvent motionEvent) {
        float xAxisPos = motionEvent.getX(0) - motionEvent.getX(1);
        float yAxisPos = motionEvent.getY(0) - motionEvent.getY(1);
        // Euclidean distance between the first two pointers; e.g. offsets 30 and 40 give 50. Needs
        // at least two pointers.
        return (float) Math.sqrt((xAxisPos * xAxisPos) + (yAxisPos * yAxisPos));
    }

    public final float angleBetween(MotionEvent motionEvent) {
        // Angle of the line between the two pointers, in degrees from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    public void applyPosition() {
        // Turns the stored centre back into top-left margins; e.g. centre (300,400) at size
        // 200x100 gives left 200 and top 350. Needs RelativeLayout parameters.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        int x = this.centerX - (getWidth() / 2);
        int y = this.centerY - (getHeight() / 2);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        // The negative right and bottom margins equal the view size, the same values a drag
        // writes.
        layoutParams.rightMargin = -this.viewWidth;
        layoutParams.bottomMargin = -this.viewHeight;
        setLayoutParams(layoutParams);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    public void setOnMojooViewActionListener(MojooViewListener onActionDownCallback) {
        sListener = onActionDownCallback;
    }

    public void setAnimate(BaseEffect animate, boolean anim ) {
        this.animate = animate;
        this.textView.attachModel(animate, anim);
    }

    @Override
    public void hideFrame() {
        selected = false;
        this.textView.releaseModel();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        // Only the first layout sets the centre, from the parent-relative left/top; later passes
        // just refresh the size. E.g. left 100 and width 200 give centerX 200.
        if (this.firstLayout) {
            this.firstLayout = false;
            this.centerX = (this.viewWidth / 2) + left;
            this.centerY = (this.viewHeight / 2) + top;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Log.e("DDDDccccvvvv","onTouchEvent in 02");
        // Runs before the branches below so a tap on lift still sees the touch-down
        // lastRawX/lastRawY before the lift branch resets them.
        this.gestureDetector.onTouchEvent(motionEvent);
        if (this.selected) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            float leftMargin = (float) layoutParams.leftMargin;
            float topMargin = (float) layoutParams.topMargin;
            float rightMargin = layoutParams.rightMargin;
            float bottomMargin = layoutParams.bottomMargin;
            // Masked action codes: 0 down, 1 up, 2 move, 3 cancel, 5 extra pointer down, 6 pointer
            // up.
            int action = motionEvent.getAction() & 255;
            if (action == 0) {
                this.touchOffsetX = rawX - ((float) layoutParams.leftMargin);
                this.touchOffsetY = rawY - ((float) layoutParams.topMargin);
                this.lastRawX = rawX;
                this.lastRawY = rawY;
                this.previousMode = this.dragMode;
            } else if (action == 1) {
                this.lastRawX = 0.0f;
                this.lastRawY = 0.0f;
                // After a lift the centre is recomputed from the final margins, for applyPosition
                // to reuse.
                this.centerX = (this.viewWidth / 2) + layoutParams.leftMargin;
                this.centerY = (this.viewHeight / 2) + layoutParams.topMargin;
            } else if (action == 2) {
                if (this.currentMode == this.dragMode) {
                    leftMargin = rawX - this.touchOffsetX;
                    topMargin = rawY - this.touchOffsetY;
                    rightMargin = (float) (-this.viewWidth);
                    bottomMargin = (float) (-this.viewHeight);
                } else if (this.currentMode == this.zoomMode && motionEvent.getPointerCount() == 2) {
                    float distanceBetween = distanceBetween(motionEvent);
                    // Skipped while the fingers are within 10 px; the size follows the distance
                    // ratio, capped at 100, e.g. 30 at 200 px apart becomes 45 at 300 px and 100
                    // at 800 px.
                    if (distanceBetween > 10.0f) {
                        float newTextSize = (distanceBetween / this.startDistance) * this.startTextSize;
                        if (newTextSize > 100.0f) {
                            newTextSize = 100.0f;
                        }
                        this.textView.updateTextSize(newTextSize, false);
                        Intent intent = new Intent("action_text_size_change");
                        intent.putExtra("text_size_change", newTextSize);
                        getContext().sendBroadcast(intent);
                    }
                    // Rotates by the current angle minus the angle at second-finger down, with
                    // zero duration so it applies at once.
                    animate().rotationBy(angleBetween(motionEvent) - this.startAngle).setDuration(0).setInterpolator(new LinearInterpolator()).start();
                }
                // In zoom mode the margins still hold their old values, so only a drag moves the
                // view; fractions are truncated.
                layoutParams.leftMargin = (int) leftMargin;
                layoutParams.topMargin = (int) topMargin;
                layoutParams.rightMargin = (int) rightMargin;
                layoutParams.bottomMargin = (int) bottomMargin;
                setLayoutParams(layoutParams);
            } else if (action != 3) {
                if (action == 5) {
                    this.startTextSize = this.textView.getCustomTextSize();
                    this.startDistance = distanceBetween(motionEvent);
                    this.startAngle = angleBetween(motionEvent);
                    this.previousMode = this.zoomMode;
                } else if (action == 6) {
                    this.previousMode = this.idleMode;
                }
            }
            this.currentMode = this.previousMode;
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void select() {
        Log.d("DDDDccccvvvv","bView4 : Template Text Select");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Dropping the RelativeLayout centring rules 13, 14 and 15 and pinning margins to the
        // current left/top keeps the view in place and gives dragging a margin-based start.
        layoutParams.addRule(13, 0);
        layoutParams.addRule(14, 0);
        layoutParams.addRule(15, 0);
        layoutParams.leftMargin = getLeft();
        layoutParams.topMargin = getTop();
        setLayoutParams(layoutParams);
        this.selected = true;
        this.textView.setShowSelected(true);
    }

    @Override
    public void unselect() {
        // Hides the child's selection display, whereas deselect calls the child's own deselect.
        this.selected = false;
        this.textView.setShowSelected(false);
    }

    @Override
    public void deselect() {
        this.selected = false;
        this.textView.deselect();
    }
}
