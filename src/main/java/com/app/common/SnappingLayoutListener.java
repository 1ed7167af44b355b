// Global-layout listener of EditMagicalSnappingRecyclerView: re-applies the children's margins and scale after each layout.
package com.app.common;

import android.view.ViewTreeObserver;

import faces.funnyvideomaker.makefunnyvideo.magical.other.EditMagicalSnappingRecyclerView;

public class SnappingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditMagicalSnappingRecyclerView recyclerView;

    public SnappingLayoutListener(EditMagicalSnappingRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        recyclerView.applyChildTransforms();
    }
}
