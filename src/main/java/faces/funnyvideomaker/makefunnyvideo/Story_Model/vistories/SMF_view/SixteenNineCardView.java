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
        // Replaces the measured size: width is nine sixteenths of the height spec and height is
        // the spec itself, giving a 9:16 box.
        setMeasuredDimension((heightMeasureSpec * 9) / 16, heightMeasureSpec);
    }
}
