// Fast Android Networking's InternalRunnable (not served): runs one HttpRequest with HttpURLConnection, parses the body
// as its responseFormat says and answers its listener on the main thread.
package com.ads;

import android.os.Handler;
import android.os.Looper;

import com.app.ads.ResponseFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestRunnable implements Runnable {
    public final HttpRequest request;

    public RequestRunnable(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        // A handler on the main looper, so every listener callback runs on the UI thread and not
        // on the thread running this task.
        Handler main = new Handler(Looper.getMainLooper());
        String body = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                int code = connection.getResponseCode();
                // Codes of 400 and above read the error stream, so the server's answer can still
                // go into the ResponseError.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads until read returns 0 or -1. A null stream leaves body as an empty string.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                body = out.toString("UTF-8");
                // Thrown after body is set, so the catch below passes that body along as the error
                // detail.
                if (code >= 400) throw new java.io.IOException("HTTP " + code);
            } finally {
                connection.disconnect();
            }
            // Only JSON_ARRAY is parsed as an array; every other format is parsed as a JSONObject.
            // A parse failure also ends in onError.
            if (request.responseFormat == ResponseFormat.JSON_ARRAY) {
                JSONArray array = new JSONArray(body);
                main.post(() -> request.jsonArrayListener.onResponse(array));
            } else {
                JSONObject object = new JSONObject(body);
                main.post(() -> request.jsonObjectListener.onResponse(object));
            }
        } catch (Exception e) {
            ResponseError error = new ResponseError(String.valueOf(e.getMessage()), body);
            main.post(() -> {
                if (request.responseFormat == ResponseFormat.JSON_ARRAY) request.jsonArrayListener.onError(error);
                else request.jsonObjectListener.onError(error);
            });
        } finally {
            // Runs on success and on failure alike, so the request is always handed to
            // TaskDispatcher.cancelRequest.
            TaskDispatcher.getInstance().cancelRequest(request);
        }
    }
}
