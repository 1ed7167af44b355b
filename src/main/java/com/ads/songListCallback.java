// Answer of a song picker page's song request (<mainUrl>/Get_Data.php/<language>/<category>): fills the page's
// song lists from {"data":[{"name","lyrics","audio","audio_size"}]} and shows them in its list.
package com.ads;

import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import faces.funnyvideomaker.makefunnyvideo.R;

public class songListCallback implements ResponseListener {
    public final SongPickerFragment fragment;

    public songListCallback(SongPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optJSONArray gives null when "data" is missing or is not an array; the loop condition
        // then stops at once, and the page shows no songs.
        JSONArray data = response.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            try {
                // Each entry's index becomes the song's id. A null entry, or a missing or mistyped
                // key, throws here, and the catch skips only that entry, so the rest still load.
                SongPickerFragment.SongItem song = new SongPickerFragment.SongItem(i, item.getString("name"),
                        item.getString("lyrics"), item.getString("audio"), item.getInt("audio_size"));
                // The same SongItem object goes into both lists.
                fragment.songs.add(song);
                fragment.allSongs.add(song);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment.loading.setVisibility(View.GONE);
        // The view is null once the fragment's view is gone, so a late reply still hides the
        // loading view but attaches no adapter.
        if (fragment.getView() != null) {
            ((ListView) fragment.getView().findViewById(R.id.listview)).setAdapter(fragment.listAdapter);
        }
    }

    @Override
    public void onError(ResponseError error) {
        fragment.loading.setVisibility(View.GONE);
    }
}
