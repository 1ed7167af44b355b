/*
 * Image view that is measured normally and then shrunk to a square whose side is the smaller of
 * its measured width and height.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalExtera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class EditLyricalSquareImageView_all extends AppCompatImageView {

    public EditLyricalSquareImageView_all(Context context) {
        super(context);
    }

    public EditLyricalSquareImageView_all(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditLyricalSquareImageView_all(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // The smaller side wins: 300x200 becomes 200x200 and 150x400 becomes 150x150. Equal sides
        // take the else branch, and the result is the same.
        if (measuredWidth < measuredHeight) {
            setMeasuredDimension(measuredWidth, measuredWidth);
        } else {
            setMeasuredDimension(measuredHeight, measuredHeight);
        }
    }
}
