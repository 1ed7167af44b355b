// Result of ExtractTask on the main thread: when the extraction ends, onDone (the activity's next step) runs.
package com.app.shared;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class ExtractObserver implements SingleObserver<Integer> {
    public final Activity activity;
    /**
     * Must be set before a result arrives, because onSuccess calls it with no null check.
     */
    public Runnable onDone;

    public ExtractObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Integer exitCode) {
        Log.d("ExtractObserver", "7z exit code " + exitCode);
        // A non-zero 7z exit code counts as a failed extraction. The user gets the same toast as
        // in onError, and onDone is skipped.
        if (exitCode != 0) {
            Toast.makeText(activity, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
            return;
        }
        onDone.run();
    }

    @Override
    public void onError(Throwable e) {
        // A thrown error shows the same message as a bad exit code, and onDone does not run.
        Log.e("ExtractObserver", "extract failed", e);
        Toast.makeText(activity, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
    }
}
