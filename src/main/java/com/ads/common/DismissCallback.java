// mbit maker's watermark dialog: once the yes/no choice closes it, the video is made with that choice.
package com.ads.common;

import android.content.DialogInterface;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.mbitMakerMVActivity;

public class DismissCallback implements DialogInterface.OnDismissListener {
    public final mbitMakerMVActivity activity;

    public DismissCallback(mbitMakerMVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.prepareOutputPath();
    }
}
