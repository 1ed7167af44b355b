/*
 * Relative layout that measures itself and its children by passing one of its two incoming measure
 * specs for both width and height.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalExtera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class EditLyricalSquareRelativeLayout extends RelativeLayout {
    public EditLyricalSquareRelativeLayout(Context context) {
        super(context);
    }

    public EditLyricalSquareRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditLyricalSquareRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The two spec ints are compared as raw numbers, and the numerically smaller one is passed
        // for both dimensions; on a tie the height spec is used.
        if (widthMeasureSpec < heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
}
