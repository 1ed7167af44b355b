/*
 * Starts playback as soon as the media player finishes preparing and switches the play button to
 * its pause image, keeping the button in step with playback.
 */
package com.ads;

import android.media.MediaPlayer;

import faces.funnyvideomaker.makefunnyvideo.R;

public class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlaybackView playbackView;

    public MusicPreparedListener(PlaybackView playbackView) {
        this.playbackView = playbackView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        this.playbackView.playButton.setImageResource(R.drawable.btn_pause_song);
    }
}
