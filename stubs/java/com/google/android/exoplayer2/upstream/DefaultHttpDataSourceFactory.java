package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (not served here): MediaPlayer reads http and file URIs itself. */
public class DefaultHttpDataSourceFactory {
    public final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
