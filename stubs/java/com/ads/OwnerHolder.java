// Stand-in for PRDownloader's DownloadRequest (not served): start(listener) downloads target.url over HTTP into
// target.dirPath/target.fileName on a background thread; startListener, progressListener and the ResultCallback2
// (onDone = onDownloadComplete, onResult = onError) are called on the main thread. Returns the download id.
package com.ads;

import android.os.Handler;
import android.os.Looper;

import com.app.common.DownloadProgress;
import com.app.common.DownloadTarget;
import com.app.common.ProgressListener;
import com.app.common.StartListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class OwnerHolder {
    private static final AtomicInteger ids = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    public final DownloadTarget target;
    public StartListener startListener;
    public ProgressListener progressListener;
    public volatile OwnerState state = OwnerState.QUEUED;

    public OwnerHolder(DownloadTarget target) {
        this.target = target;
    }

    public int start(final ResultCallback2 listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "download-" + target.fileName);
        thread.setDaemon(true);
        thread.start();
        // The id only counts calls, so the same url, folder and file started twice get two ids,
        // whereas PRDownloader derives a single id from those three values.
        return ids.incrementAndGet();
    }

    private void download(final ResultCallback2 listener) {
        state = OwnerState.RUNNING;
        if (startListener != null) main.post(new Runnable() {
            public void run() {
                startListener.onStart();
            }
        });
        File file = new File(target.dirPath, target.fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target.url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                fail(listener, new ResultData(true, false));
                return;
            }
            final long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16384];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final DownloadProgress progress = new DownloadProgress(done, total);
                    if (progressListener != null) main.post(new Runnable() {
                        public void run() {
                            progressListener.onProgress(progress);
                        }
                    });
                }
            }
            state = OwnerState.COMPLETED;
            main.post(new Runnable() {
                public void run() {
                    listener.onDone();
                }
            });
        } catch (Exception e) {
            file.delete();
            fail(listener, new ResultData(false, true));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void fail(final ResultCallback2 listener, final ResultData error) {
        // A failed download is marked CANCELLED here, while PRDownloader's Status has a separate
        // FAILED value for it.
        state = OwnerState.CANCELLED;
        main.post(new Runnable() {
            public void run() {
                listener.onResult(error);
            }
        });
    }
}
