/*
 * Disposable that keeps a scheduled task's Future in an atomic reference, using two sentinel
 * futures to mark the finished and disposed states. dispose and setFuture race through
 * compare-and-set, so a future set after disposal is cancelled at once.
 */
package com.ads;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.SchedulerRunnableIntrospection;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable, SchedulerRunnableIntrospection {

    public final Runnable runnable;

    public Thread runner;

    // Marker values stored in place of a real future.
    public static final FutureTask<Void> FINISHED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
    public static final FutureTask<Void> DISPOSED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    public FutureDisposable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        if (f != FINISHED && f != DISPOSED) {
            // Only the caller that wins the swap cancels; interruption is skipped when the runner
            // thread disposes itself.
            if (compareAndSet(f, DISPOSED)) {
                if (f != null) {
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    public final void setFuture(Future<?> future) {
        for (; ; ) {
            Future<?> f = get();
            if (f == FINISHED) {
                break;
            } else if (f == DISPOSED) {
                // Already disposed, so the incoming future is cancelled instead of stored.
                future.cancel(runner != Thread.currentThread());
                break;
            } else {
                // A failed swap means another thread changed the state; the loop re-reads it and
                // retries.
                if (compareAndSet(f, future)) {
                    break;
                }
            }
        }
    }
}
