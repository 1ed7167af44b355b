// Song editor rewind button: 5 s back while playing (not before where play began), else to the start mark.
package com.app.core;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class RewindClickListener implements View.OnClickListener {
    public final EditMagicalSongsListActivity activity;

    public RewindClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            // Works in song time: position plus offset, minus 5000 ms. At position 3000, offset
            // 10000 and playbackStart 11000, the result 8000 is clamped up to 11000, and seekTo
            // gets 11000 - 10000 = 1000.
            int newPos = activity.mediaPlayer.getCurrentPosition() + activity.playbackOffset - 5000;
            if (newPos < activity.playbackStart) {
                newPos = activity.playbackStart;
            }
            activity.mediaPlayer.seekTo(newPos - activity.playbackOffset);
        } else {
            // When paused, the start marker takes focus and markerFocus handles the move back to
            // the start mark.
            activity.startMarker.requestFocus();
            activity.markerFocus(activity.startMarker);
        }
    }
}
