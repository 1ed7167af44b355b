/*
 * Supplies the current wall-clock time in milliseconds through an instance method.
 */
package com.ads;

public class Clock {
    public static Clock instance;

    public long now() {
        return System.currentTimeMillis();
    }
}
