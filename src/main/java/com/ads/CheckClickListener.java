// Tap on the check mark of a picked photo card of ImageCardAdapter: reports the card's position to the listener.
package com.ads;

import android.view.View;

public class CheckClickListener implements View.OnClickListener {
    public ImageCardAdapter adapter;
    public int position;

    public CheckClickListener(ImageCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
