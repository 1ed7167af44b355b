// TemplateFragment's category strip: icon and name per category, the selected one highlighted; a tap reports it.
package com.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

/**
 * Holds the selected row itself, so a tap updates the highlight and then tells the fragment.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    public final Context context;
    public final ArrayList<TemplateCategory> categories;
    public final OnCategoryClickListener listener;
    /**
     * Category backgrounds and icons are picked by position modulo the array length, so they may
     * be shorter than the category list but must not be empty.
     */
    public final int[] backgrounds;
    public final int[] icons;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public CategoryAdapter(Context context, ArrayList<TemplateCategory> categories, OnCategoryClickListener listener, int[] backgrounds, int[] icons) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
        this.backgrounds = backgrounds;
        this.icons = icons;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.dk_mbitf_item_template_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        final TemplateCategory category = categories.get(position);
        holder.name.setText(category.name);
        // Example: with 3 backgrounds, the category at position 4 gets background index 1.
        holder.icon.setBackgroundResource(backgrounds[position % backgrounds.length]);
        holder.icon.setImageResource(icons[position % icons.length]);
        // Only the row matching selectedPosition gets selected_blue; every other row is white.
        holder.name.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.selected_blue : R.color.white));
        // A new listener is set on each bind, so a recycled holder reports the category and
        // position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Rebinds every row so the old selection turns white and the new one blue, before
                // the listener runs.
                notifyDataSetChanged();
                listener.onCategoryClicked(category, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Caches the icon and name views of a row layout, so binding needs no lookups.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public CategoryHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_category);
            name = itemView.findViewById(R.id.txt_category);
        }
    }
}
