package com.ads;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Keys feed their identifying data into a digest and must define equals and hashCode to match.
 */
public interface CacheKey extends Key {
  /** The UTF-8 character set. */
  Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Writes this object's data into the given digest.
   *
   * @param messageDigest the digest to update
   */
  void updateDiskCacheKey(MessageDigest messageDigest);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
