// Turns a Drawable into a Bitmap resource for DrawableTransformation (Glide's own DrawableToBitmapConverter is package-private).
package com.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class DrawableBitmapConverter {
    public static Resource<Bitmap> convert(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        // For state-list or level drawables, getCurrent gives the drawable now shown, so that one
        // is converted.
        drawable = drawable.getCurrent();
        if (drawable instanceof BitmapDrawable) {
            // The drawable keeps its bitmap: recycling this resource must not recycle it.
            return BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), new BitmapPoolAdapter() {
                @Override
                public void put(Bitmap bitmap) {
                }
            });
        }
        // Animated drawables and non-positive sizes cannot be rendered into one bitmap here, so
        // the caller gets null and must handle it.
        if (drawable instanceof Animatable || width <= 0 || height <= 0) {
            return null;
        }
        // Takes a pooled bitmap of the target size; setting the bounds makes the drawable fill it
        // fully.
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // Detaches the canvas so it no longer refers to the bitmap that is handed out.
        canvas.setBitmap(null);
        // The pool is passed, so recycling the resource returns this bitmap to it.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
