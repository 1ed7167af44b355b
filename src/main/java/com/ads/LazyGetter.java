// Gives a value on request, computed at most once (Dagger Lazy-style); ValueHolder implements it.
package com.ads;

public interface LazyGetter<T> {
    T get();
}
