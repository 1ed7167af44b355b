// Stand-in for the crash/analytics failure report the app sends when a download fails (no SDK here): logs only.
package com.app.common;

import android.util.Log;

public class ErrorReporter {
    public static void reportFailure() {
        Log.w("ErrorReporter", "download failed");
    }
}
