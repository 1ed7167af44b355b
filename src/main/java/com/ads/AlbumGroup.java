// An album of the particle photo picker: name, cover path and its images.
package com.ads;

import java.util.ArrayList;

public class AlbumGroup {
    public String name;
    public String cover;
    public ArrayList<PickedImage> songs;

    public AlbumGroup(String name, String cover, ArrayList<PickedImage> songs) {
        this.name = name;
        this.cover = cover;
        this.songs = songs;
    }
}
