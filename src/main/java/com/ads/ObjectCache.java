// A cache of objects of type T with a fixed capacity (ResourceCache makes two of 256).
package com.ads;

public class ObjectCache<T> {
    public final int capacity;

    public ObjectCache(int capacity) {
        this.capacity = capacity;
    }
}
