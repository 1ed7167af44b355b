/*
 * Empty interface whose only content is the nested Tag interface, which is also empty.
 */
package com.ads;

public interface Marker2 {
    public interface Tag {
    }
}
