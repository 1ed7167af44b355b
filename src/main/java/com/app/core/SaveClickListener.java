// Song editor: exports the marked clip.
package com.app.core;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class SaveClickListener implements View.OnClickListener {
    public final EditMagicalSongsListActivity activity;

    public SaveClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only forwards the tap. The whole export, and which part of the song is saved, is decided
        // by the activity's exportClip.
        activity.exportClip();
    }
}
