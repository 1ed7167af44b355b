// The song editor's list of device songs: one checkable row per song; a tap loads that song into the waveform.
package com.app.core;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.CommonUtils;
import com.ads.ConfigListener;

import java.util.ArrayList;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class LocalSongAdapter extends RecyclerView.Adapter<LocalSongAdapter.Holder> {
    public final EditMagicalSongsListActivity owner;
    /**
     * This is a raw list; each element is cast to ConfigListener when its row is bound.
     */
    public final ArrayList songs;
    /**
     * The array is keyed by adapter position. After any tap only one entry is true, which makes
     * the checkboxes act as a single choice.
     */
    public SparseBooleanArray checkedPositions = new SparseBooleanArray();

    public LocalSongAdapter(EditMagicalSongsListActivity owner, ArrayList songs) {
        this.owner = owner;
        this.songs = songs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(CommonUtils.inflateLayout(parent, R.layout.music_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ConfigListener song = (ConfigListener) songs.get(position);
        holder.chkBox.setText(song.displayName);
        holder.chkBox.setChecked(checkedPositions.get(position, false));
        holder.chkBox.setOnClickListener(v -> {
            // Clearing before the put leaves only the tapped row checked.
            checkedPositions.clear();
            checkedPositions.put(position, true);
            // The current song is paused before the new one is picked, so the old song does not go
            // on playing while the new one loads.
            owner.pausePlayback();
            owner.selectedSong = song;
            // selectedSong and sourcePath are set before loadSong is called, and pendingPlay is
            // set just after it.
            owner.sourcePath = song.path;
            owner.loadSong();
            owner.pendingPlay = true;
            // A full rebind redraws every checkbox from checkedPositions, which unchecks the row
            // tapped before.
            notifyDataSetChanged();
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public CheckBox chkBox;

        public Holder(View itemView) {
            super(itemView);
            chkBox = itemView.findViewById(R.id.appChkBox);
        }
    }
}
