package com.ads;

import java.io.File;
import java.util.Locale;

/**
 * Size and format of a video file, and the estimated size of the reverse tool's output (video at 2097152 bit/s
 * plus audio at 48000 bit/s, as its command asks) for a length in seconds; the tab mode does not change it.
 */
public class MediaInfo {

    public static String formatSize(double bytes) {
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.US, "%.2f MB", bytes / (1024 * 1024));
        }
        return String.format(Locale.US, "%.2f KB", bytes / 1024);
    }

    public static String getFileSize(String path) {
        return formatSize(new File(path).length());
    }

    public static String getFormat(String path) {
        return path.substring(path.lastIndexOf('.') + 1).toUpperCase(Locale.US);
    }

    public static double estimateBytes(int seconds, int mode) {
        return (2097152.0 + 48000) / 8 * seconds;
    }

    public static String getCompressedSize(String path, int seconds, int mode) {
        return formatSize(estimateBytes(seconds, mode));
    }

    /** How much smaller than the source the output is estimated to be, in percent (0 when it is larger). */
    public static int getCompressPercentage(String path, int seconds, int mode) {
        long size = new File(path).length();
        return size <= 0 ? 0 : (int) Math.max(0, 100 - estimateBytes(seconds, mode) * 100 / size);
    }
}
