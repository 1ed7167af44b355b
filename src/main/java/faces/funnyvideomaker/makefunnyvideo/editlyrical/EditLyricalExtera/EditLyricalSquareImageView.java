/*
 * Image view forced to a square whose side is its normally measured width, whatever height the
 * parent offered.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalExtera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class EditLyricalSquareImageView extends AppCompatImageView {

    public EditLyricalSquareImageView(Context context) {
        super(context);
    }

    public EditLyricalSquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditLyricalSquareImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A normal measure runs first, so padding, drawable and spec rules set the width. The
        // height is then replaced by that width, for example 240x180 becomes 240x240.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
