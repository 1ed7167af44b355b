// "Yes" of the main screen's exit dialog: closes the dialog and the app (every screen of the task).
package com.app.common;

import android.app.Activity;
import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;

public class ExitConfirmListener implements View.OnClickListener {
    public final Activity activity;

    public ExitConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((EditMagicalMainActivity) activity).exitDialog.dismiss();
        activity.finishAffinity();
    }
}
