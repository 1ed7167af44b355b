// Tap on the empty picked-image slot: nothing is picked there, so it does nothing.
package com.ads;

import android.view.View;

public class DummyClickListener implements View.OnClickListener {
    public final PickedImageAdapter adapter;

    public DummyClickListener(PickedImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
