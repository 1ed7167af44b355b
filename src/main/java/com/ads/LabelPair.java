/*
 * Key/value pair that passes both strings unchanged to KeyValuePair.
 */
package com.ads;

public class LabelPair extends KeyValuePair {
    public LabelPair(String key, String value) {
        super(key, value);
    }
}
