// Shared app paths: gridVideoPath is the story maker's (cover grid) video folder.
package com.ads;

import android.os.Environment;

import java.io.File;

public class PathConstants {
    public static String gridVideoPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "CoverGrid/Video").getAbsolutePath() + "/";
    public static String videoFolder = gridVideoPath;
    public static String thumbnailFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "CoverGrid/Thumbnail").getAbsolutePath() + "/";
    public static String storyDir = videoFolder;
}
