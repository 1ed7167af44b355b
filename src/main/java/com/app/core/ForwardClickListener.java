// Song editor forward button: 5 s on while playing (not past where play stops), else to the end mark.
package com.app.core;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class ForwardClickListener implements View.OnClickListener {
    public final EditMagicalSongsListActivity activity;

    public ForwardClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            int newPos = activity.mediaPlayer.getCurrentPosition() + activity.playbackOffset + 5000;
            if (newPos > activity.playbackEnd) {
                newPos = activity.playbackEnd;
            }
            activity.mediaPlayer.seekTo(newPos - activity.playbackOffset);
        } else {
            activity.endMarker.requestFocus();
            activity.markerFocus(activity.endMarker);
        }
    }
}
