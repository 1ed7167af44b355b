// TemplateFragment's option button: shows or hides the option panel and the click-blocking layer behind it.
package com.ads;

import android.view.View;

public class OptionClickListener implements View.OnClickListener {
    public final TemplateFragment fragment;

    public OptionClickListener(TemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int visibility = fragment.optionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        fragment.optionLayout.setVisibility(visibility);
        fragment.clickBlockLayout.setVisibility(visibility);
    }
}
