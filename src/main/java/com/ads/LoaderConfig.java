/*
 * Mutable holder of Glide setup settings: engine, pools, caches, executors, monitor and
 * request-manager factories, listeners and defaults. It has no logic of its own; every field
 * except the last three stays null or false until a caller assigns it.
 */
package com.ads;

import androidx.collection.ArrayMap;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Map;

public final class LoaderConfig {
    public Engine engine;
    public BitmapPool bitmapPool;
    public ArrayPool arrayPool;
    public MemoryCache memoryCache;
    public GlideExecutor sourceExecutor;
    public GlideExecutor diskCacheExecutor;
    public DiskCache.Factory diskCacheFactory;
    public MemorySizeCalculator memorySizeCalculator;
    public ConnectivityMonitorFactory connectivityMonitorFactory;
    public RequestManagerRetriever.RequestManagerFactory requestManagerFactory;
    public GlideExecutor animationExecutor;
    public boolean activeResourceRetentionAllowed;
    public List<RequestListener<Object>> requestListeners;
    public boolean loggingRequestOriginsEnabled;

    /**
     * Per-class transition options. The field is final, so callers fill this map rather than
     * replace it; it starts empty.
     */
    public final Map<Class<?>, TransitionOptions<?, ?>> transitionOptions = new ArrayMap<>();
    public int logLevel = 4;
    /**
     * Starts as a fresh default RequestOptions, so it is not null unless a caller assigns null.
     */
    public RequestOptions requestOptions = new RequestOptions();
}
