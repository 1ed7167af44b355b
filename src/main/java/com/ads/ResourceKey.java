/*
 * Passes a key and an action string unchanged to KeyValuePair.
 */
package com.ads;

public final class ResourceKey extends KeyValuePair {

    public ResourceKey(String key, String action) {
        super(key, action);
    }
}
