package com.ads;

/**
 * Creates a ModelLoader from T to Y for each ModelKey given.
 */
public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(ModelKey modelKey);
}
