// An entry of ResourceCache's primary cache.
package com.ads;

public class CacheEntry {
}
