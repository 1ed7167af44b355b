package com.ads;

import android.content.Context;

/**
 * Resizes a resource to the requested output size; as a CacheKey, each transformation can also
 * serve as a cache key.
 */
public interface ResourceTransformation<T> extends CacheKey {

  Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
