/*
 * Glide model loader that maps GlideUrl models to HTTP stream fetches. Each Factory owns one
 * ModelCache of up to 500 entries and hands it to every loader it builds, so those loaders share
 * cached urls. buildLoadData swaps equal urls for the cached instance and creates an
 * HttpUrlFetcher with the timeout read from the load options.
 */
package com.ads;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Resolves a GlideUrl to an InputStream fetch, with the timeout taken from the load options.
 */
public class UrlModelLoader implements ModelLoader {

    /**
     * Memory-only option; a load that sets no timeout gets 2500 ms.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlModelLoader(this.cache);
        }
    }

    public final ModelCache<GlideUrl, GlideUrl> cache;

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl url = (GlideUrl) model;
        ModelCache<GlideUrl, GlideUrl> cache = this.cache;
        // A null cache skips deduplication and the url is used as given.
        if (cache != null) {
            // Width and height of 0 make the key depend on the url alone. The first request stores
            // the url as its own value, and later equal urls are replaced by that stored instance.
            GlideUrl cachedUrl = cache.get(url, 0, 0);
            if (cachedUrl == null) {
                this.cache.put(url, 0, 0, url);
            } else {
                url = cachedUrl;
            }
        }
        // Never null here, because an option built with a default returns that default when unset.
        int timeoutMs = ((Integer) options.get(UrlModelLoader.TIMEOUT)).intValue();
        return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeoutMs));
    }

    public UrlModelLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.cache = modelCache;
    }

    @Override
    public boolean handles(Object model) {
        // Every GlideUrl is accepted.
        GlideUrl url = (GlideUrl) model;
        return true;
    }
}
