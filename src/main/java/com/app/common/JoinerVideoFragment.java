package com.app.common;

import android.content.Intent;
import android.widget.Toast;

import com.app.shared.VideoPaths;

import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityVideoJoiner;

/**
 * VIDEO page of the joiner list: taps pick two videos (a tap on a picked one drops it; a new pick after a pair
 * starts over); the second pick opens the joiner.
 */
public class JoinerVideoFragment extends VideoPickerFragment {
    @Override
    public void openVideo(String path) {
        if (VideoPaths.paths.remove(path)) {
            return;
        }
        if (VideoPaths.paths.size() >= 2) {
            VideoPaths.paths.clear();
        }
        VideoPaths.paths.add(path);
        Toast.makeText(getActivity(), VideoPaths.paths.size() + " of 2 videos selected", Toast.LENGTH_SHORT).show();
        if (VideoPaths.paths.size() == 2) {
            startActivity(new Intent(getActivity(), DK_ActivityVideoJoiner.class));
        }
    }
}
