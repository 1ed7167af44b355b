package com.ads;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Transforms a resource into another resource.
 * @param <Z> The type of resource this transformer transforms from.
 * @param <R> The type of resource this transformer transforms to.
 */
public interface ResourceTransformer<Z, R> extends ResourceTranscoder<Z, R> {
  /**
   * Produces a resource of type R from one of type Z, using the given options.
   */
  Resource<R> transcode(Resource<Z> toTransform, Options options);
}
