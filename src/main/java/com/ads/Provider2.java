package com.ads;

import javax.inject.Provider;

/**
 * Returns an instance of its generic type when requested.
 *
 * @param <T> the type this interface provides instances of
 */
public interface Provider2<T> extends Provider<T> {

  /**
   * Provides an instance of {@code T}.
   */
  T get();
}
