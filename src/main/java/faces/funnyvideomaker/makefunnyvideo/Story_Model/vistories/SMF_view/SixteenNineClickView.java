/*
 * A plain View that, after the default measure, replaces its measured size with numbers taken
 * straight from the heightMeasureSpec integer: the height is that value and the width is the value
 * times 9, divided by 16.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SixteenNineClickView extends View {
    public SixteenNineClickView(Context context) {
        super(context);
    }

    public SixteenNineClickView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SixteenNineClickView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Multiplying before dividing means the integer division rounds down only once.
        setMeasuredDimension((heightMeasureSpec * 9) / 16, heightMeasureSpec);
    }
}
