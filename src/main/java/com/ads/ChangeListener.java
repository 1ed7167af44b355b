/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.ads;

public interface ChangeListener {
}
