// Page transformer of the lyrical preview/save pager: tablet transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer11 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(-30f * position);
    }
}
