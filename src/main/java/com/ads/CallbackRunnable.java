/*
 * Defers a progress report: when run, it hands the stored position and timestamp, in that order,
 * to the listener held by the given DownloadHost.ProgressCallback.
 */
package com.ads;

public class CallbackRunnable implements Runnable {
    public final DownloadHost.ProgressCallback callback;
    public final long timestamp;
    public final int position;

    @Override
    public void run() {
        callback.listener.onProgress(position, timestamp);
    }

    public CallbackRunnable(DownloadHost.ProgressCallback callback, int position, long timestamp) {
        this.callback = callback;
        this.position = position;
        this.timestamp = timestamp;
    }
}
