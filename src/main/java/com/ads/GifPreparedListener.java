/*
 * Sets up the trim controls of the video-to-GIF screen once its MediaPlayer is prepared. It
 * installs a range listener on the activity's slice seek bar. On each change, the listener updates
 * the start, end and duration labels and writes the range into the activity's time strings and
 * videoPlayerState. The bar is then sized to the full media duration with the thumbs at both ends,
 * and the video is seeked to 100 ms.
 */
package com.ads;

import android.media.MediaPlayer;
import android.widget.TextView;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoGIF.DK_ActivityVideoToGIF;

public class GifPreparedListener implements MediaPlayer.OnPreparedListener {


    public final DK_ActivityVideoToGIF activity;

    public GifPreparedListener(DK_ActivityVideoToGIF activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.videoSliceSeekBar.setSeekBarChangeListener(new DK_EditorVideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void onRangeChanged(int startMs, int endMs) {

                // Only when the bar reports thumb 1 does the preview seek, to the bar's left
                // progress; other changes only update the text and state.
                if (activity.videoSliceSeekBar.getSelectedThumb() == 1) {
                    activity.videoView.seekTo(activity.videoSliceSeekBar.getLeftProgress());
                }
                activity.textViewLeft.setText(DK_ActivityVideoToGIF.formatTime(startMs));
                activity.textViewRight.setText(DK_ActivityVideoToGIF.formatTime(endMs));
                activity.startTime = DK_ActivityVideoToGIF.formatTime(startMs);
                activity.videoPlayerState.start = startMs;
                activity.endTime = DK_ActivityVideoToGIF.formatTime(endMs);
                activity.videoPlayerState.stop = endMs;
                TextView durationView = activity.textViewDuration;
                // Duration is in whole seconds, each end truncated first: startMs=1500, endMs=65900 gives
                // 65-1=64 s, shown as 00:01:04.
                durationView.setText(CommonUtils.newBuilder("Duration : ").append(String.format("%02d:%02d:%02d", Integer.valueOf(((endMs / 1000) - (startMs / 1000)) / 3600), Integer.valueOf(((endMs / 1000) - (startMs / 1000)) % 3600 / 60), Integer.valueOf(((endMs / 1000) - (startMs / 1000)) % 60))).toString());
            }
        });


        // getDuration is in milliseconds, the same unit the range listener receives as startMs and
        // endMs.
        activity.endTime = DK_ActivityVideoToGIF.formatTime(mediaPlayer.getDuration());
        activity.videoSliceSeekBar.setMaxValue(mediaPlayer.getDuration());
        activity.videoSliceSeekBar.setLeftProgress(0);
        activity.videoSliceSeekBar.setRightProgress(mediaPlayer.getDuration());
        activity.videoSliceSeekBar.setProgressMinDiff(0);
        activity.videoView.seekTo(100);

    }
}
