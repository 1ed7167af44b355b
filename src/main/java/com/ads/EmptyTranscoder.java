/*
 * A Glide transition that never animates. transition always returns false, which leaves the caller
 * to set the resource itself. The nested factory returns the one shared EMPTY instance for every
 * data source.
 */
package com.ads;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

@SuppressWarnings({"WeakerAccess", "unchecked"})
public class EmptyTranscoder<R> implements Transition<R> {
  public static final TransitionFactory<?> EMPTY_FACTORY = new EmptyFactory<>();
  public static final EmptyTranscoder<?> EMPTY = new EmptyTranscoder<>();

  @Override
  public boolean transition(Object resourceObject, Transition.ViewAdapter readyCallback) {
    return false;
  }

  @SuppressWarnings("unchecked")
  public static class EmptyFactory<R> implements TransitionFactory<R> {
    @Override
    public Transition<R> build(DataSource requestContext, boolean cachable) {
      // One instance serves every R because it keeps no state and ignores the resource it is
      // given.
      return (EmptyTranscoder<R>) EMPTY;
    }
  }
}
