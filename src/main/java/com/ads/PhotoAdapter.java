// Grid of the photos to arrange for a lyrical video: tap opens the photo editor, long press starts a drag.
package com.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The adapter works on the caller's list directly, so moves made in that list by the drag logic
 * are what it shows on the next bind.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public OnItemClickListener listener;
    public ArrayList<ImageItem> items;
    public DragStartListener dragListener;

    public PhotoAdapter(Context context, OnItemClickListener listener, ArrayList<ImageItem> items, DragStartListener dragListener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.dragListener = dragListener;
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView number;

        public PhotoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            number = view.findViewById(R.id.txtNumber);
        }
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_swap_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        // Both Glide caches are skipped, so each bind decodes the file again and a photo rewritten
        // at the same path shows its new content.
        Glide.with(context).load(new File(items.get(position).path)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.thumbnail);
        // The label is the 1-based position at bind time; a row moved without being rebound keeps
        // its old number.
        holder.number.setText(String.valueOf(position + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // follows rows that have moved; during a removal it can be
                // RecyclerView.NO_POSITION (-1).
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no ordinary click is reported as
                // well.
                dragListener.onStartDrag(holder);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the list each time, so the caller must notify the adapter after
        // changing it.
        return items.size();
    }
}
