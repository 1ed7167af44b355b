/*
 * Groups two ObjectCache instances, each created with 256, and an array of 32 empty cache slots.
 */
package com.ads;

public class ResourceCache {
	public ObjectCache<CacheEntry> primaryCache;
	public ObjectCache<CacheSlot> secondaryCache;
	public CacheSlot[] slots;

	public ResourceCache() {
		primaryCache = new ObjectCache<>(256);
		secondaryCache = new ObjectCache<>(256);
		slots = new CacheSlot[32];
	}
}
