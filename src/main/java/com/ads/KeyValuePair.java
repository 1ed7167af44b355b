// A pair of two strings, key and value; base of ExperimentKey, LabelPair, NamedHolder and ResourceKey.
package com.ads;

public class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
