// TemplateFragment's carousel: one card per story template (name and preview); a tap reports the template.
package com.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

/**
 * A carousel adapter over a list typed as Object. onBindViewHolder casts every entry to
 * TemplateItem, so an entry of any other type throws ClassCastException.
 */
public class TemplatePreviewAdapter extends RecyclerView.Adapter<TemplatePreviewAdapter.TemplatePreviewHolder> {
    public final Context context;
    public final ArrayList<Object> templates;
    public final OnTemplateClickListener listener;

    public TemplatePreviewAdapter(Context context, ArrayList<Object> templates, OnTemplateClickListener listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;
    }

    @Override
    public TemplatePreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplatePreviewHolder(LayoutInflater.from(context).inflate(R.layout.dk_mbitf_item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplatePreviewHolder holder, final int position) {
        final TemplateItem template = (TemplateItem) templates.get(position);
        holder.name.setText(template.name);
        // Each holder keeps one PreviewPlayer, so binding only swaps the template it points at.
        // Binding neither starts nor stops it.
        holder.player.template = template;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the template together with the position captured when this row was
                // bound.
                listener.onTemplateClicked(template, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public static class TemplatePreviewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final PreviewPlayer player;

        public TemplatePreviewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_template_name);
            // Each holder builds its own PreviewPlayer on the card's preview frame, once for each
            // created view.
            player = new PreviewPlayer((FrameLayout) itemView.findViewById(R.id.fl_template_preview));
        }
    }

    /** Plays a card's template preview while the card is centred. */
    public static class PreviewPlayer {
        public final FrameLayout frame;
        public TemplateItem template;
        /**
         * Only records whether start or stop was called last. Neither method touches the frame or
         * the template.
         */
        public boolean playing;

        public PreviewPlayer(FrameLayout frame) {
            this.frame = frame;
        }

        public void start() {
            playing = true;
        }

        public void stop() {
            playing = false;
        }
    }
}
