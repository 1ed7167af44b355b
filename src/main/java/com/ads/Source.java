// Something that supplies values of type T; Loader is a Source of resources.
package com.ads;

public interface Source<T> {
}
