// Replacement for the xiaopo.flying sticker library (not served): an icon at a sticker corner
// (gravity 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right) with its event.
package faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class StickerIcon {
    public Drawable drawable;
    public int gravity;
    public StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }
}
