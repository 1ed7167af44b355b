// Page transformer of the lyrical preview/save pager: depth transition.
package com.app.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ThemeTransformer2 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // Only a page coming in from the right (0 < position < 1) is faded, shrunk and pulled left
        // so it stays behind the current page. At 0.5, alpha is 0.5 and scale is 0.875.
        if (position > 0 && position < 1) {
            float scale = 0.75f + 0.25f * (1 - position);
            view.setAlpha(1 - position);
            view.setTranslationX(view.getWidth() * -position);
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            // Every other position, including the current page at 0, gets the plain values back so
            // no earlier setting stays on the view.
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        }
    }
}
