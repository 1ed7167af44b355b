/*
 * Item click callback for the photo selection screen. While media is selected and the screen was
 * not opened from preview, it shows the selected count and refreshes the choose adapter.
 */
package com.ads;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSelectPhotosActivity;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

public class  SelectPhotosClickListener implements ItemClickCallback {
    public final EditMagicalSelectPhotosActivity activity;
    public EditMagicalMyApplication application;

    public SelectPhotosClickListener(EditMagicalSelectPhotosActivity activity) {
        this.activity = activity;
        this.application = EditMagicalMyApplication.instance;
    }

    public void onClick(View view, Object item) {
        // The size check reads the activity's app, while the count shown is read from the
        // application instance captured at construction.
        if (this.activity.app.getSelectedMedia().size() > 0 && !EditMagicalSelectPhotosActivity.fromPreview) {
            this.activity.totalText.setText(String.valueOf(this.application.getSelectedMedia().size()));
            this.activity.chooseAdapter.notifyDataSetChanged();
        }
    }
}
