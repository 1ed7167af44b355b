// "Close" of the main screen's exit dialog: dismisses the dialog and stays in the app.
package com.app.common;

import android.app.Activity;
import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;

public class ExitCancelListener implements View.OnClickListener {
    public final Activity activity;

    public ExitCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((EditMagicalMainActivity) activity).exitDialog.dismiss();
    }
}
