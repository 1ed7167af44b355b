package com.ads;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageTarget extends ViewTarget {
    @Override
    public void setResource(Object obj) {
        // Only Drawables are accepted; any other resource type throws ClassCastException.
        Drawable drawable = (Drawable) obj;
        ((ImageView) view).setImageDrawable(drawable);
    }

    public DrawableImageTarget(ImageView imageView) {
        super(imageView);
    }
}
