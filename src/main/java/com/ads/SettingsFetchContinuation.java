/*
 * Continuation that logs a failed settings fetch. When the task did not succeed and the logger
 * accepts level 6 (Android's ERROR), it logs the task's exception; it always returns null.
 */
package com.ads;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class SettingsFetchContinuation implements Continuation<Void, Object> {

    @Override
    public Object then(Task<Void> task) {
        if (!task.isSuccessful()) {
            Logger logger = Logger.logger;
            Exception exception = task.getException();
            boolean equals = logger.isLoggable(6);
            if (equals) {
                Log.e(logger.tag, "Error fetching settings.", exception);
            }
        }
        return (null);
    }

    public  SettingsFetchContinuation(Settings settings) {

    }
}
