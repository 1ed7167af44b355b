/*
 * Declares an empty generic interface whose type parameter must be a Throwable.
 */
package com.ads;

public interface ThrowingAction<T extends Throwable> {
}
