// The app's report helper for unexpected states: the text goes to the error log.
package com.ads;

import android.util.Log;

public class MessageReporter {
    public static void report(String message) {
        Log.e("MessageReporter", message);
    }
}
