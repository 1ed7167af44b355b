package com.app.shared;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityVideoJoiner;

/**
 * Playback tick of the joiner's video 2: asks its handler for the next seek-bar update.
 */
public class PlayerTwoTickRunnable implements Runnable {
    public final DK_ActivityVideoJoiner.PlayerTwoHandler handler;
    public final DK_ActivityVideoJoiner activity;

    public PlayerTwoTickRunnable(DK_ActivityVideoJoiner.PlayerTwoHandler handler, DK_ActivityVideoJoiner activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        handler.requestUpdate();
    }
}
