// Equal spacing around the items of a RecyclerView.
package com.ads;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds space on all four sides of every item, so two neighbours end up 2·space apart while
        // the list edges get only space.
        outRect.set(space, space, space, space);
    }
}
