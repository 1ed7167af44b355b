// Stand-in for PRDownloader's Progress (not served): bytes downloaded so far and the total (-1 when the server gives none).
package com.app.common;

public class DownloadProgress {
    public long bytesDownloaded;
    public long totalBytes;

    public DownloadProgress(long bytesDownloaded, long totalBytes) {
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + bytesDownloaded + ", totalBytes=" + totalBytes + '}';
    }
}
