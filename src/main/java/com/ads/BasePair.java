// Base class of NonEmptyStringPair: a KeyValuePair.
package com.ads;

public abstract class BasePair extends KeyValuePair {
    public BasePair(String key, String value) {
        super(key, value);
    }
}
