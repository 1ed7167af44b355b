// Replacement for the xiaopo.flying sticker library (not served): what a sticker's corner icon does.
package faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker;

public interface StickerIconEvent {
    /** dx/dy: finger movement since the last call (0 on the tap). */
    void onEvent(ST_StickerView view, Sticker sticker, float dx, float dy);
}
