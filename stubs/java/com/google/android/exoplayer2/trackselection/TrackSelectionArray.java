package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's TrackSelectionArray (not served here): only passed to Player.EventListener. */
public class TrackSelectionArray {
}
