/*
 * Shows image cards from the ImageItem list it is given, loading each thumbnail through Glide from
 * the item's file path and showing a check icon and overlay only on checked items. The list is
 * kept by reference, so changes the caller makes to it reach the adapter, but RecyclerView redraws
 * rows only after it is notified. Taps on the thumbnail and on the check icon go to separate
 * listener objects built with the row's position.
 */
package com.ads;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.util.ArrayList;

public class ImageCardAdapter extends RecyclerView.Adapter {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public Activity activity;
    public ItemClickListener listener;
    public ArrayList<ImageItem> images;

    /**
     * Caches the three views of one card so binding does not look them up again.
     */
    public class ImageCardHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, checkedIcon;
        public ImageView overlay;

        public ImageCardHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            checkedIcon = view.findViewById(R.id.iv_checked);
            overlay = view.findViewById(R.id.view);
        }
    }

    public ImageCardAdapter(ArrayList<ImageItem> arrayList, Activity activity, ItemClickListener itemClickListener) {
        this.images = arrayList;
        this.activity = activity;
        this.listener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View layoutView = LayoutInflater.from(activity).inflate(R.layout.item_image_card, viewGroup, false);
        return new ImageCardHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageCardHolder imageCardHolder = (ImageCardHolder) viewHolder;
        RequestManager imageLoader = Glide.with(activity);
        File file = new File(images.get(position).path);
        RequestBuilder<Drawable> request = imageLoader.load(file);
        request.into(imageCardHolder.thumbnail);
        // Listeners are rebuilt on every bind, so a recycled holder carries the position of the
        // item it now shows.
        imageCardHolder.thumbnail.setOnClickListener(new CardClickListener(this, position));

        imageCardHolder.checkedIcon.setOnClickListener(new CheckClickListener(this, position));
        ImageView iv_checked;
        int visibility;
        // 0 is View.VISIBLE and 8 is View.GONE; the same value goes to both the icon and the
        // overlay, so both show only for a checked item.
        if (images.get(position).checked) {
            iv_checked = imageCardHolder.checkedIcon;
            visibility = 0;
        } else {
            iv_checked = imageCardHolder.checkedIcon;
            visibility = 8;
        }
        iv_checked.setVisibility(visibility);
        imageCardHolder.overlay.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

}
