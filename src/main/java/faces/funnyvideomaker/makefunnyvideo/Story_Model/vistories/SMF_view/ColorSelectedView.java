/*
 * Draws a color swatch: a filled circle in the chosen color inside a thin white ring, both
 * centered in the padded content area. onLayout works out the center and ring radius from the view
 * size and padding. onDraw reuses the one Paint, first to fill and then to stroke, and
 * setColorSelect stores a new color and asks for a redraw.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorSelectedView extends View {
    public int color = Color.BLACK;
    public float centerX;
    public float centerY;
    public float radius;
    public Paint paint;

    public final void initPaint() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The 3px stroke width only matters for the ring, because
        // the fill pass ignores it.
        this.paint = new Paint(1);
        this.paint.setColor(this.color);
        this.paint.setStrokeWidth(3.0f);
    }

    public ColorSelectedView(Context context) {
        super(context);
        initPaint();
    }

    public ColorSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ColorSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is set again on each draw because the ring pass below leaves the shared paint
        // white. The fill radius is 7px smaller than the ring, which leaves a gap inside it.
        this.paint.setColor(this.color);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.centerX, this.centerY, this.radius - 7.0f, this.paint);
        // -1 is opaque white.
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Integer division truncates before the float cast, so width 101 with no padding gives
        // centerX 50. The radius is the smaller half-extent: 100x60 content with zero padding
        // gives radius 30.
        this.centerX = (float) ((((getPaddingLeft() + getWidth()) - getPaddingRight()) / 2));
        this.centerY = (float) ((((getPaddingTop() + getHeight()) - getPaddingBottom()) / 2));
        float x = this.centerX;
        float y = this.centerY;
        if (x - ((float) getPaddingLeft()) < y - ((float) getPaddingTop())) {
            this.radius = x - ((float) getPaddingLeft());
        } else {
            this.radius = y - ((float) getPaddingTop());
        }
    }

    public void setColorSelect(int color) {
        this.color = color;
        this.paint.setColor(this.color);
        invalidate();
    }
}
