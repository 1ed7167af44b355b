// Glide listener of a "more apps" tile: the logo's progress bar goes away once the image loads or fails.
package com.app.ads;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalMoreAppActivity;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final EditMagicalMoreAppActivity.MoreAppAdapter adapter;
    public final EditMagicalMoreAppActivity.MoreAppAdapter.AppViewHolder holder;

    public ImageLoadListener(EditMagicalMoreAppActivity.MoreAppAdapter adapter, EditMagicalMoreAppActivity.MoreAppAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Returning false from either callback lets Glide go on with its default handling, so the
     * target still gets the error drawable or the loaded image. This listener only hides the
     * progress bar.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Hiding the bar on failure too keeps the spinner from running forever on a tile whose
        // logo never loads.
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // This is the same step as on failure, so the bar disappears whichever way the request
        // ends.
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
