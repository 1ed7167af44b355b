/*
 * Once the rotate screen's media player is prepared, sets up the activity's trim seek bar and play
 * button. The seek bar spans the whole clip, from 0 to the player duration, with the thumbs at
 * both ends and no minimum gap. Each range change updates the activity's time labels, formatted
 * texts, trimRange and millisecond fields. The play button flips the activity's playing flag and
 * icon, then calls updatePlayState.
 */
package com.ads;

import android.media.MediaPlayer;
import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoRotate.DK_ActivityVideoRotate;

public class VideoRotatePreparedListener implements MediaPlayer.OnPreparedListener {

    public final DK_ActivityVideoRotate rotateActivity;

    public  VideoRotatePreparedListener(DK_ActivityVideoRotate rotateActivity) {
        this.rotateActivity=rotateActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        rotateActivity.seekBar.setSeekBarChangeListener(new DK_EditorVideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void onRangeChanged(int i, int j) {
                // When the selected thumb is 1, the video seeks to the left progress; otherwise
                // only the labels and fields change.
                if (rotateActivity.seekBar.getSelectedThumb() == 1) {
                    rotateActivity.videoView.seekTo(rotateActivity.seekBar.getLeftProgress());
                }
                rotateActivity.startTimeView.setText(DK_ActivityVideoRotate.formatTime(i, true));
                rotateActivity.endTimeView.setText(DK_ActivityVideoRotate.formatTime(j, true));
                // durationText gets the end position, so after any change it holds the range end,
                // not the clip length.
                rotateActivity.startTimeText = DK_ActivityVideoRotate.formatTime(i, true);
                rotateActivity.trimRange.start = i;
                rotateActivity.durationText = DK_ActivityVideoRotate.formatTime(j, true);
                rotateActivity.trimRange.end = j;
                rotateActivity.startMillis = i;
                rotateActivity.endMillis = j;
            }
        });
        // Until the first range change, durationText holds the full clip length.
        rotateActivity.durationText = DK_ActivityVideoRotate.formatTime(mediaPlayer.getDuration(), true);
        rotateActivity.seekBar.setMaxValue(mediaPlayer.getDuration());
        rotateActivity.seekBar.setLeftProgress(0);
        rotateActivity.seekBar.setRightProgress(mediaPlayer.getDuration());
        // A minimum gap of 0 lets both thumbs meet, giving a zero-length range.
        rotateActivity.seekBar.setProgressMinDiff(0);
        rotateActivity.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon shows the next action: pause while playing, play while stopped.
                // updatePlayState runs after the flag changes, so it sees the new value.
                if (rotateActivity.playing) {
                    rotateActivity.playButton.setBackgroundResource(R.drawable.btn_play_song);
                    rotateActivity.playing = false;
                    rotateActivity.updatePlayState();
                    return;
                }
                rotateActivity.playButton.setBackgroundResource(R.drawable.btn_pause_song);
                rotateActivity.playing = true;
                rotateActivity.updatePlayState();
            }
        });
    }
}
