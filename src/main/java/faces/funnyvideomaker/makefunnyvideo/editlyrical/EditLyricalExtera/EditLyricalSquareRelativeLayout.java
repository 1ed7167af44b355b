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

    public EditLyricalSquareRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onMeasure(int i, int i2) {
        // These are packed MeasureSpec ints. Whichever compares lower is used for both dimensions,
        // so width and height get one identical spec.
        if (i < i2) {
            super.onMeasure(i, i);
        } else {
            super.onMeasure(i2, i2);
        }
    }
}
