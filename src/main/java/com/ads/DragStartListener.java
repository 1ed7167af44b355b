// Asks the arrange screen to start dragging a photo of its grid.
package com.ads;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
