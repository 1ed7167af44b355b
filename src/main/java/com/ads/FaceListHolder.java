// Adapter of the face styles list in FaceVideoFragment: thumbnail (mainimage) and apply button (btnapply) per row.
package com.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.List;

/**
 * Each row maps one-to-one onto an entry of items. The list is kept by reference, so the rows
 * change only after the owner notifies the adapter.
 */
public class FaceListHolder extends RecyclerView.Adapter<FaceListHolder.ViewHolder> {
    public final List<FaceItem> items;
    public final OnFaceClickListener listener;

    public FaceListHolder(List<FaceItem> items, OnFaceClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_face_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Glide loads the thumb address into the row picture without blocking and shows the
        // placeholder drawable until it arrives. Glide.with(view) ties the request to that view's
        // lifecycle.
        Glide.with(holder.mainimage).load(items.get(position).thumb).placeholder(R.drawable.bg_rect_blackwhite).into(holder.mainimage);
        // One listener serves both the picture and the apply button, so either tap reports the
        // same row.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays right after rows move. While a layout is pending it can be NO_POSITION
                // (-1), and the listener gets that value as it is.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        };
        holder.mainimage.setOnClickListener(click);
        holder.btnapply.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mainimage;
        public final View btnapply;

        public ViewHolder(View itemView) {
            super(itemView);
            // The two views are looked up once per inflated row and kept, so binding does not
            // search the row again.
            mainimage = itemView.findViewById(R.id.mainimage);
            btnapply = itemView.findViewById(R.id.btnapply);
        }
    }
}
