package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's PlaybackParameters (not served here): only passed to Player.EventListener. */
public class PlaybackParameters {
}
