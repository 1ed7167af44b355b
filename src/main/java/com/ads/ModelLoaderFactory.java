/*
 * Glide model loader factory whose teardown defaults to doing nothing, so implementers need only
 * supply build.
 */
package com.ads;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface ModelLoaderFactory<T, Y> extends com.bumptech.glide.load.model.ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(MultiModelLoaderFactory modelKey);

    default void teardown() {}
}
