/*
 * RecyclerView adapter that lists font files from the assets "fonts/" folder, showing each name in
 * its own typeface. selectedFont holds the last clicked file, and binding shows the indicator only
 * on the row whose file name equals it. A click tells the listener, records the choice and rebinds
 * every row, so the old indicator disappears.
 */
package com.ads;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public Context context;
    public ArrayList<String> fonts;
    public OnFontSelectedListener listener;
    public String selectedFont = "";

    public interface OnFontSelectedListener {
        void onFontSelected(String fontName);
    }

    public FontAdapter(Context context, ArrayList<String> fonts, OnFontSelectedListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(this.context).inflate(R.layout.dk_mbitf_item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        View view;
        String item = this.fonts.get(position);
        // The typeface is loaded from assets on every bind, not cached.
        holder.fontName.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + item));
        // Drops the extension, so "Foo.ttf" shows as "Foo". Each name needs a dot, because
        // lastIndexOf returns -1 otherwise and substring(0, -1) throws.
        holder.fontName.setText(item.substring(0, item.lastIndexOf(".")));
        int visibility = 0;
        if (this.selectedFont.equals(item)) {
            view = holder.selectedIndicator;
        } else {
            view = holder.selectedIndicator;
            // 4 is View.INVISIBLE, which keeps the indicator's space in the row; the 0 above is
            // View.VISIBLE.
            visibility = 4;
        }
        view.setVisibility(visibility);
        // A new listener per bind captures this row's file name, so recycled views report the
        // right font.
        holder.clickArea.setOnClickListener(new FontClickListener(item));
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout clickArea;
        public TextView fontName;
        public View selectedIndicator;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.fontName = (TextView) itemView.findViewById(R.id.tvFont);
            this.selectedIndicator = itemView.findViewById(R.id.viewSelected);
            this.clickArea = (RelativeLayout) itemView.findViewById(R.id.clickevent);
        }
    }

    public class FontClickListener implements View.OnClickListener {
        public final String fontFile;

        public FontClickListener(String fontFile) {
            this.fontFile = fontFile;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a click changes nothing, not even the selection.
            if (FontAdapter.this.listener != null) {
                FontAdapter.this.listener.onFontSelected(this.fontFile);
                FontAdapter.this.selectedFont = this.fontFile;
                FontAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
