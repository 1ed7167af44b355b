package com.ads;

import com.ads.pt;
import com.ads.xr;

/**
 * Transforms a resource into another resource.
 * @param <Z> The type of resource this transformer transforms from.
 * @param <R> The type of resource this transformer transforms to.
 */
public interface ResourceTransformer<Z, R> {
  /**
   * Produces a resource of type R from one of type Z, using the given options.
   */
  pt<R> transform(pt<Z> toTransform, xr options);
}
