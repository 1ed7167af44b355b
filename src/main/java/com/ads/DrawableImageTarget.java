/*
 * Glide ImageView target that shows a loaded resource; setResource casts it to Drawable, so a
 * resource of any other type throws ClassCastException.
 */
package com.ads;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class DrawableImageTarget extends ImageViewTarget {
    @Override
    public void setResource(Object resource) {
        Drawable drawable = (Drawable) resource;
        ((ImageView) view).setImageDrawable(drawable);
    }

    public DrawableImageTarget(ImageView imageView) {
        super(imageView);
    }
}
