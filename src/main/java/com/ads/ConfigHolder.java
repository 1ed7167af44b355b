// Holder of app config objects read at start (nothing sets them without the remote SDKs).
package com.ads;

public class ConfigHolder {
    public static Object value;
    public static Object current;
}
