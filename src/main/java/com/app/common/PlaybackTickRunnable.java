package com.app.common;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoCutter.DK_ActivityVideoCutter;

/**
 * Playback tick of the cutter: asks its handler for the next seek-bar update.
 */
public class PlaybackTickRunnable implements Runnable {
    public final DK_ActivityVideoCutter.ProgressHandler handler;
    public final DK_ActivityVideoCutter activity;

    public PlaybackTickRunnable(DK_ActivityVideoCutter.ProgressHandler handler, DK_ActivityVideoCutter activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        handler.scheduleUpdate();
    }
}
