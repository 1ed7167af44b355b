/*
 * Holds a group of RxJava Disposables that can all be disposed together. Once the container is
 * disposed, it no longer keeps new items and disposes them at once. The disposed flag is volatile,
 * so add, delete and dispose can return early without the lock, then check it again inside
 * synchronized(this) before touching the list. The list is created on the first add and set to
 * null on dispose, so it is null both before any add and after disposal.
 */
package com.ads;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    public List<Disposable> disposables;
    public volatile boolean disposed;

    /**
     * Disposes every entry even when some throw. Non-fatal errors are collected; a single error is
     * rethrown through wrapOrThrow, and two or more become a CompositeException. A null list does
     * nothing.
     */
    public void disposeAll(List<Disposable> list) {
        if (list == null) {
            return;
        }
        ArrayList arrayList = null;
        Iterator<Disposable> it = list.iterator();
        while (it.hasNext()) {
            try {
                it.next().dispose();
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.add(th);
            }
        }
        if (arrayList == null) {
            return;
        }
        if (arrayList.size() == 1) {
            throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
        }
        throw new CompositeException(arrayList);
    }

    @Override
    public void dispose() {
        List list;
        if (this.disposed) {
            return;
        }
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            list = this.disposables;
            // Clearing the field under the lock means later delete calls find no list and return
            // false.
            this.disposables = null;
            disposeAll(list);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public boolean remove(Disposable d) {
        // Disposed only when it was held here.
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            List list = this.disposables;
            return !this.disposed && list != null && list.remove(d);
        }
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List linkedList = this.disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.disposables = linkedList;
                    }
                    linkedList.add(d);
                    return true;
                }
            }
        }
        // Reached when already disposed: the new item is disposed immediately, and false tells the
        // caller it was not kept.
        d.dispose();
        return false;
    }
}
