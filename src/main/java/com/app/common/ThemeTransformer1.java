// Page transformer of the lyrical preview/save pager: accordion transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer1 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        view.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
