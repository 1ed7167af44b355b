// Page transformer of the lyrical preview/save pager: hand transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer16 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setPivotX(0);
        view.setPivotY(view.getHeight());
        view.setRotation(30f * position);
    }
}
