/*
 * A TextView that draws its text through an attached BaseEffect model instead of its own
 * rendering; TextEffect models also get the normal TextView drawing. When selected, it adds a
 * dashed frame with delete and edit handles. onLayout rebuilds the frame path and handle
 * rectangles from the current size, and isInDeleteArea and isInEditArea hit-test against those
 * rectangles. The text, size, font and color setters do nothing until attachModel has set a model.
 * When a change is not yet complete, they post a task that has the parent, which must be a
 * MojooTextView, reapply its position.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.mojoanimate.text.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ads.BaseEffect;
import com.ads.MojooTextView;
import com.app.common.TextEffect;

import faces.funnyvideomaker.makefunnyvideo.R;

@SuppressLint("AppCompatCustomView")
public class StoryJSTextView extends TextView {

    /**
     * While this is null, the view draws and sizes itself like a plain TextView.
     */
    public BaseEffect model;
    public boolean showSelected = false;

    public Paint handlePaint, framePaint;

    public Path framePath;
    public Bitmap deleteIcon, editIcon;
    public Rect deleteBounds;
    public Rect editBounds;

    public void deselect() {
        setShowSelected(false);
        if (model != null) {
            model.deselect();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The frame sits 20 px outside the view on every side. The delete handle is a 70 px square
        // centered on the frame's top-right corner (width+20, -20), and the edit handle is
        // centered on the bottom-right corner (width+20, height+20). For a view 200 wide, the
        // delete bounds span x 185..255 and y -55..15.
        framePath.reset();
        deleteBounds.right = getWidth() + 20 + 35;
        deleteBounds.top = -55;
        deleteBounds.left = getWidth() + 20 - 35;
        deleteBounds.bottom = 15;
        editBounds.right = deleteBounds.right;
        editBounds.left = deleteBounds.left;
        editBounds.bottom = getHeight() + 20 + 35;
        editBounds.top = getHeight() + 20 - 35;
        framePath.moveTo(-20, -20);
        framePath.lineTo((float) (getWidth() + 20), -20);
        framePath.lineTo((float) (getWidth() + 20), (float) (getHeight() + 20));
        framePath.lineTo(-20, (float) (getHeight() + 20));
        framePath.lineTo(-20, -20);
        invalidate();
    }

    public boolean isInDeleteArea(MotionEvent event) {
        // Every bound is shifted by 55 on both axes before comparing with the first pointer. For a
        // width of 200, a hit needs X in 240..310 and Y in 0..70.
        return event.getX(0) >= ((float) (deleteBounds.left + 55)) && event.getX(0) <= ((float) (deleteBounds.right + 55)) && event.getY(0) >= ((float) (deleteBounds.top + 55)) && event.getY(0) <= ((float) (deleteBounds.bottom + 55));
    }

    public boolean isInEditArea(MotionEvent event) {

        // Uses the same 55 px shift as the delete test, applied to the bottom-right handle.
        return event.getX(0) >= ((float) (editBounds.left + 55)) && event.getX(0) <= ((float) (editBounds.right + 55)) && event.getY(0) >= ((float) (editBounds.top + 55)) && event.getY(0) <= ((float) (editBounds.bottom + 55));
    }

    public void setShowSelected(boolean isShowSelected) {
        showSelected = isShowSelected;
        invalidate();
    }

    public StoryJSTextView(Context context) {
        super(context);
        initPaints();
    }

    public StoryJSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public StoryJSTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public final void initPaints() {
        Log.d("DDDD", "atextInit : Text Select");
        deleteBounds = new Rect();
        editBounds = new Rect();
        framePath = new Path();
        framePaint = new Paint();
        // Flag 1 is anti-aliasing. The frame is a 3 px stroke dashed 20 on and 20 off.
        framePaint = new Paint(1);
        framePaint.setStrokeWidth(3.0f);
        framePaint.setColor(getResources()
                .getColor(R.color.selected_blue));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setPathEffect(new DashPathEffect(new float[]{20.0f, 20.0f}, 0.0f));
        handlePaint = new Paint(1);
        // Copies the frame paint's color and anti-aliasing, then switches to fill so the handles
        // draw as solid discs.
        handlePaint.set(framePaint);
        handlePaint.setStyle(Paint.Style.FILL);
        // Both icons are decoded once per view and drawn centered in their handles.
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete1);
        editIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_text_black);

    }


    @Override
    public void onDraw(Canvas canvas) {
        // With a model attached, the model draws only when its text is not null. Only TextEffect
        // models also draw through TextView, and the handles are painted on top. The early return
        // skips the plain TextView drawing below.
        if (model != null) {
            if (model.text != null) {
                model.draw(canvas);
            }
            if (model instanceof TextEffect) {
                super.onDraw(canvas);
            }
            if (showSelected) {
                canvas.drawPath(framePath, framePaint);
                // Radius is the integer half of the 70 px width, so 35.
                canvas.drawCircle((float) deleteBounds.centerX(), (float) deleteBounds.centerY(), (float) (deleteBounds.width() / 2), handlePaint);
                canvas.drawBitmap(deleteIcon, (float) (deleteBounds.centerX() - (deleteIcon.getWidth() / 2)), (float) (deleteBounds.centerY() - (deleteIcon.getHeight() / 2)), null);
                canvas.drawCircle((float) editBounds.centerX(), (float) editBounds.centerY(), (float) (editBounds.width() / 2), handlePaint);
                canvas.drawBitmap(editIcon, (float) (editBounds.centerX() - (editIcon.getWidth() / 2)), (float) (editBounds.centerY() - (editIcon.getHeight() / 2)), null);
            }
            return;
        }
        super.onDraw(canvas);
    }

    public void setFrameInTime(int frame) {
        // Moving to an animation frame always hides the selection frame first.
        setShowSelected(false);
        if (model != null) {
            model.setFrame(frame);
        }
    }

    public void updateTextSize(float value, boolean isComplete) {
        if (model != null) {
            model.setTextSize(value);
            if (!isComplete) {
                post(new ParentUpdateTask());
            }
        }
    }

    public float getCustomTextSize() {
        // Falls back to the TextView's own size when no model is attached.
        return model != null ? model.textSize : getTextSize();
    }

    /**
     * Pushes the color to the model, the model's view and the model's paint, then refreshes the
     * model.
     */
    public void setCustomTextColor(int textColor) {
        if (model != null) {
            model.textColor = textColor;
            model.textView.setTextColor(textColor);
            model.paint.setColor(textColor);
            model.refresh();
        }
    }

    public void updateFont(String font, boolean isComplete) {
        if (model != null) {
            model.setFont(font);
            if (!isComplete) {
                post(new ParentRedrawTask());
            }
        }
    }

    public void updateText(String text, boolean isComplete) {
        if (model != null) {
            model.text = text;
            model.textView.setText(text);
            model.refresh();
            if (!isComplete) {
                post(new ParentRefreshTask());
            }
        }
    }

    /**
     * Links the model back to this view and gives it a fresh anti-aliased fill paint, taking this
     * view's current text color and typeface before calling init. Color and typeface should
     * therefore be set before attaching. The effect must not be null.
     */
    public void attachModel(BaseEffect effect, boolean animateEnabled) {
        model = effect;
        model.textView = this;
        model.animateEnabled = animateEnabled;
        BaseEffect effect2;
        effect.paint = new Paint(1);
        effect2 = effect;
        effect2.paint = new Paint(1);
        effect2 = effect;
        effect2.textColor = getCurrentTextColor();
        effect2 = effect;
        effect2.paint.setColor(effect2.textColor);
        effect2.paint.setStyle(Paint.Style.FILL);
        effect2.paint.setTypeface(getTypeface());
        effect2.init();
    }

    /**
     * Like the two tasks below, this calls applyPosition on the parent. Because it is posted, it
     * runs later on the UI thread. It fails with a cast error if the parent is not a
     * MojooTextView.
     */
    public class ParentUpdateTask implements Runnable {

        @Override
        public void run() {
            ((MojooTextView) StoryJSTextView.this.getParent()).applyPosition();
        }
    }

    public class ParentRedrawTask implements Runnable {

        @Override
        public void run() {
            ((MojooTextView) StoryJSTextView.this.getParent()).applyPosition();
        }
    }

    public class ParentRefreshTask implements Runnable {

        @Override
        public void run() {
            ((MojooTextView) StoryJSTextView.this.getParent()).applyPosition();
        }
    }

    /**
     * Called from SelectTextStyleActivitySMF.onDestroy for each non-null view the adapter holds.
     */
    public void releaseModel() {
        if (model != null) {
            model.release();
        }
    }
}
