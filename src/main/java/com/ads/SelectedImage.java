// A gallery photo of the Application's index (path, folder name); refCount counts its picks in the selection.
package com.ads;

public class SelectedImage {
    public String path;
    public String bucketName;
    public int refCount;
}
