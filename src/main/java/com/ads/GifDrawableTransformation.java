package com.ads;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * Transforms only the first frame now. The transformation is handed to the frame loader for the
 * frames that follow.
 */
public class GifDrawableTransformation implements ResourceTransformation<GifContainer> {
    public final ResourceTransformation<Bitmap> bitmapTransformation;

    public GifDrawableTransformation(ResourceTransformation<Bitmap> resourceTransformation) {
        // A null transformation is rejected here rather than at first use.
        Assertions.checkNotNull(resourceTransformation, "Argument must not be null");
        this.bitmapTransformation = resourceTransformation;
    }

    public void updateDigest(MessageDigest messageDigest) {
        this.bitmapTransformation.updateDigest(messageDigest);
    }

    public Resource<GifContainer> transform(Context context, Resource<GifContainer> resource, int outWidth, int outHeight) {
        GifContainer gifContainer = resource.get();
        BitmapPool bitmapPool = ImageLoader.get(context).bitmapPool;
        BitmapResource bitmapResource = new BitmapResource(gifContainer.getFirstFrame(), bitmapPool);
        Resource<Bitmap> transformedResource = this.bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // The first-frame resource is recycled only when a new one came back. If the same resource
        // came back, it is still needed for the frame loader below.
        if (!bitmapResource.equals(transformedResource)) {
            bitmapResource.recycle();
        }
        gifContainer.state.frameLoader.setFrameTransformation(this.bitmapTransformation, transformedResource.get());
        // The GIF is changed in place and the same resource is returned.
        return resource;
    }

    /**
     * Equality ignores the GIF and compares only the bitmap transformation.
     */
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
