package com.appbase.support;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_FastMotion.DK_ActivityFastMotion;

/**
 * Play button of the fast-motion preview: flips videoPlaying (play icon when it stops) and toggles the player.
 */
public class PlayButtonClickListener implements View.OnClickListener {
    public final DK_ActivityFastMotion activity;

    public PlayButtonClickListener(DK_ActivityFastMotion activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoPlaying) {
            activity.playButton.setBackgroundResource(R.drawable.btn_play_song);
            activity.videoPlaying = false;
        } else {
            activity.videoPlaying = true;
        }
        activity.togglePlayback();
    }
}
