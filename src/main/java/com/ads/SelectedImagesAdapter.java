/*
 * RecyclerView adapter that shows each image item as a thumbnail loaded with Glide from its file
 * path, with a cancel icon on each row. On binding, the cancel icon gets an ItemClickListener
 * built from this adapter and the row's position, while the callback given to the constructor is
 * kept in listener.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.util.ArrayList;

public class SelectedImagesAdapter extends RecyclerView.Adapter {

    public ArrayList<ImageItem> items;
    public Context context;
    /**
     * Reassigned on every bind, so it holds only the file of the most recently bound row.
     */
    public File currentFile;

    public OnItemClickListener listener;

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_picked_selectimage, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ItemViewHolder itemUserViewHolder = (ItemViewHolder) holder;
        // Any failure while binding, such as a position outside items, is only printed. The
        // recycled row then keeps its previous image and click listener.
        try {
            currentFile = new File(items.get(position).path);
            Glide.with(context).load(currentFile).into(itemUserViewHolder.thumbnailView);
            try {
                itemUserViewHolder.cancelIcon.setOnClickListener(new ItemClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids are the positions themselves, so an id follows the slot rather than the image in it.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * items must not be null, or the RecyclerView fails as soon as it asks for the count.
     */
    public int getItemCount() {
        return items.size();
    }

    public SelectedImagesAdapter(ArrayList<ImageItem> items1, Context context, OnItemClickListener callback) {
        this.items = items1;
        this.context = context;
        this.listener = callback;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView cancelIcon;
        public ImageView thumbnailView;

        public ItemViewHolder(View v) {
            super(v);
            cancelIcon = (ImageView) v.findViewById(R.id.iv_cancel);
            thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);

        }
    }
}
