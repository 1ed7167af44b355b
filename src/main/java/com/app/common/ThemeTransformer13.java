// Page transformer of the lyrical preview/save pager: zoom in transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer13 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float scale = position < 0 ? 1f + position : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(position < -1 || position > 1 ? 0f : 1f - (scale - 1f));
    }
}
