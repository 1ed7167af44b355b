// TemplateFragment's option button: shows or hides the option panel and the click-blocking layer behind it;
// MusicSelectionActivity's option button: finishes with the selected file.
package com.ads;

import android.view.View;

public class OptionClickListener implements View.OnClickListener {
    public final TemplateFragment fragment;
    public MusicSelectionActivity activity;

    public OptionClickListener(TemplateFragment fragment) {
        this.fragment = fragment;
    }

    public OptionClickListener(MusicSelectionActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.finishWithSelection();
            return;
        }
        int visibility = fragment.optionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        fragment.optionLayout.setVisibility(visibility);
        fragment.clickBlockLayout.setVisibility(visibility);
    }
}
