package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's DefaultTrackSelector (not served here): MediaPlayer picks the tracks itself. */
public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
