/*
 * Keeps a relative layout at a fixed height-to-width ratio read from XML, defaulting to 1.5.
 * Measuring derives one side from the other and chooses the pair that fits the space offered.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import faces.funnyvideomaker.makefunnyvideo.R;

public class EditMagicalProportionalRelativeLayout extends RelativeLayout {
    public float aspectRatio;

    @SuppressLint("Recycle")
    public EditMagicalProportionalRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ResizedImageViewProportional);
        // The ratio is height divided by width and is read from index 0 of the styleable set.
        this.aspectRatio = typedArray.getFloat(0, 1.5f);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Both new specs reuse the incoming height mode. Because their mode bits match, comparing
        // a packed spec with heightMeasureSpec compares only the sizes.
        int heightSpec = View.MeasureSpec.makeMeasureSpec((int) Math.ceil((double) (((float) width) * this.aspectRatio)), View.MeasureSpec.getMode(heightMeasureSpec));
        if (height != 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec((int) Math.ceil((double) (((float) height) / this.aspectRatio)), View.MeasureSpec.getMode(heightMeasureSpec));
            // If the offered height is no more than width times ratio, the width is derived from
            // the height instead. For example, with width 400, height 500 and ratio 1.5, 500 is at
            // most 600, so the layout measures about 334 by 500.
            if (heightMeasureSpec <= heightSpec) {
                super.onMeasure(widthSpec, heightMeasureSpec);
                return;
            }
        }
        // A zero height, or height to spare, makes the height follow the width: width 400 gives
        // height 600.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
