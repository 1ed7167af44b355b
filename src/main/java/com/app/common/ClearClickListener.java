// Photo picker's Clear button: empties the selection and the chosen-photos strip.
package com.app.common;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSelectPhotosActivity;

public class ClearClickListener implements View.OnClickListener {
    public final EditMagicalSelectPhotosActivity activity;

    public ClearClickListener(EditMagicalSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The selection is cleared first so that the refresh, which reads the selection's size for
        // its row count, redraws the strip empty.
        activity.clearSelection();
        activity.chooseAdapter.notifyDataSetChanged();
    }
}
