// Reads the song editor's song (PermissionHandler = the MP3 sound file) off the main thread, then closes the loading
// dialog and lets SongsListRefresher hand the waveform to the editor.
package com.ads;

import com.app.core.SoundLoadCallback;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class HostActivityHolder extends Thread {
    public EditMagicalSongsListActivity activity;
    public final SoundLoadCallback callback;

    public HostActivityHolder(EditMagicalSongsListActivity activity, SoundLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        PermissionHandler soundFile;
        try {
            soundFile = PermissionHandler.create(activity.audioFile.getAbsolutePath(), callback);
        } catch (Exception e) {
            activity.handler.post(() -> {
                activity.progressDialog.dismiss();
                activity.showError(e, R.string.str22);
            });
            return;
        }
        activity.handler.post(() -> {
            activity.progressDialog.dismiss();
            if (soundFile == null) {
                return;
            }
            activity.soundFile = soundFile;
            activity.fileLoaded = true;
            new SongsListRefresher(this, "").run();
        });
    }
}
