// Photo picker's folder strip: one entry per gallery bucket of the Application's index (first photo + folder name);
// a tap hands the bucket id to onItemClick.
package com.app.common;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.ItemClickCallback;
import com.ads.SelectedImage;
import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSelectPhotosActivity;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.util.ArrayList;

public class FolderLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final EditMagicalSelectPhotosActivity activity;
    public final EditMagicalMyApplication app;
    /**
     * Receives the bucket id String as its Object argument; with no callback set, taps do nothing.
     */
    public ItemClickCallback onItemClick;

    public FolderLeftAdapter(EditMagicalSelectPhotosActivity activity) {
        this.activity = activity;
        this.app = EditMagicalMyApplication.instance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 72 dp is converted to pixels, for example 216 px at density 3.0, and used for the cell
        // width and the square thumbnail.
        int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView thumb = new ImageView(parent.getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(thumb, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        // A single line keeps long folder names from making the cell taller than its neighbours.
        name.setSingleLine(true);
        item.addView(name);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row n shows the nth id of the Application's bucket list.
        final String bucketId = (String) app.bucketIds.get(position);
        ArrayList images = app.getImagesForBucket(bucketId);
        LinearLayout item = (LinearLayout) holder.itemView;
        // The selected state marks the bucket the picker currently shows, so the drawable state
        // can highlight it.
        item.setSelected(bucketId.equals(app.getCurrentBucketId()));
        // The thumbnail and the name both come from the bucket's first image; a bucket with no
        // images sets neither.
        if (!images.isEmpty()) {
            SelectedImage first = (SelectedImage) images.get(0);
            Glide.with(activity).load(first.path).into((ImageView) item.getChildAt(0));
            ((TextView) item.getChildAt(1)).setText(first.bucketName);
        }
        // The click hands over the bucket id captured at bind time, not a position, so the
        // callback needs no lookup in bucketIds.
        item.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onClick(v, bucketId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows while bucketIds is still null, before the Application has built its index.
        return app.bucketIds == null ? 0 : app.bucketIds.size();
    }
}
