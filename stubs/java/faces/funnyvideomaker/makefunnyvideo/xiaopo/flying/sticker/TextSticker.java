// Replacement for the xiaopo.flying sticker library (not served): a text sticker (text laid out in textBounds over a
// background drawable); its caller fits the text size.
package faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Draws, under the sticker's matrix, a background drawable stretched to boundsRect and a
 * caller-built StaticLayout vertically centred in textBounds. measureLines measures height on a
 * copy of textPaint, leaving it unchanged. Without a positive-sized background, size falls back to
 * 600×200.
 */
public class TextSticker extends Sticker {
    public String text;
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final TextPaint outlinePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public Drawable background;
    public final Rect boundsRect = new Rect();
    public final Rect textBounds = new Rect();
    public float textSize;
    public float minTextSize;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    public StaticLayout layout;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textSize = 32 * density;
        minTextSize = 6 * density;
        textPaint.setTextSize(textSize);
        outlinePaint.setTextSize(textSize);
    }

    /** Height the text takes at this width and size. */
    public int measureLines(CharSequence source, int width, float size) {
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(size);
        return new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true).getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (background != null) {
            background.setBounds(boundsRect);
            background.draw(canvas);
        }
        if (layout != null) {
            canvas.translate(textBounds.left, textBounds.centerY() - layout.getHeight() / 2f);
            layout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return background != null && background.getIntrinsicWidth() > 0 ? background.getIntrinsicWidth() : 600;
    }

    @Override
    public int getHeight() {
        return background != null && background.getIntrinsicHeight() > 0 ? background.getIntrinsicHeight() : 200;
    }
}
