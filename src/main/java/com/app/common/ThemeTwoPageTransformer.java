// Page transformer of the lyrical preview/save pager: arrow transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTwoPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        // Pages tilt about their centre by 45 degrees and narrow by 30% for each page of offset;
        // at position 1, rotationX is 45 and scaleX is 0.7.
        view.setRotationX(45f * position);
        view.setScaleX(1f - Math.abs(position) * 0.3f);
    }
}
