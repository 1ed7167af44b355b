// A theme of the content server's mbit trending feed (Gson model; JSON keys = field names): albumName is the preview
// clip URL, videoUrl the theme zip URL, offsetX/offsetY the download/zip sizes as numeric strings.
package com.ads;

public class TrendingItem {
    public String newFlag = "";
    public String hotFlag = "";
    public String name;
    public String thumbUrl;
    public String albumName;
    public String videoUrl;
    public String status;
    public String offsetX = "";
    public String offsetY = "";

    public String getNewFlag() {
        return newFlag;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getOffsetX() {
        return offsetX;
    }

    public String getOffsetY() {
        return offsetY;
    }
}
