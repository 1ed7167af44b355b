// Tap on a photo card of ImageCardAdapter: reports the card's position to the adapter's listener.
package com.ads;

import android.view.View;

public class CardClickListener implements View.OnClickListener {
    public ImageCardAdapter adapter;
    public int position;

    public CardClickListener(ImageCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
