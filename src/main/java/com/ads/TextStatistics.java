/*
 * Holds frame, rate, quality, size, time, bitrate and speed figures for one execution, updated
 * piecewise by merge and rendered by toString as labelled fields.
 */
package com.ads;

public class TextStatistics {

    public long executionId;
    public int videoFrameNumber;
    public float videoFps;
    public float videoQuality;
    public long size;
    public int time;
    public double bitrate;
    public double speed;

    /**
     * Copies executionId unconditionally but every other field only when the incoming value is
     * positive, so zero or negative values never overwrite; e.g. merging time 0 with size 2048
     * keeps the old time and sets the size. A null argument changes nothing.
     */
    public void merge(TextStatistics inS){
        if (inS!=null){
            this.executionId = inS.executionId;
            if (inS.videoFrameNumber>0)
            this.videoFrameNumber = inS.videoFrameNumber;
            if (inS.videoFps>0)
            this.videoFps = inS.videoFps;
            if (inS.videoQuality>0)
            this.videoQuality = inS.videoQuality;
            if (inS.size>0)
            this.size = inS.size;
            if (inS.time>0)
            this.time = inS.time;
            if (inS.bitrate>0)
            this.bitrate= inS.bitrate;
            if (inS.speed>0)
            this.speed= inS.speed;
        }
    }

    public TextStatistics() {
        this.executionId = 0;
        this.videoFrameNumber = 0;
        this.videoFps = 0;
        this.videoQuality = 0;
        this.size = 0;
        this.time = 0;
        this.bitrate = 0;
        this.speed = 0;
    }

    public TextStatistics(long executionId, int videoFrameNumber, float videoFps, float videoQuality, long size, int time, double bitrate, double speed) {
        this.executionId = executionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    @Override
    public String toString() {
        // Appends each field after its label, starting from what CommonUtils.buildPairString
        // returns for the prefix and the first label.
        return CommonUtils.buildPairString("Statistics{","executionId=").append(executionId).append(", videoFrameNumber=")
                .append(videoFrameNumber).append(", videoFps=")
                .append(videoFps).append(", videoQuality=")
                .append(videoQuality).append(", size=")
                .append(size).append(", time=")
                .append(time).append(", bitrate=")
                .append(bitrate).append(", speed=")
                .append(speed).append('}').toString();
    }
}
