package com.ads;

import java.util.List;
import java.util.Map;

/**
 * Plain settings holder. Only the last three fields have defaults; the others stay null or false
 * until assigned.
 */
public final class LoaderConfig {
    public Engine engine;
    public BitmapPool bitmapPool;
    public ArrayPool arrayPool;
    public MemoryCache memoryCache;
    public TaskExecutor sourceExecutor;
    public TaskExecutor diskCacheExecutor;
    public DiskCache.Factory diskCacheFactory;
    public MemorySizeCalculator memorySizeCalculator;
    public ConnectivityMonitorFactory connectivityMonitorFactory;
    public RequestManagerRetriever.RequestManagerFactory requestManagerFactory;
    public TaskExecutor animationExecutor;
    public boolean activeResourceRetentionAllowed;
    public List<RequestListener<Object>> requestListeners;
    public boolean loggingRequestOriginsEnabled;

    /**
     * Final: callers fill this map rather than replace it.
     */
    public final Map<Class<?>, TransitionOptions<?, ?>> transitionOptions = new ArrayMap<>();
    public int logLevel = 4;
    public RequestOptions requestOptions = new RequestOptions();
}
