// A gallery image of the particle photo picker: its file path, its album (folder) and whether it is picked.
package com.ads;

public class PickedImage {
    public String path;
    public String albumName;
    public boolean selected;

    public PickedImage(String path, String albumName) {
        this.path = path;
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }
}
