// Gives a value on request (javax.inject Provider-style); ValueHolder implements it.
package com.ads;

public interface Getter<T> {
    T get();
}
