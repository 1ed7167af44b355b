// Redraws the song editor shortly after a marker takes the focus.
package com.app.core;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class MarkerReleaseRunnable implements Runnable {
    public final EditMagicalSongsListActivity activity;

    public MarkerReleaseRunnable(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateViews();
    }
}
