/*
 * Shows category names in a RecyclerView. The entry at selectedIndex gets the orange selector
 * background and white text, and every other entry gets no background and gray text. Each bound
 * row gets an EffectCategoryClickListener built with this adapter, its position and its name,
 * while the EffectCategoryListener interface reports a position and a name to whoever supplies it.
 */
package com.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

public class EffectCategoryAdapter extends RecyclerView.Adapter {

    /**
     * The initial empty list is replaced by the constructor's argument, which the adapter then
     * reads directly.
     */
    public ArrayList<String> items = new ArrayList<>();
    public EffectCategoryListener listener;
    public Context context;
    /**
     * Starts at 0, so the first name is highlighted until selectedIndex changes.
     */
    public int selectedIndex = 0;

    public class EffectCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View selectorView;


        public EffectCategoryViewHolder(View itemView) {
            super(itemView);
            selectorView = itemView.findViewById(R.id.selector);
            nameView = (TextView) itemView.findViewById(R.id.category_name);
        }
    }

    public interface EffectCategoryListener {
        void onCategorySelected(int position, String name);
    }

    public EffectCategoryAdapter(ArrayList<String> items, Context context, EffectCategoryListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectCategoryViewHolder(
                LayoutInflater.from(context).inflate(R.layout.effect_category_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EffectCategoryViewHolder viewHolder = (EffectCategoryViewHolder) holder;
        String name = items.get(position);
        viewHolder.nameView.setText(name);
        if (selectedIndex == position) {
            viewHolder.selectorView.setBackgroundResource(R.drawable.orange_selector);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Resource 0 clears the background, which a recycled row needs when it last showed the
            // highlighted entry.
            viewHolder.selectorView.setBackgroundResource(0);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.gray_text));
        }
        // Position and name are captured at bind time, so the listener keeps the values of this
        // bind.
        viewHolder.itemView.setOnClickListener(new EffectCategoryClickListener(this, position, name));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
