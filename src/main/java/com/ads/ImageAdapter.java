// Image grid of one album in the particle photo picker; picked images are dimmed; a tap toggles the pick.
package com.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The adapter never changes a selection itself. It only reads each image's selected flag, and the
 * listener must flip that flag and notify the adapter.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    public interface ItemClickListener {
        void toggleImageSelection(int position);
    }

    public final Context context;
    public ArrayList<PickedImage> images;
    public final ItemClickListener listener;

    public ImageAdapter(Context context, ArrayList<PickedImage> images, ItemClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each cell fills its column width and is 250 pixels tall. CENTER_CROP fills the cell and
        // crops whatever spills over.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ImageView image = (ImageView) holder.itemView;
        // Glide loads the file off the main thread. A recycled view's earlier load is replaced by
        // this one.
        Glide.with(context).load(new File(images.get(position).path)).into(image);
        // Half alpha marks a picked image. The change shows only after the row is bound again.
        image.setAlpha(images.get(position).selected ? 0.5f : 1f);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position is passed as it is. The listener maps it back into the
                // same images list.
                listener.toggleImageSelection(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * The holder adds no fields; the ImageView is reached through itemView.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
