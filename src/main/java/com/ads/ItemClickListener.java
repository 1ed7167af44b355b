// Tap on the cancel icon of a picked photo of SelectedImagesAdapter: reports its position to the adapter's listener.
package com.ads;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public SelectedImagesAdapter adapter;
    public int position;

    public ItemClickListener(SelectedImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
