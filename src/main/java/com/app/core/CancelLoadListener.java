// Cancelling the song editor's loading dialog stops the reading of the song.
package com.app.core;

import android.content.DialogInterface;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class CancelLoadListener implements DialogInterface.OnCancelListener {
    public final EditMagicalSongsListActivity activity;

    public CancelLoadListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.loading = false;
    }
}
