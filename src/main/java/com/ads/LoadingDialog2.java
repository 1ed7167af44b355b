// Non-cancelable "please wait" dialog shown while the lyrical screens load or write files.
package com.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * The lint rule against a non-default fragment constructor is suppressed, because the second
 * constructor takes a Context.
 */
@SuppressLint("ValidFragment")
public class LoadingDialog2 extends DialogFragment {
    public Context context;

    /**
     * The system uses this no-argument constructor when it recreates the fragment.
     */
    public LoadingDialog2() {
    }

    public LoadingDialog2(Context context) {
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The content is a bare ProgressBar built in code, with no layout file.
        dialog.setContentView(new ProgressBar(getContext()));
        return dialog;
    }
}
