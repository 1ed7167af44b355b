// Base of the app's own ViewPager page transformers (TiltPageTransformer).
package com.ads;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    public abstract boolean isEnabled();
}
