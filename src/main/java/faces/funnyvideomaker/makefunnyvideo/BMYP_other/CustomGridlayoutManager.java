/*
 * Grid layout manager for a RecyclerView that reports no vertical scrolling and absorbs index and
 * argument errors raised during scroll and layout, so the list keeps running instead of crashing.
 */
package faces.funnyvideomaker.makefunnyvideo.BMYP_other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomGridlayoutManager extends GridLayoutManager {

    public CustomGridlayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false tells RecyclerView that this layout cannot be scrolled vertically by the
        // user.
        return false;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            // Returning 0 reports that no distance was consumed, so the scroll is treated as a
            // no-op.
            return 0;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException is dropped silently, while an IllegalArgumentException
            // is printed. Either way the layout pass ends without throwing.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
