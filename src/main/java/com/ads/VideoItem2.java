package com.ads;

import android.net.Uri;

/**
 * A tool output listed on a My Album page: file name, its Uri, its path (played as the player's "song") and a
 * duration text.
 */
public class VideoItem2 {
    public String name;
    public Uri uri;
    public String song;
    public String duration;

    public VideoItem2(String name, Uri uri, String song, String duration) {
        this.name = name;
        this.uri = uri;
        this.song = song;
        this.duration = duration;
    }
}
