package com.ads;

import android.content.Intent;

import com.app.common.VideoPickerFragment;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoGIF.DK_ActivityVideoToGIF;

/**
 * VIDEO page of the Video to GIF / Video to Image list: a tap opens the converter with the video.
 */
public class VideoFragment extends VideoPickerFragment {
    @Override
    public void openVideo(String path) {
        startActivity(new Intent(getActivity(), DK_ActivityVideoToGIF.class).putExtra("path", path));
    }
}
