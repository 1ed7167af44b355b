// Page transformer of the lyrical preview/save pager: plain slide (no extra effect) transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(0f);
    }
}
