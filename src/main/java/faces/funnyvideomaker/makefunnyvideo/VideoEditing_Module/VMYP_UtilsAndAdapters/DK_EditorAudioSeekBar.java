package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Range bar for the song in the audio/video mixers: the same two-thumb bar as the video slice bar, with its
 * listener named for audio.
 */
public class DK_EditorAudioSeekBar extends DK_EditorVideoSliceSeekBar {

    public interface AudioSeekListener extends SeekBarChangeListener {
    }

    public DK_EditorAudioSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
