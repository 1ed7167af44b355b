/*
 * Toggles the slow-motion activity between playing and paused: the button background swaps between
 * the play and pause drawables, and isPlaying is flipped before updatePlayback, so that call sees
 * the new state.
 */
package com.ads;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_Slowmotion.DK_ActivitySlowMotionVideo;

public class PlayPauseClickListener2 implements View.OnClickListener {

    public final DK_ActivitySlowMotionVideo activity;

    public PlayPauseClickListener2(DK_ActivitySlowMotionVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPlaying) {
            activity.playPauseButton.setBackgroundResource(R.drawable.btn_play_song);
            activity.isPlaying = false;
        } else {
            activity.playPauseButton.setBackgroundResource(R.drawable.btn_pause_song);
            activity.isPlaying = true;
        }
        activity.updatePlayback();
    }
}
