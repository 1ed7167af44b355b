/*
 * Playback goes through android.media.MediaPlayer. Listeners only ever hear onPlayerStateChanged
 * and onPlayerError, while ExoPlayer 2 also reports timeline, track, loading and seek events.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (not served here): plays the media source's URI through
 * android.media.MediaPlayer and reports buffering, ready, ended and errors to the listeners.
 */
public class SimpleExoPlayer implements Player {
    public final Context context;
    public final List<Player.EventListener> listeners = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    public SurfaceHolder surfaceHolder;
    public boolean playWhenReady;
    public boolean prepared;
    public long pendingSeekMs = -1;
    public int playbackState = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * resetPosition and resetState are ignored here, unlike in ExoPlayer 2, so a seek made before
     * prepare is still applied once the new clip is prepared.
     */
    public void prepare(ExtractorMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeekMs >= 0) {
                mp.seekTo((int) pendingSeekMs);
                pendingSeekMs = -1;
            }
            setState(STATE_READY);
            if (playWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            for (Player.EventListener l : new ArrayList<>(listeners)) {
                l.onPlayerError(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra));
            }
            setState(STATE_IDLE);
            return true;
        });
        try {
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setDataSource(context, mediaSource.uri);
            setState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            for (Player.EventListener l : new ArrayList<>(listeners)) {
                l.onPlayerError(new ExoPlaybackException(String.valueOf(e)));
            }
            setState(STATE_IDLE);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && mediaPlayer != null) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            setState(playbackState == STATE_ENDED && playWhenReady ? STATE_READY : playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo((int) positionMs);
            // Leaving STATE_ENDED here changes the state without calling any listener, whereas
            // ExoPlayer 2 reports the new playback state.
            if (playbackState == STATE_ENDED) {
                playbackState = STATE_READY;
            }
        } else {
            pendingSeekMs = positionMs;
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /** Called by SimpleExoPlayerView once its surface exists. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void release() {
        releasePlayer();
        listeners.clear();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void setState(int state) {
        playbackState = state;
        for (Player.EventListener l : new ArrayList<>(listeners)) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
