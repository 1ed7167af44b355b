/*
 * An ImageView that, after the default measure, replaces its measured size with numbers taken
 * straight from the widthMeasureSpec integer: the width is that value and the height is the value
 * times 16, divided by 9.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint({"AppCompatCustomView"})
public class SixteenNineImageView extends ImageView {
    public SixteenNineImageView(Context context) {
        super(context);
    }

    public SixteenNineImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SixteenNineImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Multiplying before dividing means the integer division rounds down only once.
        setMeasuredDimension(widthMeasureSpec, (widthMeasureSpec * 16) / 9);
    }
}
