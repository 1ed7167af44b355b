// Formats a video duration in milliseconds as m:ss (h:mm:ss from one hour).
package com.ads;

import java.util.Locale;

public class TimeFormatter {
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
