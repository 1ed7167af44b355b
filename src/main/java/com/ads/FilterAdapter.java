// Strip of filter thumbnails of the lyrical photo editor; a tap reports the thumbnail's position.
package com.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each entry of icons is one cell. Tapped position n goes on unchanged, and FilterClickListener
 * then lays overlay n+1.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public int[] icons;
    public FilterClickListener listener;

    public FilterAdapter(Context context, int[] icons, FilterClickListener listener) {
        this.context = context;
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Cells are a fixed 140 by 140 pixels, not dp, so their size on screen varies with screen
        // density.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(140, 140));
        imageView.setPadding(6, 6, 6, 6);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ImageView) holder.itemView).setImageResource(icons[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. The adapter itself never reorders icons,
                // so the captured value still names the tapped icon.
                listener.onFilterClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is one cell per icon.
        return icons.length;
    }
}
