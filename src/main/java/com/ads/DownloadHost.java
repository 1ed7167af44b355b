// Download progress hand-off: a ProgressCallback carries the listener that CallbackRunnable reports progress to.
package com.ads;

public class DownloadHost {
    public static class ProgressCallback {
        public ProgressListener listener;
    }

    public interface ProgressListener {
        void onProgress(int position, long timestamp);
    }
}
