// Photo picker's chosen-photos strip: the Application's selection in pick order; a tap hands the position to
// onItemClick. expanded follows the sliding panel.
package com.app.common;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.ItemClickCallback;
import com.ads.SelectedImage;
import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSelectPhotosActivity;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

public class ChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final EditMagicalSelectPhotosActivity activity;
    public final EditMagicalMyApplication app;
    /**
     * Set by the activity; a tap with no callback set does nothing.
     */
    public ItemClickCallback onItemClick;
    public boolean expanded;

    public ChooseAdapter(EditMagicalSelectPhotosActivity activity) {
        this.activity = activity;
        this.app = EditMagicalMyApplication.instance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp is converted to pixels by the screen density; for example, density 2.0 gives 128
        // px square thumbnails.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView thumb = new ImageView(parent.getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; the
        // ImageView itself is the holder's itemView.
        return new RecyclerView.ViewHolder(thumb) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows follow the Application's selection list directly, so position n shows the nth
        // picked photo.
        SelectedImage image = (SelectedImage) app.getSelectedMedia().get(position);
        Glide.with(activity).load(image.path).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                // getAdapterPosition is read at tap time rather than using the bound position,
                // because removing a photo shifts the rows after it.
                onItemClick.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the selection, so notifyDataSetChanged after any add, remove
        // or clear shows the new number of rows.
        return app.getSelectedMedia().size();
    }
}
