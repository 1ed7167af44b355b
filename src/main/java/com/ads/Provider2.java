package com.ads;

/**
 * Returns an instance of its generic type when requested.
 *
 * @param <T> the type this interface provides instances of
 */
public interface Provider2<T> {

  /**
   * Provides an instance of {@code T}.
   */
  T get();
}
