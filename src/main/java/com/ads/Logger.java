// The app's log helper (log(String) writes to android.util.Log).
package com.ads;

import android.util.Log;

public class Logger {
    public void log(String message) {
        Log.d("Logger", message);
    }
}
