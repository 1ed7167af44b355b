// Stand-in for PRDownloader's Error (not served): handed to ResultCallback2.onResult when a download fails.
package com.ads;

public class ResultData {
    public final boolean serverError;
    public final boolean connectionError;

    public ResultData(boolean serverError, boolean connectionError) {
        this.serverError = serverError;
        this.connectionError = connectionError;
    }
}
