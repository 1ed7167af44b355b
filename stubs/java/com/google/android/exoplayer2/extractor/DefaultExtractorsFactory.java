package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer 2's DefaultExtractorsFactory (not served here): MediaPlayer demuxes itself. */
public class DefaultExtractorsFactory {
}
