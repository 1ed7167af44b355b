// Media-scan completion callback of the crop screen (logs the scanned file).
package com.ads.core;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class ScanCallbacks {
    public static final MediaScannerConnection.OnScanCompletedListener scanCompleted = new MediaScannerConnection.OnScanCompletedListener() {
        @Override
        public void onScanCompleted(String path, Uri uri) {
            Log.i("ScanCallbacks", "scanned " + path);
        }
    };
}
