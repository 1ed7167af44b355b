/*
 * Runs an action once, on the first global layout after registration, by removing itself before
 * running the action.
 */
package com.ads;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    public final ViewTreeObserver observer;
    public final View view;
    public final Runnable action;


    public OneShotLayoutListener(ViewTreeObserver viewTreeObserver, View view, Runnable runnable) {
        this.observer = viewTreeObserver;
        this.view = view;
        this.action = runnable;
    }







    @Override
    public void onGlobalLayout() {
        // A ViewTreeObserver can die when the view's tree changes, and removing a listener from a
        // dead one throws, so removal falls back to the view's current observer.
        ViewTreeObserver treeObserver = this.observer.isAlive() ? this.observer : this.view.getViewTreeObserver();
        int i = Build.VERSION.SDK_INT;
        treeObserver.removeOnGlobalLayoutListener(this);
        this.action.run();
    }
}
