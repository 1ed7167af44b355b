// My stories grid: one card per saved story video (its thumbnail from the thumbnail folder and its name);
// a tap reports the file.
package com.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Binds a list of story video files to cards. files may be null, which shows an empty grid.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryHolder> {
    public final Context context;
    public ArrayList<File> files;
    public final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(File file);
    }

    public StoryAdapter(Context context, ArrayList<File> files, OnItemClickListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoryHolder(LayoutInflater.from(context).inflate(R.layout.dk_mbitf_item_story, parent, false));
    }

    @Override
    public void onBindViewHolder(StoryHolder holder, int position) {
        // Held final so the click listener below reports this row's file.
        final File file = files.get(position);
        holder.name.setText(file.getName());
        // The thumbnail is found by the video's name with .mp4 swapped for .jpeg in the thumbnail
        // folder, e.g. story1.mp4 looks for story1.jpeg. replace swaps every ".mp4" in the name,
        // not just the suffix.
        File thumbnail = new File(PathConstants.thumbnailFolder, file.getName().replace(".mp4", ".jpeg"));
        // When no thumbnail file exists, the video file itself is given to Glide instead.
        Glide.with(context).load(thumbnail.exists() ? thumbnail : file).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(file);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return files == null ? 0 : files.size();
    }

    public static class StoryHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;

        public StoryHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_story_thumb);
            name = itemView.findViewById(R.id.txt_story_name);
        }
    }
}
