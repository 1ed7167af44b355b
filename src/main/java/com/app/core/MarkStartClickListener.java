// Song editor: sets the start mark at the playing position.
package com.app.core;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

/**
 * A tap while paused does nothing here, because the start mark is only taken from the live
 * playback position.
 */
public class MarkStartClickListener implements View.OnClickListener {
    public final EditMagicalSongsListActivity activity;

    public MarkStartClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            // The player position plus playbackOffset is the time in the song (ms), and startFrame
            // holds waveform pixels. For example, position 2000 with offset 10000 becomes
            // millisecsToPixels(12000).
            activity.startFrame = activity.waveformView.millisecsToPixels(activity.mediaPlayer.getCurrentPosition() + activity.playbackOffset);
            activity.updateViews();
        }
    }
}
