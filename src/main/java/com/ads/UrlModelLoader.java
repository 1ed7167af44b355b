package com.ads;

import java.io.InputStream;

/**
 * Resolves a ModelUrl to an InputStream fetch, with the timeout taken from the load options.
 */
public class UrlModelLoader implements ModelLoader {

    public static final Option<Integer> TIMEOUT = Option.of("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public static class Factory implements ModelLoaderFactory<ModelUrl, InputStream> {

        /**
         * One 500-entry cache per factory, shared by every loader that factory builds.
         */
        public final ModelCache<ModelUrl, ModelUrl> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<ModelUrl, InputStream> build(ModelKey multiFactory) {
            return new UrlModelLoader(this.cache);
        }
    }

    public final ModelCache<ModelUrl, ModelUrl> cache;

    @Override
    public ModelLoader.LoadData buildLoadData(Object obj, int width, int height, Options options) {
        ModelUrl url = (ModelUrl) obj;
        ModelCache<ModelUrl, ModelUrl> cache = this.cache;
        if (cache != null) {
            // Width and height are fixed at 0, so cache lookups ignore size. An equal URL already
            // cached is reused; a new one is stored under itself.
            ModelUrl model = cache.get(url, 0, 0);
            if (model == null) {
                this.cache.put(url, 0, 0, url);
            } else {
                url = model;
            }
        }
        // TIMEOUT carries 2500 as its default value.
        int tmout = ((Integer) options.get(UrlModelLoader.TIMEOUT)).intValue();
        return new ModelLoader.LoadData<>(url, new UrlFetcher(url, tmout));
    }

    public UrlModelLoader(ModelCache<ModelUrl, ModelUrl> modelCache) {
        this.cache = modelCache;
    }

    @Override
    public boolean handles(Object obj) {
        // Every ModelUrl is accepted.
        ModelUrl url = (ModelUrl) obj;
        return true;
    }
}
