package com.ads;

/**
 * A converted song on the My Music page: MediaStore title, duration text and file path.
 */
public class AudioItem2 {
    public String title;
    public String duration;
    public String path;

    public AudioItem2(String title, String duration, String path) {
        this.title = title;
        this.duration = duration;
        this.path = path;
    }
}
