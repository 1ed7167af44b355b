// Song editor "Select Music" tab: shows the online song list.
package com.app.core;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class SelectMusicClickListener implements View.OnClickListener {
    public final EditMagicalSongsListActivity activity;

    public SelectMusicClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does the reverse of the offline tab: the online list is shown and the local list is set
        // to GONE. After a tap on either tab, one list is visible and the other takes no space.
        activity.onlineRecycler.setVisibility(View.VISIBLE);
        activity.localRecycler.setVisibility(View.GONE);
    }
}
