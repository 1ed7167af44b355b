// Font strip of the lyrical text panel: each font of assets/fonts shown as a sample; a tap hands its typeface on.
package com.ads;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the chosen typeface. Taps in this adapter call the fragment's setTypeface directly.
     */
    public interface FontSelectListener {
        void setTypeface(Typeface typeface);
    }

    /**
     * The fragment supplies the asset manager and is the tap target. It must be attached when rows
     * bind, because getContext is read there.
     */
    public TextEditFragment fragment;
    public String[] fonts;
    public int textColor;
    public int bgColor;

    public FontListAdapter(TextEditFragment fragment, String[] fonts, int textColor, int bgColor) {
        this.fragment = fragment;
        this.fonts = fonts;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are plain TextViews built in code, with padding in pixels and text size 18 sp.
        TextView textView = new TextView(parent.getContext());
        textView.setPadding(24, 12, 24, 12);
        textView.setTextSize(18);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The typeface is built from assets/fonts/<name> on every bind, so the asset is read again
        // each time a row scrolls in. Each entry must name a file present in that folder.
        final Typeface typeface = Typeface.createFromAsset(fragment.getContext().getAssets(), "fonts/" + fonts[position]);
        TextView textView = (TextView) holder.itemView;
        // Every row shows the same sample text, so rows differ only in the shape of the font.
        textView.setText("Abc");
        textView.setTypeface(typeface);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(bgColor);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Typeface built for this row is handed on as it is, so the applied font
                // matches the sample shown.
                fragment.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null font array counts as empty, so the strip shows no rows.
        return fonts == null ? 0 : fonts.length;
    }
}
