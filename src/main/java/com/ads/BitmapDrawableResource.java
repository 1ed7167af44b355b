/*
 * Adapts a Glide bitmap resource into a BitmapDrawable resource. Size and recycling go to the
 * wrapped bitmap resource, so the wrapper holds no pixels of its own. initialize is forwarded only
 * when the wrapped resource supports it. Each get builds a new BitmapDrawable over the same bitmap
 * with the stored Resources.
 */
package com.ads;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class BitmapDrawableResource implements Initializable, Resource<BitmapDrawable> {

    public final Resources resources;
    public final Resource<Bitmap> bitmapResource;


    public BitmapDrawableResource(Resources resources, Resource<Bitmap> bitmapResource) {
        Preconditions.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
        Preconditions.checkNotNull(bitmapResource, "Argument must not be null");
        this.bitmapResource = bitmapResource;
    }

    /**
     * Wraps the given {@link Resource} of {@link Bitmap}
     * inside a {@link BitmapDrawableResource} resource if the given
     * {@link Resource} is non null, and returns null otherwise.
     *
     * @param toWrap The {@link Resource} to wrap.
     */
    public static Resource<BitmapDrawable> wrap(Resources resources, Resource<Bitmap> toWrap) {
        // A null input gives a null result instead of a wrapper, so callers can pass an optional
        // decode result straight through.
        if (toWrap == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, toWrap);
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public BitmapDrawable get() {
        // Each call returns a new drawable object, and all of them draw the one bitmap held by
        // bitmapResource.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        // Recycling here recycles the shared bitmap resource, so drawables already returned by get
        // should not be used afterward.
        bitmapResource.recycle();
    }

    @Override
    public void initialize() {
        if (bitmapResource instanceof Initializable) {
            ((Initializable) bitmapResource).initialize();
        }
    }
}
