// Stand-in for mobile-ffmpeg 4.4 com.arthenica.mobileffmpeg.Statistics (library not served): progress of one execution
// (size in bytes, time in milliseconds, bitrate in kbit/s), filled from the ffmpeg program's progress lines.
package com.arthenica.mobileffmpeg;

/**
 * Holds the progress numbers of one FFmpeg run; update merges a newer report, keeping the earlier
 * value of any field that arrives as zero or less.
 */
public class Statistics {
    private long executionId;
    private int videoFrameNumber;
    private float videoFps;
    private float videoQuality;
    private long size;
    private int time;
    private double bitrate;
    private double speed;

    public Statistics() {
    }

    public Statistics(long executionId, int videoFrameNumber, float videoFps, float videoQuality, long size, int time, double bitrate, double speed) {
        this.executionId = executionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    /** Takes the positive values of newStatistics, as the library does. */
    public void update(Statistics s) {
        if (s == null) return;
        executionId = s.executionId;
        if (s.videoFrameNumber > 0) videoFrameNumber = s.videoFrameNumber;
        if (s.videoFps > 0) videoFps = s.videoFps;
        if (s.videoQuality > 0) videoQuality = s.videoQuality;
        if (s.size > 0) size = s.size;
        if (s.time > 0) time = s.time;
        if (s.bitrate > 0) bitrate = s.bitrate;
        if (s.speed > 0) speed = s.speed;
    }

    public long getExecutionId() { return executionId; }
    public int getVideoFrameNumber() { return videoFrameNumber; }
    public float getVideoFps() { return videoFps; }
    public float getVideoQuality() { return videoQuality; }
    public long getSize() { return size; }
    public int getTime() { return time; }
    public double getBitrate() { return bitrate; }
    public double getSpeed() { return speed; }

    @Override
    public String toString() {
        return "Statistics{executionId=" + executionId + ", videoFrameNumber=" + videoFrameNumber + ", videoFps=" + videoFps
                + ", videoQuality=" + videoQuality + ", size=" + size + ", time=" + time + ", bitrate=" + bitrate + ", speed=" + speed + '}';
    }
}
