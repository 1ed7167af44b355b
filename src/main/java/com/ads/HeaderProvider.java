/*
 * Extends Glide's Headers with a map getter and exposes DEFAULT, an empty LazyHeaders instance
 * built once when the interface initializes.
 */
package com.ads;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;

public interface HeaderProvider extends Headers {
  Headers DEFAULT = createDefault();

  Map<String, String> getHeaders();

  static Headers createDefault() {
    LazyHeaders.Builder builder = new LazyHeaders.Builder();
    return builder.build();
  }
}
