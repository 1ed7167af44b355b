/*
 * Starts the MediaPlayer as soon as it is prepared and switches the host PlaybackView's play
 * button to the pause image.
 */
package com.ads;

import android.media.MediaPlayer;

import faces.funnyvideomaker.makefunnyvideo.R;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlaybackView host;

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        this.host.playButton.setImageResource(R.drawable.btn_pause_song);
    }

    public PlayerPreparedListener(PlaybackView playbackView) {
        this.host = playbackView;
    }
}
