package com.ads;

/**
 * The video a tool works on and its marked range (ms); currentPosition keeps the player's place across a pause.
 */
public class ClipInfo {
    public String videoPath;
    public int startTime;
    public int endTime;
    public int currentPosition;

    public int getDuration() {
        return endTime - startTime;
    }
}
