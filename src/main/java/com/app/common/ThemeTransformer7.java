// Page transformer of the lyrical preview/save pager: fade out transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer7 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setAlpha(Math.max(0f, 1f - Math.abs(position) * 2f));
    }
}
