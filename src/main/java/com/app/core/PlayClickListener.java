// Song editor play button: plays the marked part from the start mark (pauses when playing).
package com.app.core;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class PlayClickListener implements View.OnClickListener {
    public final EditMagicalSongsListActivity activity;

    public PlayClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playFrom(activity.startFrame);
    }
}
