/*
 * Empty generic interface with one type parameter; it declares no members.
 */
package com.ads;

public interface GenericMarker<T> {
}
