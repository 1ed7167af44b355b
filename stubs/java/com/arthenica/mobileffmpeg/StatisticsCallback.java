// Stand-in for mobile-ffmpeg 4.4 com.arthenica.mobileffmpeg.StatisticsCallback (library not served): called from the FFmpeg thread.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
