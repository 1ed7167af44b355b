/*
 * Key/value pair whose constructor throws on a null or empty key or value before the superclass
 * ever receives them.
 */
package com.ads;

import com.google.android.gms.common.internal.Preconditions;

public final class NonEmptyStringPair extends BasePair {

  public NonEmptyStringPair(String key, String value) {
    super(Preconditions.checkNotEmpty(key), Preconditions.checkNotEmpty(value));
  }
}
