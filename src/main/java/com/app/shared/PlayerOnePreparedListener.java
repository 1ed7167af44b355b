package com.app.shared;

import android.media.MediaPlayer;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityVideoJoiner;

/**
 * Sets up the joiner's trim bar of video 1 once it is prepared: the whole clip at first; every range change updates
 * the pointer texts and start1/duration1 (whole seconds, as the join command takes them; duration rounded up).
 */
public class PlayerOnePreparedListener implements MediaPlayer.OnPreparedListener {
    public final DK_ActivityVideoJoiner activity;

    public PlayerOnePreparedListener(DK_ActivityVideoJoiner activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.seekBar1.setSeekBarChangeListener(new DK_EditorVideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void onRangeChanged(int leftProgress, int rightProgress) {
                if (activity.seekBar1.getSelectedThumb() == 1) {
                    activity.videoView1.seekTo(leftProgress);
                }
                activity.leftPointer1.setText(DK_ActivityVideoJoiner.formatTime(leftProgress));
                activity.rightPointer1.setText(DK_ActivityVideoJoiner.formatTime(rightProgress));
                activity.start1 = leftProgress / 1000;
                activity.duration1 = (rightProgress - leftProgress + 999) / 1000;
            }
        });
        activity.seekBar1.setMaxValue(mediaPlayer.getDuration());
        activity.seekBar1.setLeftProgress(0);
        activity.seekBar1.setRightProgress(mediaPlayer.getDuration());
        activity.seekBar1.setProgressMinDiff(1000);
    }
}
