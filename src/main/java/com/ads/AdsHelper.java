// The app's AdMob helper, as a stand-in (Google Mobile Ads is not served): ad unit ids come from remote config;
// banner, interstitial and native loads answer "no fill", so nothing is ever shown.
package com.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.app.shared.RemoteConfig;

public class AdsHelper {
    public static String openAppAdUnitId = "";
    public static String interstitialAdUnitId = "";
    public static String bannerAdUnitId = "";
    public static String rewardedAdUnitId = "";
    public static String nativeAdUnitId = "";
    public static Object interstitialAd = null;

    public static void fetchRemoteConfig() {
        openAppAdUnitId = RemoteConfig.getInstance().getString("ads_open_app");
    }

    public static void loadBannerAd(Activity activity, LinearLayout container) {
    }

    public static void loadInterstitialAd(Activity activity) {
    }

    public static void showInterstitialAd(Activity activity) {
    }

    public static void scheduleInterstitialRetry(Activity activity) {
    }

    public static void showAd(Activity activity) {
    }

    public static void loadNativeAd(Activity activity, LinearLayout container) {
    }

    public static void loadNativeChangeAd(Activity activity, LinearLayout container) {
    }
}
