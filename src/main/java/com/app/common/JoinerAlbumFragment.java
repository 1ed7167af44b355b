/*
 * Fills the inherited videos list with every .mp4 file found directly in
 * Documents/VEditor/<VideoJoiner>, without looking in subfolders, and gives each entry an empty
 * last field.
 */
package com.app.common;

import android.net.Uri;

import com.ads.VideoItem2;
import com.ads.VideoListFragment;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;

/**
 * MY ALBUM page of the joiner list: the joined videos in Documents/VEditor/<VideoJoiner>.
 */
public class JoinerAlbumFragment extends VideoListFragment {
    @Override
    public boolean loadVideos() {
        // listFiles returns null when the folder is missing or unreadable, which leaves the page
        // empty.
        File[] files = new File(MainMagicFragmnet.vEditorPath, getResources().getString(R.string.VideoJoiner)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    videos.add(new VideoItem2(file.getName(), Uri.parse(file.getAbsolutePath()), file.getAbsolutePath(), ""));
                }
            }
        }
        // Returns true whether or not any file was added.
        return true;
    }
}
