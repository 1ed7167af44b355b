// ItemTouchHelper callback of the lyrical arrange grid: dragging a photo moves it in PhotoAdapter.items.
package com.ads;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Lets the user drag grid cells in any direction; swiping is turned off, so reordering is the only
 * change this callback makes to the list.
 */
public class AdapterCallback extends ItemTouchHelper.Callback {
    public PhotoAdapter adapter;

    public AdapterCallback(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The drag flags cover all four directions so a cell can move across rows and columns; the
        // swipe flags are 0, so onSwiped never has work to do.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press does not start a drag, so a drag begins only when the caller starts one on
        // this callback's ItemTouchHelper.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Swaps the entries in the adapter's backing list before notifying, so the bound data
        // matches the new positions; returning true accepts the move.
        Collections.swap(adapter.items, from.getAdapterPosition(), to.getAdapterPosition());
        adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
