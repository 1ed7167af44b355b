/*
 * Runnable that calls scheduleUpdate on the SyncHandler given at construction each time it runs,
 * so that call can be queued wherever a Runnable is accepted.
 */
package com.ads;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityAudioVideoMixer_Joiner;

public class JoinerCompleteRunner implements Runnable {

    public final DK_ActivityAudioVideoMixer_Joiner.SyncHandler listener;

    public JoinerCompleteRunner(DK_ActivityAudioVideoMixer_Joiner.SyncHandler listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.scheduleUpdate();
    }
}
