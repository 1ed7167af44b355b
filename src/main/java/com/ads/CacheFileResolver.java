/*
 * Re-exposes Glide's DiskCache: Callback and Listener alias its Factory and Writer, and get and
 * put keep its signatures.
 */
package com.ads;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public interface CacheFileResolver extends DiskCache {

    interface Callback extends DiskCache.Factory {
    }

    interface Listener extends DiskCache.Writer {
    }

    File get(Key cacheKey);

    void put(Key cacheKey, Writer listener);
}
