// Replacement for the xiaopo.flying sticker library (not served): the corner icon that removes the sticker.
package faces.funnyvideomaker.makefunnyvideo.xiaopo.flying.sticker;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onEvent(ST_StickerView view, Sticker sticker, float dx, float dy) {
        if (dx == 0 && dy == 0) view.remove(sticker);
    }
}
