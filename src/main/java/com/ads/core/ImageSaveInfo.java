// Size and file name the crop screen saves its picture under.
package com.ads.core;

public class ImageSaveInfo {
    public final int height;
    public final String fileName;
    public final int width;

    public ImageSaveInfo(int height, String fileName, int width) {
        this.height = height;
        this.fileName = fileName;
        this.width = width;
    }
}
