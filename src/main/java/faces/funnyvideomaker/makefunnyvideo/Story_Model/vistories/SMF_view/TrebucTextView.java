/*
 * A TextView that sets its typeface from a file in the fonttext asset folder as it is built,
 * choosing the file by an integer attribute declared for it. Every constructor calls applyFont
 * right after super, so the attribute is read once per instance and the typeface is set before any
 * text is drawn.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import faces.funnyvideomaker.makefunnyvideo.R;

@SuppressLint({"AppCompatCustomView"})
public class TrebucTextView extends TextView {
    public TrebucTextView(Context context) {
        super(context);
        applyFont(context, null);
    }

    public TrebucTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyFont(context, attributeSet);
    }

    public TrebucTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyFont(context, attributeSet);
    }

    // Picks the typeface from the first attribute of R.styleable.TrebucTextView. A value of 0,
    // or no value (including a null attributeSet), selects trebuc.ttf; any other value selects
    // trebucbd.ttf.
    public final void applyFont(Context context, AttributeSet attributeSet) {
        String fontAsset;
        // getContext() here returns the same context that was passed to super, so reading
        // attributes from it and loading assets from the parameter use one context.
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.TrebucTextView);
        if (attributes.getInt(0, 0) == 0) {
            fontAsset = "fonttext/trebuc.ttf";
        } else {
            fontAsset = "fonttext/trebucbd.ttf";
        }
        setTypeface(Typeface.createFromAsset(context.getAssets(), fontAsset));
        // The TypedArray is returned to the system pool here and must not be read afterwards.
        attributes.recycle();
    }
}
