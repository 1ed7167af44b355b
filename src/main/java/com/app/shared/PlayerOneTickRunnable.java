package com.app.shared;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityVideoJoiner;

/**
 * Playback tick of the joiner's video 1: asks its handler for the next seek-bar update.
 */
public class PlayerOneTickRunnable implements Runnable {
    public final DK_ActivityVideoJoiner.PlayerOneHandler handler;
    public final DK_ActivityVideoJoiner activity;

    public PlayerOneTickRunnable(DK_ActivityVideoJoiner.PlayerOneHandler handler, DK_ActivityVideoJoiner activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        handler.requestUpdate();
    }
}
