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
        // Passes the smaller of the two measure specs for both dimensions, which makes the layout
        // square. The packed specs are compared, so the mode bits take part in choosing which one
        // wins.
        if (widthMeasureSpec < heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
}
