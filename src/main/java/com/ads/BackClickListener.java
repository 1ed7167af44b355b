/*
 * Click listener that closes the activity passed to its constructor by calling finish() on it, so
 * whatever view it is attached to acts as a back control.
 */
package com.ads;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class BackClickListener implements View.OnClickListener {

    public final EditMagicalSongsListActivity activity;

    public BackClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
    }
}
