package com.ads;

import java.io.File;

/**
 * Looks up the File for a CacheKey, either directly or through a Listener.
 */
public interface CacheFileResolver {

    interface Callback {
    }

    interface Listener {
    }

    File resolveFile(CacheKey cacheKey);

    void resolveFileWith(CacheKey cacheKey, Listener listener);
}
