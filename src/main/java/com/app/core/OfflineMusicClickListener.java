// Song editor "Offline Music" tab: shows the device's songs.
package com.app.core;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class OfflineMusicClickListener implements View.OnClickListener {
    public final EditMagicalSongsListActivity activity;

    public OfflineMusicClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Shows the local list and sets the online list to GONE, not INVISIBLE, so the hidden list
        // takes no layout space.
        activity.localRecycler.setVisibility(View.VISIBLE);
        activity.onlineRecycler.setVisibility(View.GONE);
    }
}
