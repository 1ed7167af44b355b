/*
 * Tells the host EditMagicalSongsListActivity that sounds have loaded by calling onSoundLoaded
 * when run; the stored text is not read by run.
 */
package com.ads;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class SongsListRefresher implements Runnable {
    public final HostActivityHolder host;
    public final String text;

    public SongsListRefresher(HostActivityHolder host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void run() {
        EditMagicalSongsListActivity activity = host.activity;
        new Exception();
        activity.onSoundLoaded();
    }
}
