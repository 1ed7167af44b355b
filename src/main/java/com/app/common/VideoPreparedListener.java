package com.app.common;

import android.media.MediaPlayer;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoCutter.DK_ActivityVideoCutter;

import java.util.Locale;

/**
 * Sets up the cutter's trim bar once the video is prepared: the whole clip is selected at first; every range change
 * updates the pointer texts and the cut range (startTime/endTime in whole seconds, end rounded up, as the cut command
 * takes them).
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DK_ActivityVideoCutter activity;

    public VideoPreparedListener(DK_ActivityVideoCutter activity) {
        this.activity = activity;
    }

    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.sliceSeekBar.setSeekBarChangeListener(new DK_EditorVideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void onRangeChanged(int leftProgress, int rightProgress) {
                if (activity.sliceSeekBar.getSelectedThumb() == 1) {
                    activity.videoView.seekTo(leftProgress);
                }
                activity.leftPointer.setText(formatTime(leftProgress));
                activity.rightPointer.setText(formatTime(rightProgress));
                activity.durationText.setText(formatTime(rightProgress - leftProgress));
                activity.startTime = leftProgress / 1000;
                activity.endTime = (rightProgress + 999) / 1000;
            }
        });
        activity.sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
        activity.sliceSeekBar.setLeftProgress(0);
        activity.sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
        activity.sliceSeekBar.setProgressMinDiff(1000);
    }
}
