package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DK_LMYP_SquareRelativeLayout extends RelativeLayout {


    public DK_LMYP_SquareRelativeLayout(Context context) {
        super(context);
    }

    public DK_LMYP_SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DK_LMYP_SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the spec with the smaller size for both dimensions, which makes the layout
        // square. A side the parent leaves unspecified never wins over a bounded one.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
}
