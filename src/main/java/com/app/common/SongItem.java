package com.app.common;

/**
 * A song on the device (MediaStore title and file path) in the mixers' song list.
 */
public class SongItem {
    public String title;
    public String path;

    public SongItem(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
