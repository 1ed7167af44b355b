// Stand-in for PRDownloader's DownloadRequest as built by PRDownloader.download(url, dirPath, fileName).build() (not served).
package com.app.common;

public class DownloadTarget {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadTarget(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
