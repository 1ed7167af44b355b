// Remove button of a picked image: tells the picker which picked image to drop.
package com.ads;

import android.view.View;

public class RemoveClickListener implements View.OnClickListener {
    public final PickedImageAdapter adapter;
    public final int position;
    public final PickedImageAdapter.PickedImageViewHolder holder;

    public RemoveClickListener(PickedImageAdapter adapter, int position, PickedImageAdapter.PickedImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemSelected(position);
    }
}
