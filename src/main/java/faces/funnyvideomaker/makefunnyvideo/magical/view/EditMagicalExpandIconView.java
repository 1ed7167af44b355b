// The expand/collapse arrow of the photo picker's chosen-photos panel; the picker only finds it by id.
package faces.funnyvideomaker.makefunnyvideo.magical.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EditMagicalExpandIconView extends View {
    public EditMagicalExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
