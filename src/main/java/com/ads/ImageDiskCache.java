/*
 * Sets up Glide's disk LRU cache in an image_manager_disk_cache directory, capped at 250 MiB.
 */
package com.ads;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

public final class ImageDiskCache extends DiskLruCacheFactory {

    public ImageDiskCache(Context context) {
        super(new com.ads.CacheDirectoryGetter(context, "image_manager_disk_cache"), DISK_CACHE_SIZE);
    }

    /**
     * 250 * 1024 * 1024 = 262,144,000 bytes.
     */
    private static final long DISK_CACHE_SIZE = 250L * 1024 * 1024;
}
