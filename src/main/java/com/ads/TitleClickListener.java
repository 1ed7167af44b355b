// Title tap in the particle photo picker: from an album's images back to the album list, else closes the picker.
package com.ads;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.gallary.DK_YL_LyricalImagePickerActivity;

public class TitleClickListener implements View.OnClickListener {
    public final DK_YL_LyricalImagePickerActivity activity;

    public TitleClickListener(DK_YL_LyricalImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageFragment != null && activity.imageFragment.isVisible()) {
            DK_YL_LyricalImagePickerActivity.titleView.setText("Select Album");
            activity.getSupportFragmentManager().beginTransaction().replace(faces.funnyvideomaker.makefunnyvideo.R.id.frame_image_picker, activity.albumFragment).commit();
            return;
        }
        activity.finish();
    }
}
