/*
 * A list of device songs for the mixer. Each row reuses ArrayAdapter's simple_list_item_1 TextView
 * and shows the song title. A tap returns the title and path to the caller and closes the list
 * screen.
 */
package com.app.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of DK_AllSongListActivity: a tap returns the song to the mixer (RESULT_OK, "key" = title, "keypath" = path).
 */
public class SongAdapter extends ArrayAdapter<SongItem> {
    public final Activity activity;

    public SongAdapter(Activity activity, ArrayList<SongItem> songs) {
        super(activity, android.R.layout.simple_list_item_1, songs);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 is a bare TextView, so the cast holds. Its default text, the item's
        // toString, is replaced by the title.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).title);
        // A new listener is set on every bind, so a recycled row always reports the song at its
        // current position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("key", getItem(position).title).putExtra("keypath", getItem(position).path));
                activity.finish();
            }
        });
        return row;
    }
}
