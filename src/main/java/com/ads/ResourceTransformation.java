/*
 * Glide transformation contract that also serves as a cache key, turning a resource into one sized
 * for a requested output width and height.
 */
package com.ads;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation<T> extends Transformation<T>, CacheKey {

  Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
