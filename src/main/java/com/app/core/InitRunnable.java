// Every 100 ms shows the song editor's start/end marks (seconds) in its two time fields while they are not being edited.
package com.app.core;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class InitRunnable implements Runnable {
    public final EditMagicalSongsListActivity activity;

    public InitRunnable(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.startFrame != activity.lastSeekPos && !activity.startTimeView.hasFocus()) {
            activity.startTimeView.setText(activity.formatTime(activity.startFrame));
            activity.lastSeekPos = activity.startFrame;
        }
        if (activity.endFrame != activity.pendingSeek && !activity.endTimeView.hasFocus()) {
            activity.endTimeView.setText(activity.formatTime(activity.endFrame));
            activity.pendingSeek = activity.endFrame;
        }
        if (!activity.isFinishing()) {
            activity.handler.postDelayed(this, 100);
        }
    }
}
