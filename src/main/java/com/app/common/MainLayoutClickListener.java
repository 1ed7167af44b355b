// Tap on the photo of the lyrical photo editor: closes the open tool panel.
package com.app.common;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalPhotoEditorActivity;

public class MainLayoutClickListener implements View.OnClickListener {
    public EditLyricalPhotoEditorActivity activity;

    public MainLayoutClickListener(EditLyricalPhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editorFlipper.setVisibility(View.GONE);
    }
}
