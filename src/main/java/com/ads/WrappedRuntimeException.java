/*
 * Unchecked wrapper keeping the given throwable as cause under a fixed message.
 */
package com.ads;

public final class WrappedRuntimeException extends RuntimeException {
  public WrappedRuntimeException(Throwable t) {
    super("Unexpected exception thrown by non-Glide code", t);
  }
}
