package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's ExoPlaybackException (not served here): a MediaPlayer error reported to listeners. */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
