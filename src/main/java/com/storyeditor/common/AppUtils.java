// Story-maker log helpers.
package com.storyeditor.common;

import android.util.Log;

/**
 * Plain wrapper, so callers can build a message in steps and then hand the builder to
 * appendAndLogError.
 */
public class AppUtils {
    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder(initial);
    }

    /**
     * The value is appended to the caller's builder itself, so the builder keeps it and a second
     * call logs both values.
     */
    public static void appendAndLogError(StringBuilder builder, String value, String tag) {
        Log.e(tag, builder.append(value).toString());
    }
}
