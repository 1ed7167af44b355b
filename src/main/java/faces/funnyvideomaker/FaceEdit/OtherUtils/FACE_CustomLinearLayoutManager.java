/*
 * A linear layout manager whose smooth scrolls run slower than the default. Each
 * smoothScrollToPosition call builds a new LinearSmoothScroller with a fixed time per pixel and
 * starts it toward the target position.
 */
package faces.funnyvideomaker.FaceEdit.OtherUtils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class FACE_CustomLinearLayoutManager extends LinearLayoutManager {
    public FACE_CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is milliseconds per pixel. At 400 dpi it gives 200/400 = 0.5 ms, so 1000 px
                // take about 500 ms; the stock scroller uses 25 instead of 200, so this one is
                // eight times slower.
                return 200.0f / ((float) displayMetrics.densityDpi);
            }

            @Override
            public PointF computeScrollVectorForPosition(int i) {
                // The direction comes from the layout manager, so the scroll follows this
                // manager's orientation.
                return FACE_CustomLinearLayoutManager.this.computeScrollVectorForPosition(i);
            }
        };
        smoothScroller.setTargetPosition(i);
        startSmoothScroll(smoothScroller);
    }
}
