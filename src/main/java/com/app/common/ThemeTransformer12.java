// Page transformer of the lyrical preview/save pager: swipe transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer12 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setTranslationY(view.getHeight() * position * 0.3f);
        view.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
