package com.ads;

/**
 * A Source of Resource<T> that can also build a Request from Options.
 */
public interface Loader<T> extends Source<Resource<T>> {
    Request createRequest(Options options);
}
