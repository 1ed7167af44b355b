// Photo picker's folder tap: makes the tapped bucket current and shows its photos in the grid.
package com.app.common;

import android.view.View;

import com.ads.ItemClickCallback;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSelectPhotosActivity;

public class FolderLeftClickListener implements ItemClickCallback {
    public final EditMagicalSelectPhotosActivity activity;

    public FolderLeftClickListener(EditMagicalSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object bucketId) {
        activity.app.setCurrentBucketId((String) bucketId);
        activity.folderLeftAdapter.notifyDataSetChanged();
        activity.folderRightAdapter.notifyDataSetChanged();
    }
}
