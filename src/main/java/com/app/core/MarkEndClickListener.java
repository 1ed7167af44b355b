// Song editor: sets the end mark at the playing position.
package com.app.core;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class MarkEndClickListener implements View.OnClickListener {
    public final EditMagicalSongsListActivity activity;

    public MarkEndClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap while not playing does nothing.
        if (activity.isPlaying) {
            // The player's position is relative to playbackOffset, so the offset is added back
            // before converting to waveform pixels: 2000 ms into play that started at 10000 ms
            // marks 12000 ms.
            activity.endFrame = activity.waveformView.millisecsToPixels(activity.mediaPlayer.getCurrentPosition() + activity.playbackOffset);
            activity.updateViews();
            activity.pausePlayback();
        }
    }
}
