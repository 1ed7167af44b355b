/*
 * Feeds a list of AudioItem2 songs to a list view, one row each with title and duration, and
 * reuses inflated rows through a ViewHolder kept in the row's tag. Tapping a row marks the
 * application active and stores the song path in AppPaths.songPath. It then stops and releases
 * both shared MediaPlayers held in AdManager and opens DK_EditorAudioPlayer with the path under
 * "song" and "isfrom" set to true.
 */
package com.ads;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorAudioPlayer;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.util.ArrayList;

public class AudioSelectAdapter extends BaseAdapter {
    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so the
     * adapter reads whatever that list holds at bind time.
     */
    public ArrayList<AudioItem2> songs = new ArrayList<>();
    public LayoutInflater inflater;
    public EditMagicalMyApplication app;

    public AudioSelectAdapter(Context context, ArrayList<AudioItem2> usongsList) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        songs = usongsList;
        app = EditMagicalMyApplication.instance;

    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int arg0) {
        return songs.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an item's id changes if items before it are added or
        // removed.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder = null;
        // Child views are looked up only when a row is first inflated; recycled rows take the
        // cached holder back from their tag.
        if (rowView == null) {
            viewHolder = new ViewHolder();
            rowView = inflater.inflate(R.layout.dk_mbyp_audio_select_row, null);
            viewHolder.rowLayout = (LinearLayout) rowView.findViewById(R.id.mainlinearid);
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.row_title);
            viewHolder.durationView = (TextView) rowView.findViewById(R.id.row_Duration);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        viewHolder.durationView.setText(songs.get(position).duration);
        viewHolder.titleView.setText(songs.get(position).title);

        // The listener is set again on every bind so that a recycled row opens the song at its
        // current position, not the one it showed before.
        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.isActive = true;

                AppPaths.songPath = songs.get(position).path;

                // Each shared player is stopped if playing, released and set to null, so no
                // earlier playback keeps running once the editor player opens.
                if (AdManager.musicPlayer != null) {
                    if (AdManager.musicPlayer.isPlaying()) {
                        AdManager.musicPlayer.stop();
                    }
                    AdManager.musicPlayer.release();
                    AdManager.musicPlayer = null;
                }
                if (AdManager.audioPlayer != null) {
                    if (AdManager.audioPlayer.isPlaying()) {
                        AdManager.audioPlayer.stop();
                    }
                    AdManager.audioPlayer.release();
                    AdManager.audioPlayer = null;
                }

                Log.d("ghtfxc ", "a  " + songs.get(position).path);
                Intent intent = new Intent(context, DK_EditorAudioPlayer.class);
                Bundle bundle = new Bundle();
                // These two extras keys are what the started activity receives: the song path and
                // the true "isfrom" flag.
                bundle.putString("song", songs.get(position).path);
                bundle.putBoolean("isfrom", true);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        return rowView;
    }

    public static class ViewHolder {
        public TextView titleView;
        public TextView durationView;
        public LinearLayout rowLayout;
    }
}
