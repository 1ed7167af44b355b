// Prepares the song editor's MediaPlayer for the loaded song off the main thread.
package com.app.core;

import android.media.AudioManager;
import android.media.MediaPlayer;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class LoadSoundThread extends Thread {
    public final EditMagicalSongsListActivity activity;

    public LoadSoundThread(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.setDataSource(activity.audioFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous and can block while the file is read, which is why it runs
            // on this thread.
            player.prepare();
            // mediaPlayer and playerAllocated are set only after prepare succeeds, so a failed
            // player never becomes the activity's.
            activity.mediaPlayer = player;
            activity.playerAllocated = true;
        } catch (Exception e) {
            // A partly set up player is released before the str22 error is posted to the main
            // thread.
            if (player != null) {
                player.release();
            }
            activity.handler.post(() -> activity.showError(e, R.string.str22));
        }
    }
}
