// Page transformer of the lyrical preview/save pager: scale transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer4 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float scale = Math.max(0.5f, 1f - Math.abs(position));
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
