// Page transformer of the lyrical preview/save pager: zoom out transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer14 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float scale = 1f + Math.abs(position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
