package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's DefaultBandwidthMeter (not served here): MediaPlayer measures nothing for the app. */
public class DefaultBandwidthMeter {
}
