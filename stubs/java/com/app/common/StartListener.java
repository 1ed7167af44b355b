// Stand-in for PRDownloader's OnStartOrResumeListener (not served): called on the main thread when the download starts.
package com.app.common;

public interface StartListener {
    void onStart();
}
