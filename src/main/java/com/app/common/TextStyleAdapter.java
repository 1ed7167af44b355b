// Grid of the text styles, each previewed by a StoryJSTextView running that style's effect; a tap reports the style.
package com.app.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.Story_Model.mojoanimate.text.view.StoryJSTextView;

/**
 * One row per TextStyle constant, where the row position is the constant's ordinal; each row
 * previews its style with a live StoryJSTextView.
 */
public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.Holder> {
    public interface SelectListener {
        void onStyleSelected(TextStyle textStyle);
    }

    public final Context context;
    public final SelectListener listener;
    /**
     * Holds the preview view last bound at each position, indexed by ordinal. A rebind replaces
     * the entry, and entries stay set after their rows scroll away.
     */
    public final StoryJSTextView[] textViews = new StoryJSTextView[TextStyle.values().length];

    public TextStyleAdapter(Context context, SelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(context);
        // Rows are a fixed 240 px tall and as wide as the list.
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
        return new Holder(frame);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // A recycled frame drops its old preview first, so each bind shows exactly one view with a
        // freshly built effect.
        frame.removeAllViews();
        StoryJSTextView textView = new StoryJSTextView(context);
        textView.setText("Text");
        textView.setTextColor(Color.WHITE);
        // TextStyleManager supplies a new effect for this style, with its own sample text and
        // font.
        textView.attachModel(TextStyleManager.getInstance().build(TextStyle.values()[position]), true);
        frame.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textViews[position] = textView;
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position maps back to the same constant that was shown in the row.
                listener.onStyleSelected(TextStyle.values()[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count tracks the enum, so adding a TextStyle adds a row; TextStyleManager then
        // gives it the default effect unless a case is added.
        return TextStyle.values().length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
