/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.ads;

public abstract class AbstractBase {
}
