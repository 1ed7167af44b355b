/*
 * A ViewPager that ignores touch, so pages change only from code, and whose page-change scrolls
 * last a fixed time. postInitViewPager, run by each constructor, puts a DurationScroller into
 * ViewPager's private mScroller field by reflection. Both startScroll overloads then use the
 * duration field instead of the time ViewPager asks for.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {

    public DurationScroller scroller = null;

    public CustomViewPager(Context context) {
        super(context);
        postInitViewPager();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    public final void postInitViewPager() {
        // Replaces the pager's internal scroller with one that uses a fixed duration
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // If the field lookup throws, the exception is swallowed, the public scroller stays
            // null and the stock scroller remains.
            this.scroller = new DurationScroller(getContext(), new DecelerateInterpolator());
            scroller.set(this, this.scroller);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false from both touch methods means drags neither scroll the pager nor get
        // intercepted.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    public class DurationScroller extends Scroller {

        /**
         * Milliseconds for every scroll; it is read at each startScroll, so a new value applies
         * from the next page change.
         */
        public int duration = 3500;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        // The requested duration is ignored in favour of the fixed one
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
