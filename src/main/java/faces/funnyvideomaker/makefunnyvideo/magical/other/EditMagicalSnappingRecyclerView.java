/*
 * Keeps a horizontal or vertical list snapped so that one item sits at the middle of the view. The
 * first and last items get margins of half the view's extent so they can reach the middle, and
 * items can be scaled down by their distance from it. A tap released over an off-center item
 * scrolls that item to the middle instead of passing the tap on. PositionHelper measures position
 * and size along the current axis. It is rebuilt with the layout manager on each orientation
 * change, so finding, snapping and scaling all read the same axis.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.other;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.SnappingLayoutListener;
import com.app.common.SnappingScrollListener;

import java.util.ArrayList;
import java.util.List;

public class EditMagicalSnappingRecyclerView extends RecyclerView {

    /**
     * The value of each constant is passed straight to LinearLayoutManager as its orientation,
     * where 0 is horizontal and 1 is vertical.
     */
    public enum Orientation {
        HORIZONTAL(0), VERTICAL(1);
        
        public int value;

        Orientation(int value) {
            this.value = value;
        }
    }

    public static interface SnapListener {
    }

    public static interface OnViewSelectedListener {
    }
    
    /**
     * Set on the first child attach that happens while scrollState is 0, so the initial snap runs
     * only once.
     */
    public boolean initialScrollDone;
    
    public boolean isDoubleTap = false;
    
    public boolean doubleTapEnabled = false;
    
    /**
     * Compared with 0 (idle) and 1 (dragging) here, but assigned nowhere in this class.
     */
    public int scrollState = 0;
    
    public long lastTouchTime = 0;
    
    /**
     * Any callbacks and messages still queued on this handler are dropped when the view leaves the
     * window.
     */
    public Handler handler = new Handler();
    
    public boolean scaleEnabled = false;
    
    public Orientation orientation = Orientation.HORIZONTAL;
    
    public List<SnapListener> snapListeners = null;
    
    public PositionHelper positionHelper;
    
    /**
     * Written only by updateSelectedPosition, as the adapter position of the child nearest the
     * middle.
     */
    public int selectedPosition;

    public EditMagicalSnappingRecyclerView(Context context) {
        this(context, null);
    }

    public EditMagicalSnappingRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EditMagicalSnappingRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setHasFixedSize(true);
        // Calling the setter rather than assigning the field creates both the PositionHelper and
        // the LinearLayoutManager, which every measuring method needs.
        setOrientationEditingMagical(this.orientation);
        getViewTreeObserver().addOnGlobalLayoutListener(new SnappingLayoutListener(this));
        addOnScrollListener(new SnappingScrollListener(this));
    }

    /**
     * Half the measured extent along the scroll axis, in this view's own coordinates, for example
     * 540 for a horizontal view 1080 wide.
     */
    private int getCenterLocationEditingMagical() {
        if (this.orientation == Orientation.VERTICAL) {
            return getMeasuredHeight() / 2;
        }
        return getMeasuredWidth() / 2;
    }

    // Pads the first and last items so they can be scrolled to the center.
    private void setMarginsForChildEditingMagical(View view) {
        // An item can be both first and last, and then it gets both margins.
        int lastPosition = getLayoutManager().getItemCount() - 1;
        int childAdapterPosition = getChildAdapterPosition(view);
        int topMargin = 0;
        int bottomMargin = 0;
        int endMargin = 0;
        int startMargin = 0;
        if (this.orientation == Orientation.VERTICAL) {
            topMargin = childAdapterPosition == 0 ? getCenterLocationEditingMagical() : 0;
            if (childAdapterPosition == lastPosition) {
                bottomMargin = getCenterLocationEditingMagical();
            }
        } else {
            if (childAdapterPosition == 0) {
                startMargin = getCenterLocationEditingMagical();
            }
            if (childAdapterPosition == lastPosition) {
                endMargin = getCenterLocationEditingMagical();
            }
            bottomMargin = 0;
        }
        if (this.orientation == Orientation.HORIZONTAL) {
            int sdkForMargins = Build.VERSION.SDK_INT;
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginStart(startMargin);
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginEnd(endMargin);
        }
        int sdkForDirection = Build.VERSION.SDK_INT;
        // Layout direction 1 is right-to-left, so start and end swap onto the right and left
        // sides.
        if (view.getLayoutDirection() == 1) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(endMargin, topMargin, startMargin, bottomMargin);
        } else {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(startMargin, topMargin, endMargin, bottomMargin);
        }
        int sdkForLayout = Build.VERSION.SDK_INT;
        // A view already in a layout pass picks up the new margins there, so a new layout is
        // requested only outside one.
        if (!view.isInLayout()) {
            view.requestLayout();
        }
    }

    public void addSnapListener(SnapListener listener) {
        if (this.snapListeners == null) {
            this.snapListeners = new ArrayList();
        }
        this.snapListeners.add(listener);
    }

    /**
     * Runs over attached children only, so items attached later keep their old margins and scale
     * until this runs again.
     */
    public void applyChildTransforms() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            setMarginsForChildEditingMagical(childAt);
            if (this.scaleEnabled) {
                // Items shrink the farther they are from the center.
                float scale = 1.0f - (getDistanceFromCenter(childAt) * 0.7f);
                childAt.setScaleX(scale);
                childAt.setScaleY(scale);
            }
        }
    }

    /**
     * Returns the attached child whose center along the axis is closest to location, or null when
     * no child is attached or every child center is 9999 pixels or more away. On a tie, the
     * earlier child wins because the test is strict. For example, with location 540 and centers
     * 200, 500 and 800, the distances are -340, -40 and 260, so the child centered at 500 is
     * chosen.
     */
    public final View findChildNearest(int location) {
        int childCount = getChildCount();
        if (childCount > 0) {
            View view = null;
            int minDistance = 9999;
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                int distance = ((int) this.positionHelper.getViewCenter(childAt)) - location;
                if (Math.abs(distance) < Math.abs(minDistance)) {
                    minDistance = distance;
                    view = childAt;
                }
            }
            return view;
        }
        return null;
    }

    public float getDistanceFromCenter(View view) {
        float centerLocationEditingMagical = getCenterLocationEditingMagical();
        float viewCenter = this.positionHelper.getViewCenter(view);
        // Absolute gap between the item center and the middle, divided by the middle plus the
        // item's size. The result is 0 at the middle and grows with distance.
        return (Math.max(centerLocationEditingMagical, viewCenter) - Math.min(centerLocationEditingMagical, viewCenter)) / (centerLocationEditingMagical + this.positionHelper.getViewSize(view));
    }

    public View getCenterViewEditingMagical() {
        return findChildNearest(getCenterLocationEditingMagical());
    }

    /**
     * Uses on-screen coordinates of this view and of each child. It returns the adapter position
     * of the first child in child order whose span covers this view's middle. When no child covers
     * it, the child count is returned, which is 0 when the list is empty.
     */
    public int getCurrentPositionEditingMagical() {
        boolean isCentered;
        if (getLayoutManager().canScrollHorizontally()) {
            int childCount = getChildCount();
            if (childCount <= 0) {
                return childCount;
            }
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                int currentChildCount = getChildCount();
                int[] parentLocation = new int[2];
                int[] childLocation = new int[2];
                getLocationOnScreen(parentLocation);
                int center = parentLocation[0] + (getWidth() / 2);
                if (currentChildCount > 0) {
                    childAt.getLocationOnScreen(childLocation);
                    isCentered = childLocation[0] <= center && childLocation[0] + childAt.getWidth() >= center;
                } else {
                    isCentered = false;
                }
                if (isCentered) {
                    return getChildAdapterPosition(childAt);
                }
            }
            return childCount;
        }
        int childCount = getChildCount();
        if (childCount <= 0) {
            return childCount;
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int currentChildCount = getChildCount();
            int[] parentLocation = new int[2];
            int[] childLocation = new int[2];
            getLocationOnScreen(parentLocation);
            int center = parentLocation[1] + (getHeight() / 2);
            if (currentChildCount > 0) {
                childAt.getLocationOnScreen(childLocation);
                isCentered = childLocation[1] <= center && childLocation[1] + childAt.getHeight() >= center;
            } else {
                isCentered = false;
            }
            if (isCentered) {
                return getChildAdapterPosition(childAt);
            }
        }
        return childCount;
    }

    public int getScrollOffsetEditingMagical() {
        if (this.orientation == Orientation.VERTICAL) {
            return computeVerticalScrollOffset();
        }
        return computeHorizontalScrollOffset();
    }

    public int getSelectedPositionEditingMagical() {
        return this.selectedPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Any touch whose nearest child is not the centered one is taken from the children. Only
        // touches over the centered item fall through to the normal interception.
        return findChildNearest((int) (this.orientation == Orientation.VERTICAL ? motionEvent.getY() : motionEvent.getX())) != getCenterViewEditingMagical() || super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public void onChildAttachedToWindow(View view) {
        super.onChildAttachedToWindow(view);
        if (!this.initialScrollDone && this.scrollState == 0) {
            this.initialScrollDone = true;
            // Centers whichever item is nearest the middle once the first child appears, then
            // applies margins and scale to the children attached so far.
            snapToView(getCenterViewEditingMagical());
            applyChildTransforms();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeCallbacksAndMessages(null);
    }

    public void setOnViewSelectedListenerEditingMagical(OnViewSelectedListener listener) {
    }

    public void setOrientationEditingMagical(Orientation orientation) {
        this.orientation = orientation;
        this.positionHelper = new PositionHelper(this.orientation);
        setLayoutManager(new LinearLayoutManager(getContext(), this.orientation.value, false));
    }

    public void smoothScrollByOffset(int offset) {
        if (this.orientation == Orientation.VERTICAL) {
            super.smoothScrollBy(0, offset);
        } else {
            super.smoothScrollBy(offset, 0);
        }
    }

    /**
     * Action 1 is ACTION_UP. Touches arriving under 20 ms apart while dragging set isDoubleTap,
     * and from then on events go straight to the normal dispatch. Only the release is inspected
     * for snapping.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        long currentTimeMillis = System.currentTimeMillis();
        int state = this.scrollState;
        if (this.doubleTapEnabled && state == 1) {
            if (currentTimeMillis - this.lastTouchTime < 20) {
                this.isDoubleTap = true;
            }
        }
        this.lastTouchTime = currentTimeMillis;
        View findChildNearest = findChildNearest((int) (this.orientation == Orientation.VERTICAL ? motionEvent.getY() : motionEvent.getX()));
        if (this.isDoubleTap || motionEvent.getAction() != 1) {
            return super.dispatchTouchEvent(motionEvent);
        }
        // A release over the centered item reaches it normally, so it can handle its own tap.
        if (findChildNearest == getCenterViewEditingMagical()) {
            return super.dispatchTouchEvent(motionEvent);
        }
        // A release over any other item scrolls it to the middle, and returning true consumes the
        // event.
        snapToView(findChildNearest);
        return true;
    }

    /**
     * Scrolls smoothly to position times the first attached child's size, counted from the start
     * of the list. Does nothing when no child is attached.
     */
    @Override
    public void scrollToPosition(int position) {
        if (getChildCount() == 0) {
            return;
        }
        int viewSize = this.positionHelper.getViewSize(getChildAt(0));
        // This assumes every item is as long as the first attached child. For example, with
        // position 3, items 200 wide and a current offset of 250, the list scrolls by 350.
        smoothScrollByOffset(position * viewSize - getScrollOffsetEditingMagical());
    }

    public void snapToView(View view) {
        if (view != null) {
            // Stopping any running scroll first keeps a fling from carrying the list past the
            // computed target.
            stopScroll();
            // A positive offset scrolls forward. An item centered at 740 in a view whose middle is
            // 540 scrolls by 200.
            int offset = ((int) this.positionHelper.getViewCenter(view)) - getCenterLocationEditingMagical();
            if (offset != 0) {
                smoothScrollByOffset(offset);
            }
        }
    }

    public void updateSelectedPosition() {
        this.selectedPosition = getChildAdapterPosition(getCenterViewEditingMagical());
    }

    // Measures item position and size along the scroll axis.
    public static class PositionHelper {
        public Orientation orientation;

        public PositionHelper(Orientation orientation) {
            this.orientation = orientation;
        }

        public int getViewSize(View view) {
            return this.orientation == Orientation.VERTICAL ? view.getHeight() : view.getWidth();
        }

        public float getViewCenter(View view) {
            // getX and getY are relative to this parent and include translation. The size is
            // halved in integer arithmetic, so a 201-pixel item adds 100.
            return (this.orientation == Orientation.VERTICAL ? view.getY() : view.getX()) + ((float) (getViewSize(view) / 2));
        }
    }
}
