/*
 * Wires the fast-motion trim bar to the prepared video. The range listener is set first; then the
 * bar is sized to the clip's duration in ms, its thumbs are placed at both ends, and a minimum gap
 * of 1000 ms is set. After that, each range change updates the pointer labels and clipInfo's start
 * and end, and a change made with thumb 1 also seeks the preview.
 */
package com.appbase.support;

import android.media.MediaPlayer;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_FastMotion.DK_ActivityFastMotion;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;

/**
 * Sets up the fast-motion trim bar once the video is prepared: the whole clip is selected at first; every range
 * change updates the pointer texts and clipInfo's range (ms).
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DK_ActivityFastMotion activity;

    public VideoPreparedListener(DK_ActivityFastMotion activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.sliceSeekBar.setSeekBarChangeListener(new DK_EditorVideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void onRangeChanged(int leftProgress, int rightProgress) {
                // The preview seeks only when thumb 1 is selected, and it seeks to the left end.
                // Moving the other thumb leaves playback where it is.
                if (activity.sliceSeekBar.getSelectedThumb() == 1) {
                    activity.videoView.seekTo(leftProgress);
                }
                activity.leftPointer.setText(DK_ActivityFastMotion.formatTime(leftProgress));
                activity.rightPointer.setText(DK_ActivityFastMotion.formatTime(rightProgress));
                // Kept in ms as given. For example, left 1500 and right 4000 store startTime 1500
                // and endTime 4000.
                activity.clipInfo.startTime = leftProgress;
                activity.clipInfo.endTime = rightProgress;
            }
        });
        activity.sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
        activity.sliceSeekBar.setLeftProgress(0);
        activity.sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
        // Keeps the selected range at least 1000 ms long.
        activity.sliceSeekBar.setProgressMinDiff(1000);
    }
}
