// Replacement for the xiaopo.flying sticker library (not served): the corner icon that mirrors the sticker.
package faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker;

import android.graphics.RectF;

public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onEvent(ST_StickerView view, Sticker sticker, float dx, float dy) {
        if (dx != 0 || dy != 0) return;
        RectF bounds = sticker.getMappedBounds();
        sticker.matrix.postScale(-1, 1, bounds.centerX(), bounds.centerY());
    }
}
