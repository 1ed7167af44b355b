package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's TransferListener (not served here): only the type, for com.ads.HttpSourceConfig's listener field. */
public interface TransferListener<S> {
}
