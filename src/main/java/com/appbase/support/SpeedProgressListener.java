/*
 * Keeps the fast-motion activity's speedLevel equal to the speed bar's whole-number value each
 * time it changes. The release and final callbacks are empty, so the level follows the bar live
 * while the user drags.
 */
package com.appbase.support;

import com.xw.repo.BubbleSeekBar;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_FastMotion.DK_ActivityFastMotion;

/**
 * Speed bar of the fast-motion tool: the bar's value is the speed-up level (2 = 2x ... 8 = 8x).
 */
public class SpeedProgressListener implements BubbleSeekBar.OnProgressChangedListener {
    public final DK_ActivityFastMotion activity;

    public SpeedProgressListener(DK_ActivityFastMotion activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // The int progress is stored and progressFloat is ignored, so speedLevel is always a whole
        // level such as 2 or 8.
        activity.speedLevel = progress;
    }

    /**
     * Nothing is needed on release, because onProgressChanged has already stored the last value.
     */
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }
}
