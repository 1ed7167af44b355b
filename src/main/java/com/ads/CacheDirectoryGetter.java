// Gives ImageDiskCache its cache folder: the named folder under the app's cache dir (Glide DiskLruCacheFactory.CacheDirectoryGetter).
package com.ads;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public class CacheDirectoryGetter implements DiskLruCacheFactory.CacheDirectoryGetter {
    public final Context context;
    public final String name;

    public CacheDirectoryGetter(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public File getCacheDirectory() {
        File cacheDir = context.getCacheDir();
        return cacheDir == null ? null : new File(cacheDir, name);
    }
}
