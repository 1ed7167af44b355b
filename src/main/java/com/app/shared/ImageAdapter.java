// Story-maker image editor strip: one cell per image slot of the template (its photo or an empty mark);
// a tap reports the slot.
package com.app.shared;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.StoryImageView;
import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    public final Context context;
    public List<StoryImageView> items;
    public final ImageSelectListener listener;
    /**
     * -1 matches no position, so no cell is highlighted until this is set from outside the
     * adapter.
     */
    public int selectedIndex = -1;

    public interface ImageSelectListener {
        void onImageSelect(StoryImageView image, int index);
    }

    public ImageAdapter(Context context, List<StoryImageView> items, ImageSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are built in code rather than inflated, and each one is a plain ImageView that
        // onBindViewHolder casts back.
        ImageView cell = new ImageView(context);
        // 56 dp in pixels. At density 2.0 this gives 112 px square cells with margins of 112 / 10
        // = 11 px (integer division).
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 10, size / 10, size / 10, size / 10);
        cell.setLayoutParams(params);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 4-pixel padding (raw pixels, not dp) lets the background colour show around the
        // image as a frame. That frame is how the selected cell stands out in cyan.
        cell.setPadding(4, 4, 4, 4);
        return new ImageHolder(cell);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        final StoryImageView image = items.get(position);
        ImageView cell = (ImageView) holder.itemView;
        cell.setBackgroundColor(position == selectedIndex ? Color.CYAN : Color.DKGRAY);
        // An empty path means an unfilled slot. Glide is cleared for the recycled cell first, so
        // an earlier load can't later replace the placeholder.
        if (image.getCurrentImage().equals("")) {
            Glide.with(context).clear(cell);
            cell.setImageResource(R.drawable.gallarypluse);
        } else {
            Glide.with(context).load(image.getCurrentImage()).into(cell);
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is reported, but selectedIndex is never changed here. To move
                // the highlight, the caller must set selectedIndex and rebind the cells.
                listener.onImageSelect(image, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds nothing to ViewHolder, and itemView is the cell ImageView.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(View itemView) {
            super(itemView);
        }
    }
}
