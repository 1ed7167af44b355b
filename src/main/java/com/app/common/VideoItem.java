// One particle template of the server's particle video feed: name, image and music URLs, style (category) and effect ids.
package com.app.common;

public class VideoItem {
    public String name;
    public String imageUrl;
    public String musicUrl;
    public int styleId;
    public int categoryId;
    public String imagePath;
    public String musicPath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }
}
