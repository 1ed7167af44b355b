// Native-ad preloader of the main screens, as a stand-in (Google Mobile Ads is not served): load answers no fill.
package com.ads;

import android.app.Activity;

public class AdLoader2 {
    public Activity activity;

    public AdLoader2(Activity activity) {
        this.activity = activity;
    }

    public void load() {
    }
}
