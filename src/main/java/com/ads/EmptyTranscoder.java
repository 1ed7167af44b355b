package com.ads;

import com.ads.qr;
import com.ads.tz;
import com.ads.uz;

@SuppressWarnings({"WeakerAccess", "unchecked"})
public class EmptyTranscoder<R> implements tz<R> {
  // Shared singletons. The class keeps no state, so one instance serves every type parameter.
  public static final uz<?> EMPTY_FACTORY = new EmptyFactory<>();
  public static final EmptyTranscoder<?> EMPTY = new EmptyTranscoder<>();

  @Override
  public boolean a(Object resourceObject, tz.a readyCallback) {
    // Always returns false and never calls the callback.
    return false;
  }

  @SuppressWarnings("unchecked")
  public static class EmptyFactory<R> implements uz<R> {
    @Override
    public tz<R> a(qr requestContext, boolean cachable) {
      // The unchecked cast holds because the instance has no state of type R.
      return (EmptyTranscoder<R>) EMPTY;
    }
  }
}
