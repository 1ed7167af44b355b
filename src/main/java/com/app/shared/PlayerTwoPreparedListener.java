package com.app.shared;

import android.media.MediaPlayer;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityVideoJoiner;

/**
 * Sets up the joiner's trim bar of video 2 once it is prepared: the whole clip at first; every range change updates
 * the pointer texts and start2/duration2 (whole seconds, as the join command takes them; duration rounded up).
 */
public class PlayerTwoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DK_ActivityVideoJoiner activity;

    public PlayerTwoPreparedListener(DK_ActivityVideoJoiner activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.seekBar2.setSeekBarChangeListener(new DK_EditorVideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void onRangeChanged(int leftProgress, int rightProgress) {
                if (activity.seekBar2.getSelectedThumb() == 1) {
                    activity.videoView2.seekTo(leftProgress);
                }
                activity.leftPointer2.setText(DK_ActivityVideoJoiner.formatTime(leftProgress));
                activity.rightPointer2.setText(DK_ActivityVideoJoiner.formatTime(rightProgress));
                activity.start2 = leftProgress / 1000;
                activity.duration2 = (rightProgress - leftProgress + 999) / 1000;
            }
        });
        activity.seekBar2.setMaxValue(mediaPlayer.getDuration());
        activity.seekBar2.setLeftProgress(0);
        activity.seekBar2.setRightProgress(mediaPlayer.getDuration());
        activity.seekBar2.setProgressMinDiff(1000);
    }
}
