package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2's TrackGroupArray (not served here): only passed to Player.EventListener. */
public class TrackGroupArray {
}
