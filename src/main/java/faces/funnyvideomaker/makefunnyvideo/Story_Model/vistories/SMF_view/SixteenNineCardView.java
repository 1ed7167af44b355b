/*
 * A CardView that lets its parent decide its height and then derives its width from it, so its
 * shape follows the height offered rather than the width. A measured height of 1600 px gives an
 * exact width of 900 px; integer division drops the remainder, so 1000 gives 562.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SixteenNineCardView extends CardView {
    public SixteenNineCardView(Context context) {
        super(context);
    }

    public SixteenNineCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SixteenNineCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures again with width at nine sixteenths of the measured height, giving a 9:16 box
        // whose children fit it.
        int height = getMeasuredHeight();
        // Both specs are EXACTLY, so this second pass fixes the size instead of negotiating it.
        super.onMeasure(MeasureSpec.makeMeasureSpec((height * 9) / 16, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
