// Stand-in for mobile-ffmpeg 4.4 com.arthenica.mobileffmpeg.Config (library not served): statistics callback slot,
// last received statistics, last return code and output of the ffmpeg program run by FFmpeg.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile StatisticsCallback statisticsCallback;
    private static volatile Statistics lastReceivedStatistics = new Statistics();
    private static volatile int lastReturnCode;
    private static volatile String lastCommandOutput = "";

    /**
     * Only the statistics callback is kept here; the library's log callback and its output
     * redirection have no counterpart, so ffmpeg's lines are only collected as the last command
     * output.
     */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static Statistics getLastReceivedStatistics() {
        return lastReceivedStatistics;
    }

    public static void resetStatistics() {
        lastReceivedStatistics = new Statistics();
    }

    public static int getLastReturnCode() {
        return lastReturnCode;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    public static void printLastCommandOutput(int logPriority) {
        String out = lastCommandOutput;
        for (int i = 0; i < out.length(); i += 4000) {
            Log.println(logPriority, TAG, out.substring(i, Math.min(out.length(), i + 4000)));
        }
    }

    static void statistics(Statistics statistics) {
        lastReceivedStatistics.update(statistics);
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            try {
                callback.apply(statistics);
            } catch (Exception e) {
                Log.e(TAG, "Exception thrown inside StatisticsCallback block", e);
            }
        }
    }

    static void finished(int returnCode, String output) {
        lastReturnCode = returnCode;
        lastCommandOutput = output;
    }
}
