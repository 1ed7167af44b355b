// Shared app constants and start-up hooks; init/update/refresh have nothing left to do without the ad SDKs.
package com.ads;

public class AppConstants {
    // Online song list of the song editor (parallel lists: name i goes with URL i).
    public static java.util.ArrayList onlineMusicNames = new java.util.ArrayList();
    public static java.util.ArrayList onlineMusicUrls = new java.util.ArrayList();
    // Folder of the language/category song picker's downloads (<rootPath>/mp3/) and the song it chose last.
    public static String rootPath = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOCUMENTS), "LyricalSongs").getAbsolutePath();
    public static String selectedAudioPath;
    public static void init() {
    }

    public static void update() {
    }

    public static void refresh() {
    }
}
