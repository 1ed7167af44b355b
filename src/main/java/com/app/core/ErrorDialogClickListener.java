// OK on the song editor's error dialog closes the editor.
package com.app.core;

import android.content.DialogInterface;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final EditMagicalSongsListActivity activity;

    public ErrorDialogClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which value is not checked, so every button of the dialog closes the editor, not
        // only OK.
        activity.finish();
    }
}
