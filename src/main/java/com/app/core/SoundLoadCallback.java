// Progress of reading the song in the song editor: moves the loading dialog and says whether to go on.
package com.app.core;

import com.ads.PermissionHandler;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class SoundLoadCallback implements PermissionHandler.ProgressListener {
    public final EditMagicalSongsListActivity activity;

    public SoundLoadCallback(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        activity.handler.post(() -> activity.progressDialog.setProgress((int) (activity.progressDialog.getMax() * fractionComplete)));
        return activity.loading;
    }
}
