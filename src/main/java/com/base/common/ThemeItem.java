// A theme of the content server's magical theme feeds (Gson model): albumName is the preview clip URL, videoPath the
// template zip URL ("videoUrl" in the mbit feed), mediaType the photo count, offsetX/offsetY the clip/zip byte sizes.
package com.base.common;

import com.google.gson.annotations.SerializedName;

public class ThemeItem {
    public Integer id = 0;
    public String name;
    public String thumbUrl;
    public String albumName;
    @SerializedName(value = "videoPath", alternate = {"videoUrl"})
    public String videoPath;
    public Integer mediaType = 1;
    public Integer offsetX = 0;
    public Integer offsetY = 0;
    public String date = "";

    public Integer getId() {
        return id;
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

    public String getVideoPath() {
        return videoPath;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public Integer getOffsetX() {
        return offsetX;
    }

    public Integer getOffsetY() {
        return offsetY;
    }

    public String getDate() {
        return date;
    }
}
