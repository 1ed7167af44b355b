// MusicSelectionActivity's file list: the audio files of one folder (file name); a tap makes the file selectedPath and marks its row.
package com.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Selection is single: selectedPath holds at most one path, and each bind compares its row with
 * it.
 */
public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> files;
    public Context context;
    public String selectedPath;

    public FileListAdapter(ArrayList<String> files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.music_file_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = files.get(position);
        ((TextView) holder.itemView).setText(new File(path).getName());
        // The selected state lets a state-list background mark the row. While selectedPath is
        // null, no row is marked.
        holder.itemView.setSelected(path.equals(selectedPath));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it matches the current list.
            selectedPath = files.get(holder.getAdapterPosition());
            // A full rebind is needed because the row marked before, wherever it is, must lose its
            // mark as well.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
