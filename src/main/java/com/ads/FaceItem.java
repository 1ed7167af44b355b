// One face style of the face feed (GetMainUrlFaceThumb): url = the style's address without ".zip", thumb = its picture.
package com.ads;

public class FaceItem {
    public String url;
    public String thumb;

    public FaceItem(String url, String thumb) {
        this.url = url;
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }
}
