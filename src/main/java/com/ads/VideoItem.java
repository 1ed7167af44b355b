// A saved video as listed from MediaStore: path, title, duration (ms) and date taken (epoch ms).
package com.ads;

public class VideoItem {
    public long duration;
    public String path;
    public String title;
    public long dateTaken;
}
