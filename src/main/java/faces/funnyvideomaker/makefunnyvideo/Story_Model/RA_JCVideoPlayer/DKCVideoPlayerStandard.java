// The share screen's video player: the served JieCao JCVideoPlayerStandard with the few calls Ra_shareactivity makes.
package faces.funnyvideomaker.makefunnyvideo.Story_Model.RA_JCVideoPlayer;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class DKCVideoPlayerStandard extends JCVideoPlayerStandard {
    public DKCVideoPlayerStandard(Context context) {
        super(context);
    }

    public DKCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the library's UI state switch callable from outside the subclass.
     */
    public void setState(int state) {
        setUiWitStateAndScreen(state);
    }

    /**
     * Stops only the progress timer, so the progress bar freezes; the media itself is not paused
     * here.
     */
    public void onStatePause() {
        cancelProgressTimer();
    }

    /**
     * Restarts the progress timer so the bar follows playback again.
     */
    public void onStatePlaying() {
        startProgressTimer();
    }

    /**
     * releaseAllVideos is a static call in JCVideoPlayer, so it is not tied to this instance.
     */
    public void releaseVideo() {
        releaseAllVideos();
    }
}
