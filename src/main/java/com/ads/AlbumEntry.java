// One row of the album list: album name and the path of its first image.
package com.ads;

public class AlbumEntry {
    public String name;
    public String path;

    public AlbumEntry(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
