// Photo picker's grid: the photos of the current gallery bucket; a tap adds the photo to the Application's
// selection and hands it to onItemClick.
package com.app.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.ItemClickCallback;
import com.ads.SelectedImage;
import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSelectPhotosActivity;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

/**
 * Grid adapter whose row count and binding both read the Application's current bucket, so a bucket
 * change only shows after notifyDataSetChanged, which the folder list's click listener calls.
 */
public class FolderRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final EditMagicalSelectPhotosActivity activity;
    public final EditMagicalMyApplication app;
    public ItemClickCallback onItemClick;

    public FolderRightAdapter(EditMagicalSelectPhotosActivity activity) {
        this.activity = activity;
        this.app = EditMagicalMyApplication.instance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(parent.getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each thumbnail is a quarter of the screen width tall, so a 1080 px wide screen gives 270
        // px rows; the width fills whatever column the layout manager assigns.
        thumb.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getResources().getDisplayMetrics().widthPixels / 4));
        return new RecyclerView.ViewHolder(thumb) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the current bucket's list, so the bucket must not change between
        // getItemCount and binding unless the adapter is notified.
        final SelectedImage image = (SelectedImage) app.getImagesForBucket(app.getCurrentBucketId()).get(position);
        Glide.with(activity).load(image.path).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            // The image joins the selection before the optional callback runs, so onItemClick
            // already finds it among the chosen media.
            app.addMedia(image);
            if (onItemClick != null) {
                onItemClick.onClick(v, image);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports 0 while bucketImages is still null, so the grid can be attached before the
        // gallery has been loaded.
        return app.bucketImages == null ? 0 : app.getImagesForBucket(app.getCurrentBucketId()).size();
    }

    /** Results the picker forwards; this grid starts no screen of its own, so none is its. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
