/*
 * Key-value pair subtype that only forwards both strings.
 */
package com.ads;

public class NamedHolder extends KeyValuePair {

    public NamedHolder(String key, String value) {
        super(key, value);
    }
}
