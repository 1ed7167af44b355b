package com.ads;

/**
 * Song state shared by the audio/video mixers: index 0 = no song loaded yet, path = the chosen song.
 */
public class SelectedAudio {
    public static int index;
    public static String path = "";
}
