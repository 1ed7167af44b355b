// Album list of the particle photo picker: cover and name per album; a tap opens that album.
package com.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows each AlbumEntry as a row and reports a tap to the ItemClickListener by its list position.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    public interface ItemClickListener {
        /**
         * Receives the adapter position of the tapped row, which the caller maps back to its own
         * album list.
         */
        void openAlbum(int position);
    }

    public final Context context;
    /**
     * Held by reference, not copied; getItemCount reads its size on each call, so the caller's
     * changes appear after a notify.
     */
    public final ArrayList<AlbumEntry> albums;
    public final ItemClickListener listener;

    public AlbumAdapter(Context context, ArrayList<AlbumEntry> albums, ItemClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code as a horizontal LinearLayout: child 0 is the 150 by 150 pixel
        // cover and child 1 is the name, and onBindViewHolder finds them by these indexes.
        LinearLayout row = new LinearLayout(context);
        ImageView cover = new ImageView(context);
        row.addView(cover, new LinearLayout.LayoutParams(150, 150));
        row.addView(new TextView(context));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Glide loads the cover image from the album's file path into child 0.
        Glide.with(context).load(new File(albums.get(position).path)).into((ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(albums.get(position).name);
        // The listener is set again on each bind, so a recycled row reports the position it was
        // last bound to.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openAlbum(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
