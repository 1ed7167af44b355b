// Stand-in for mobile-ffmpeg 4.4 com.arthenica.mobileffmpeg.ExecuteCallback (library not served): called from the FFmpeg thread.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
