// Replacement for the xiaopo.flying StickerView (not served): a FrameLayout drawing stickers over its children;
// a finger drags the touched sticker, its corner icons (when not locked) run their events.
package faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ST_StickerView extends FrameLayout {
    public final List<Sticker> stickers = new ArrayList<>();
    public List<StickerIcon> icons = new ArrayList<>();
    public boolean locked;
    public boolean constrained;
    public Sticker current;
    public StickerIcon touchedIcon;
    public float lastX, lastY;

    public ST_StickerView(Context context) {
        this(context, null);
    }

    public ST_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /** position 1: centred on the view (else at the top-left). */
    public void addSticker(Sticker sticker, int position) {
        // The sticker is centred at its own size, whereas the library also scales it down to fit
        // the view when adding it.
        if (position == 1) sticker.matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public void remove(Sticker sticker) {
        stickers.remove(sticker);
        if (current == sticker) current = null;
        invalidate();
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * The flag is only stored, whereas the library keeps a constrained sticker inside the view's
     * bounds.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (!locked && current != null) {
            for (StickerIcon icon : icons) {
                float[] p = corner(current, icon.gravity);
                int half = Math.max(icon.drawable.getIntrinsicWidth(), 1) / 2;
                icon.drawable.setBounds((int) p[0] - half, (int) p[1] - half, (int) p[0] + half, (int) p[1] + half);
                icon.drawable.draw(canvas);
            }
        }
    }

    public float[] corner(Sticker sticker, int gravity) {
        RectF b = sticker.getMappedBounds();
        return new float[]{gravity % 2 == 0 ? b.left : b.right, gravity < 2 ? b.top : b.bottom};
    }

    /**
     * Only one-finger dragging and icon taps are handled here, whereas the library also zooms and
     * rotates a sticker with two fingers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = null;
                if (current != null) for (StickerIcon icon : icons) {
                    float[] p = corner(current, icon.gravity);
                    if (Math.abs(p[0] - x) < 40 && Math.abs(p[1] - y) < 40) touchedIcon = icon;
                }
                if (touchedIcon == null) {
                    current = null;
                    for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                        if (stickers.get(i).getMappedBounds().contains(x, y)) current = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) break;
                if (touchedIcon != null && touchedIcon.iconEvent != null) touchedIcon.iconEvent.onEvent(this, current, x - lastX, y - lastY);
                else current.matrix.postTranslate(x - lastX, y - lastY);
                break;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null && touchedIcon.iconEvent != null && current != null) touchedIcon.iconEvent.onEvent(this, current, 0, 0);
                touchedIcon = null;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return current != null || touchedIcon != null;
    }
}
