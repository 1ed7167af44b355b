// Shows the song editor's start marker again once it is back on screen.
package com.app.core;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class ShowStartMarkerRunnable implements Runnable {
    public final EditMagicalSongsListActivity activity;

    public ShowStartMarkerRunnable(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startMarkerVisible = true;
        activity.startMarker.setAlpha(255);
    }
}
