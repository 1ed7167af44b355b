// A slot of ResourceCache's secondary cache and slot table.
package com.ads;

public class CacheSlot {
}
