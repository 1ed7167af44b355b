// Page transformer of the lyrical preview/save pager: flip transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer10 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(view.getWidth() * -position);
        view.setRotationY(180f * position);
        view.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
