// MusicSelectionActivity's folder strip: a tapped folder becomes the current path and its audio files load into the file list.
package com.ads;

public class FolderClickListener {
    public final MusicSelectionActivity.FolderLoadTask task;

    public FolderClickListener(MusicSelectionActivity.FolderLoadTask task) {
        this.task = task;
    }

    public void onFolderClick(MusicSelectionActivity activity, int position) {
        MusicSelectionActivity.currentPath = task.audioFolders.get(position).getPath();
        activity.new FileLoadTask(MusicSelectionActivity.currentPath).execute();
    }
}
