// Base of the app's dialog fragments (song download dialogs): an androidx DialogFragment.
package com.ads;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BaseDialog extends DialogFragment {

    /**
     * A dialog the system restores after a rotation or a restart has lost the song and listener
     * its constructor took, so it closes at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }
}
