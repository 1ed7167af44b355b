package com.ads;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_AudioVideoMixer.DK_ActivityAudioVideoMixer;

/**
 * Playback tick of the audio/video mixer: asks its handler for the next seek-bar update.
 */
public class ProgressTickRunnable implements Runnable {
    public final DK_ActivityAudioVideoMixer.PlaybackHandler handler;

    public ProgressTickRunnable(DK_ActivityAudioVideoMixer.PlaybackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.scheduleUpdate();
    }
}
