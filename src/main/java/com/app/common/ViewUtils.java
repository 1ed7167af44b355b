package com.app.common;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import faces.funnyvideomaker.makefunnyvideo.R;

/**
 * Click feedback of the tools menu buttons: the bounce animation on the tapped view.
 */
public class ViewUtils {
    public static void playClickFeedback(Activity activity, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bouncetouch));
    }
}
