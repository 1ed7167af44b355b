// Replacement for the xiaopo.flying sticker library (not served): the corner icon that scales the sticker by dragging.
package faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker;

import android.graphics.RectF;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onEvent(ST_StickerView view, Sticker sticker, float dx, float dy) {
        RectF bounds = sticker.getMappedBounds();
        float scale = Math.max(0.1f, (bounds.width() + dx) / bounds.width());
        sticker.matrix.postScale(scale, scale, bounds.left, bounds.top);
    }
}
