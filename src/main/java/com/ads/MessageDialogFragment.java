/*
 * Dialog fragment that shows a full-screen, title-less dialog built from the dialog_selectmsg
 * layout, whose iv_button view dismisses it when clicked.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.Objects;

@SuppressLint({"ValidFragment"})
public class MessageDialogFragment extends DialogFragment {

    public Dialog dialog;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialog = super.onCreateDialog(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView
        // below, because the window throws if features are requested after content is set.
        Objects.requireNonNull(this.dialog.getWindow()).requestFeature(1);
        CommonUtils.setWindowColor(0, this.dialog.getWindow());
        this.dialog.setContentView(R.layout.dialog_selectmsg);
        // -1 is MATCH_PARENT, so the dialog window fills both width and height.
        this.dialog.getWindow().setLayout(-1, -1);

        ((TextView) this.dialog.findViewById(R.id.iv_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MessageDialogFragment.this.dialog.dismiss();
            }
        });
        return this.dialog;
    }
}
