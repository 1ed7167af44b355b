// First-run tutorial target of the lyrical preview (TapTargetView): a tap on the target closes it.
package com.app.common;

import android.app.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

public class TutorialListener extends TapTargetView.Listener {
    public Activity activity;

    public TutorialListener(Activity activity) {
        this.activity = activity;
    }
}
