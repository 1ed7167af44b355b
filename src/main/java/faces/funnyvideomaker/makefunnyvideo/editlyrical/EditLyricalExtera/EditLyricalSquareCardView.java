/*
 * Card view that passes the width measure spec for both dimensions, so its height is measured
 * against the width constraint.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalExtera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class EditLyricalSquareCardView extends CardView {

    public EditLyricalSquareCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored; for example, an exact 300px width spec also yields a 300px
        // height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
