// The song pickers' shared preview player (MediaPlayer): plays one song, drives a seek bar, a play and a pause
// button and, when given, a time label.
package com.ads;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A single shared instance comes from getInstance; the caller prepares a song, then attaches the
 * seek bar and buttons, then plays.
 */
public class AudioPlayer {
    public static AudioPlayer instance;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public ImageView playButton;
    public ImageView pauseButton;
    public TextView timeText;
    /**
     * Uses the main looper so the ticker touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 200 ms only while the song plays; once the song is paused, stopped or
     * finished it stops posting until play posts it again.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                if (seekBar != null) seekBar.setProgress(position);
                // Minutes are not wrapped: 125300 ms gives 2 minutes and 125 % 60 = 5 seconds,
                // shown as "02:05".
                if (timeText != null) timeText.setText(String.format("%02d:%02d", position / 60000, position / 1000 % 60));
                handler.postDelayed(this, 200);
            }
        }
    };

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void prepare(Context context, Uri uri) {
        // Releases any earlier song first, so only one player is live; if loading fails,
        // mediaPlayer stays null and play does nothing.
        stop();
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(context, uri);
            player.prepare();
            // When the song ends on its own, the buttons go back to showing play.
            player.setOnCompletionListener(mp -> showPlaying(false));
            mediaPlayer = player;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "This song cannot be played", Toast.LENGTH_SHORT).show();
        }
    }

    public void prepareWithText(TextView text, Context context, Uri uri) {
        timeText = text;
        prepare(context, uri);
    }

    public void setSeekBar(SeekBar bar) {
        seekBar = bar;
        // The maximum comes from the prepared song's duration, so this must be called after
        // prepare; with no song loaded it is 0.
        bar.setMax(mediaPlayer != null ? mediaPlayer.getDuration() : 0);
        bar.setProgress(0);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the ticker's own setProgress calls arrive with fromUser
                // set to false.
                if (fromUser && mediaPlayer != null) mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setPlayButton(ImageView button) {
        playButton = button;
        button.setOnClickListener(v -> play());
    }

    public void setPauseButton(ImageView button) {
        pauseButton = button;
        button.setOnClickListener(v -> {
            // Pausing keeps the position, and play's start resumes from it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
            showPlaying(false);
        });
    }

    public void play() {
        if (mediaPlayer == null) return;
        mediaPlayer.start();
        showPlaying(true);
        handler.post(ticker);
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Shows the play button even when no song was loaded.
        showPlaying(false);
    }

    private void showPlaying(boolean playing) {
        // The play and pause buttons swap visibility, so only one of them shows when both are set.
        if (playButton != null) playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        if (pauseButton != null) pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
    }
}
