// Page transformer of the lyrical preview/save pager: rubber band transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer8 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setScaleX(1f + Math.abs(position) * 0.3f);
        view.setScaleY(1f - Math.abs(position) * 0.3f);
    }
}
