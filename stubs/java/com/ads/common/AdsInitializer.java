// Stand-in for the app's Google Mobile Ads start-up call (MobileAds.initialize; the SDK is not served).
package com.ads.common;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class AdsInitializer {
    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }
}
