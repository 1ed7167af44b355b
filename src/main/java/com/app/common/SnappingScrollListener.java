// Scroll listener of EditMagicalSnappingRecyclerView: tracks the scroll state, and when a scroll settles snaps the
// nearest child to the centre and records it as selected.
package com.app.common;

import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.magical.other.EditMagicalSnappingRecyclerView;

public class SnappingScrollListener extends RecyclerView.OnScrollListener {
    public final EditMagicalSnappingRecyclerView recyclerView;

    public SnappingScrollListener(EditMagicalSnappingRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        recyclerView.scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.isDoubleTap = false;
            recyclerView.snapToView(recyclerView.getCenterViewEditingMagical());
            recyclerView.updateSelectedPosition();
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        recyclerView.applyChildTransforms();
    }
}
