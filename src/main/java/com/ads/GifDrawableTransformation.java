/*
 * Applies a Glide bitmap transformation to a GIF resource by transforming only its first frame.
 * The GifDrawable then receives the transformation, together with the transformed first frame,
 * through setFrameTransformation. The same GifDrawable resource is returned, so transform changes
 * it in place rather than producing a new resource. The cache key, equals and hashCode come from
 * the wrapped transformation only.
 */
package com.ads;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public class GifDrawableTransformation implements ResourceTransformation<GifDrawable> {
    public final ResourceTransformation<Bitmap> bitmapTransformation;

    public GifDrawableTransformation(ResourceTransformation<Bitmap> resourceTransformation) {
        // Rejects a null transformation up front, so transform and the other methods can use it
        // without checks.
        Preconditions.checkNotNull(resourceTransformation, "Argument must not be null");
        this.bitmapTransformation = resourceTransformation;
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable gifContainer = resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        BitmapResource bitmapResource = new BitmapResource(gifContainer.getFirstFrame(), bitmapPool);
        Resource<Bitmap> transformedResource = this.bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // A different resource means a new bitmap was produced, so the wrapper around the original
        // first frame is recycled. If the same resource came back, it is kept because it is passed
        // on below.
        if (!bitmapResource.equals(transformedResource)) {
            bitmapResource.recycle();
        }
        gifContainer.setFrameTransformation(this.bitmapTransformation, transformedResource.get());
        return resource;
    }

    public boolean equals(Object o) {
        if (o instanceof GifDrawableTransformation) {
            return this.bitmapTransformation.equals(((GifDrawableTransformation) o).bitmapTransformation);
        }
        return false;
    }

    public int hashCode() {
        return this.bitmapTransformation.hashCode();
    }
}
