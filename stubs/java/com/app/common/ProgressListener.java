// Stand-in for PRDownloader's OnProgressListener (not served): called on the main thread as bytes arrive.
package com.app.common;

public interface ProgressListener {
    void onProgress(DownloadProgress progress);
}
