package com.appbase.support;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_FastMotion.DK_ActivityFastMotion;

/**
 * Playback tick of the fast-motion preview: queues the next seek-bar update unless one is pending.
 */
public class SeekBarUpdateRunnable implements Runnable {
    public final DK_ActivityFastMotion.ProgressHandler handler;
    public final DK_ActivityFastMotion activity;

    public SeekBarUpdateRunnable(DK_ActivityFastMotion.ProgressHandler handler, DK_ActivityFastMotion activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!handler.running) {
            handler.running = true;
            handler.sendEmptyMessage(0);
        }
    }
}
