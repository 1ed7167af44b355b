// Hand-off of the face flow: FaceVideoFragment's download (zipName, zipPath), FACEChooseActivity's style and face
// photos (sviewPathDir, face, face2, face3), FACE_CreateActivity's encode state.
package com.ads;

public class DownloadState {
    public static String zipName;
    public static String zipPath;
    public static String sviewPathDir;
    public static String face;
    public static String face2;
    public static String face3;
    public static String print_error;
    public static boolean encodingActive;
}
