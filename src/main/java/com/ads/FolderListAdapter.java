// MusicSelectionActivity's folder strip: one entry per audio folder (its name); a tap goes to the FolderClickListener.
package com.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

/**
 * The context must be the MusicSelectionActivity itself, because each tap casts it to that class
 * before calling the listener.
 */
public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<AudioFolder> folders;
    public Context context;
    public FolderClickListener listener;

    public FolderListAdapter(ArrayList<AudioFolder> folders, Context context, FolderClickListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root must be a TextView, since onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.music_folder_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(folders.get(position).name);
        // The position is read at tap time. FolderClickListener indexes task.audioFolders with it,
        // so that list and folders must keep the same order.
        holder.itemView.setOnClickListener(v -> listener.onFolderClick((MusicSelectionActivity) context, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
