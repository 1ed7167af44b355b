// Photo picker's chosen-photo tap: removes that photo from the selection and updates the strip and the count.
package com.app.common;

import android.view.View;

import com.ads.ItemClickCallback;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSelectPhotosActivity;

public class ChooseClickListener implements ItemClickCallback {
    public final EditMagicalSelectPhotosActivity activity;

    public ChooseClickListener(EditMagicalSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Object position) {
        activity.app.removeMediaAt((Integer) position);
        activity.chooseAdapter.notifyDataSetChanged();
        activity.totalText.setText("Selected Images " + activity.app.getSelectedMedia().size());
    }
}
