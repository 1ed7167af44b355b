/*
 * Handles the cropper's play button. The icon is picked from the state before the toggle: the
 * pause icon when the video is absent or not playing, and the play icon when it is playing. After
 * that it calls the cropper's togglePlayback.
 */
package com.ads;

import android.view.View;
import android.widget.VideoView;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoCropper.DK_ActivityVideoCropper;

public class PlayPauseClickListener implements View.OnClickListener {
    public final DK_ActivityVideoCropper cropper;

    public PlayPauseClickListener(DK_ActivityVideoCropper activity) {
        this.cropper = activity;
    }

    @Override
    public void onClick(View view) {
        VideoView videoView = this.cropper.videoView;
        if (videoView == null || !videoView.isPlaying()) {
            this.cropper.playButton.setBackgroundResource(R.drawable.btn_pause_song);
        } else {
            this.cropper.playButton.setBackgroundResource(R.drawable.btn_play_song);
        }
        this.cropper.togglePlayback();
    }
}
