// Stand-in for com.yarolegovich:discrete-scrollview (not served): a horizontal RecyclerView that snaps one item
// to the centre, tells OnItemChangedListeners the centred item and scales items through an ItemTransformer.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentItem = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                applyTransform();
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                if (state == SCROLL_STATE_IDLE) notifyCurrentItem();
            }
        });
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransform();
    }

    public void setSlideOnFling(boolean slideOnFling) {
        setOnFlingListener(null);
        if (slideOnFling) snapHelper.attachToRecyclerView(this);
    }

    /**
     * This only sets RecyclerView's view cache size, whereas the library lays out that many extra
     * items beyond each edge.
     */
    public void setOffscreenItems(int items) {
        setItemViewCacheSize(items);
    }

    /**
     * The duration is ignored here, whereas the library uses it as the time of a scroll from one
     * item to the next.
     */
    public void setItemTransitionTimeMillis(int millis) {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransform();
        if (currentItem == NO_POSITION || changed) notifyCurrentItem();
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        post(this::notifyCurrentItem);
    }

    private void applyTransform() {
        if (itemTransformer == null) return;
        int centre = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float position = child.getWidth() == 0 ? 0 : Math.max(-1f, Math.min(1f, (childCentre - centre) / child.getWidth()));
            itemTransformer.transformItem(child, position);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItem() {
        LayoutManager lm = getLayoutManager();
        View snapped = lm == null ? null : snapHelper.findSnapView(lm);
        if (snapped == null) return;
        ViewHolder holder = getChildViewHolder(snapped);
        int position = holder.getAdapterPosition();
        if (position == NO_POSITION || position == currentItem) return;
        currentItem = position;
        for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }
}
