/*
 * A TextView that sets a bundled bold font when it is created with an attribute set, as in layout
 * inflation. Every constructor calls setCustomFont; the one-argument constructor passes null, so
 * views built in code keep the default typeface.
 */
package faces.funnyvideomaker.makefunnyvideo.magical;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class EditMagicalCustomTextViewSub extends TextView {
    public EditMagicalCustomTextViewSub(Context context) {
        super(context);
        setCustomFont(null);
    }

    public EditMagicalCustomTextViewSub(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(attrs);
    }

    public EditMagicalCustomTextViewSub(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditMagicalCustomTextViewSub(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setCustomFont(attrs);
    }

    public final void setCustomFont(AttributeSet attrs) {
        // The attributes are only checked for null, never read; if the asset cannot be loaded, the
        // stack trace is printed and the current typeface stays.
        if (attrs != null) {
            try {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/fontsub.ttf"), Typeface.BOLD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
