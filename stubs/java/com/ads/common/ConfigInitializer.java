// Stand-in for an ad/config SDK's start-up call the app makes (the SDK is not served): does nothing.
package com.ads.common;

public class ConfigInitializer {
    public static void initialize() {
    }
}
