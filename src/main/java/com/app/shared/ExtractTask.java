// Extraction of a downloaded face zip: runs the libp7zip "7z x ..." command off the main thread; returns 7z's exit code.
package com.app.shared;

import android.app.Activity;

import com.hzy.libp7zip.P7ZipApi;

import java.util.concurrent.Callable;

public class ExtractTask implements Callable<Integer> {
    public final Activity activity;
    public final String command;

    public ExtractTask(Activity activity, String command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public Integer call() {
        return P7ZipApi.executeCommand(command);
    }
}
