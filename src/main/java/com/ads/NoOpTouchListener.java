/*
 * Touch listener that never consumes events; returning false lets each touch continue to the
 * view's own handling.
 */
package com.ads;

import android.view.MotionEvent;
import android.view.View;

public class NoOpTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public NoOpTouchListener(PhotoAdapter adapter) {
    }
}
