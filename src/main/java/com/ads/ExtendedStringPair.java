/*
 * Creates an ExperimentKey from a namespace and key by passing those two arguments to the
 * superclass constructor.
 */
package com.ads;

public final class ExtendedStringPair extends ExperimentKey {

  public ExtendedStringPair(String namespace, String key, String value) {
    super(namespace, key);
  }
}
