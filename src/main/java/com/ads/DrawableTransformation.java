/*
 * Applies a Glide bitmap transformation to a Drawable resource. transform renders the drawable to
 * a pooled bitmap, runs the wrapped bitmap transformation on it, and wraps a changed bitmap back
 * into a lazily built BitmapDrawable resource. When no bitmap can be made, the required flag
 * chooses between throwing and returning the resource untouched. The cache key, equals and
 * hashCode all come from the wrapped transformation only, so two instances that differ only in
 * required compare equal.
 */
package com.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.security.MessageDigest;

public class DrawableTransformation implements ResourceTransformation<Drawable> {
    public final ResourceTransformation<Bitmap> bitmapTransformation;
    /**
     * When true, a drawable that yields no bitmap throws instead of passing through unchanged.
     */
    public final boolean required;

    public DrawableTransformation(ResourceTransformation<Bitmap> bitmapTransformation, boolean required) {
        this.bitmapTransformation = bitmapTransformation;
        this.required = required;
    }

    public Resource<Drawable> transform(Context context, Resource<Drawable> resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Drawable drawable = (Drawable) resource.get();
        Resource<Bitmap> bitmapResource = DrawableBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        if (bitmapResource != null) {
            Resource<Bitmap> transformed = this.bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
            // Getting the same resource back means the bitmap transformation changed nothing, so
            // the temporary bitmap is recycled and the original drawable resource is returned.
            if (!transformed.equals(bitmapResource)) {
                return (Resource<Drawable>) (Resource) LazyBitmapDrawableResource.obtain(context.getResources(), transformed);
            }
            transformed.recycle();
            return resource;
        } else if (this.required) {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        } else {
            return resource;
        }
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    public boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            return this.bitmapTransformation.equals(((DrawableTransformation) o).bitmapTransformation);
        }
        return false;
    }

    public int hashCode() {
        return this.bitmapTransformation.hashCode();
    }
}
