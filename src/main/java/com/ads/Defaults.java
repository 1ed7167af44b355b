/*
 * Exposes one shared instance; the class holds no state or behaviour.
 */
package com.ads;

public final class Defaults {
  public static final Defaults INSTANCE = new Defaults();
}
