// Colour strip of the story-maker (and particle) text/background editors: the first cell clears the colour,
// the others pick one of the given colours.
package com.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds its cells in code, not from a layout: cell 0 is the clear cell and cell n shows colors[n
 * − 1].
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    public final Context context;
    public final int[] colors;
    public final ColorSelectListener listener;

    /**
     * onColorSelected gets the colour int of the tapped cell; onColorCleared is sent only by the
     * first cell.
     */
    public interface ColorSelectListener {
        void onColorSelected(int color);

        void onColorCleared();
    }

    public ColorAdapter(Context context, int[] colors, ColorSelectListener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        // Cells are 40 dp squares with 5 dp margins (size / 8): at density 2 that is 80 px with 10
        // px margins.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        cell.setLayoutParams(params);
        cell.setGravity(android.view.Gravity.CENTER);
        return new ColorHolder(cell);
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        final TextView cell = (TextView) holder.itemView;
        // Position 0 is the clear cell, so colour positions are shifted by one.
        if (position == 0) {
            cell.setBackgroundColor(Color.LTGRAY);
            cell.setText("X");
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorCleared();
                }
            });
            // Returning here keeps the clear cell from reading colors[-1].
            return;
        }
        final int color = colors[position - 1];
        // A recycled holder may last have shown the clear cell, so its "X" text and grey
        // background are replaced.
        cell.setText("");
        cell.setBackgroundColor(color);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onColorSelected(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell more than there are colours; with an empty array only the clear cell shows.
        return colors.length + 1;
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {
        public ColorHolder(View itemView) {
            super(itemView);
        }
    }
}
