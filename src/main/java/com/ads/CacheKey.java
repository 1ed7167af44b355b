package com.ads;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Keys feed their identifying data into a digest and must define equals and hashCode to match.
 */
public interface CacheKey {
  /** The UTF-8 character set. */
  Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Writes this object's data into the given digest.
   *
   * @param messageDigest the digest to update
   */
  void updateDigest(MessageDigest messageDigest);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
