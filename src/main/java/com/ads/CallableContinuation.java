/*
 * Adapts a Callable into a task Continuation: when the preceding task completes, then() runs the
 * callable without reading that task and returns the callable's result.
 */
package com.ads;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public class CallableContinuation implements Continuation {
    private final Callable callable;
    public CallableContinuation(BackgroundWorker worker, Callable callable) {
        this.callable = callable;
    }

    @Override
    public Object then(Task task) throws Exception {
        return this.callable.call();
    }
}
