/*
 * Loads an app-open ad and shows it whenever the app as a whole comes back to the foreground. The
 * constructor registers the same object for per-activity callbacks and for process lifecycle
 * events. The activity callbacks keep the most recent activity in a static field, and onStart
 * shows the ad on that activity. fetchAd retries every 2 seconds until an ad unit id exists, then
 * loads one ad, which setAppOpenAd stores. All state is static, so it is shared by every instance
 * and by the static calls.
 */
package faces.funnyvideomaker.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ads.AdsHelper;
import com.ads.common.FullScreenCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Holds at most one loaded ad. While it is non-null, isAdAvailable is true and fetchAd skips
     * loading; setAppOpenAd is the only method here that assigns it.
     */
    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public static EditMagicalMyApplication application;
    public static Activity currentActivity;

    public static boolean isShowingAd = false;

    public AppOpenManager(EditMagicalMyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static void fetchAd() {
        // Waits for the id by polling: each pass requests the remote config, then re-runs fetchAd
        // 2000 ms later, repeating until the id is non-empty. new Handler() binds to the calling
        // thread's Looper, so this must run on a looper thread.
        if (AdsHelper.openAppAdUnitId == null || AdsHelper.openAppAdUnitId.equals("")) {
            // No ad unit id yet: fetch the remote config and retry later.
            AdsHelper.fetchRemoteConfig();
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchAd();
                }
            }, 2000);
            return;
        }
        // A held ad is reused, so repeated onStart calls never stack loads.
        if (isAdAvailable()) {
            return;
        }
        // Each load replaces the previous callback. On failure the ad only logs, so the next try
        // comes from the next onStart.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Log.d("AppOpenManager", "onResume onAppOpenAdLoaded");
                Log.d("FirebaseRemoteConfigLog", "onResume onAppOpenAdLoaded");
                AppOpenManager.setAppOpenAd(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AppOpenManager", "onResume onAppOpenAdFailedToLoad");
                Log.d("FirebaseRemoteConfigLog", "onResume onAppOpenAdFailedToLoad");
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, AdsHelper.openAppAdUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenManager", "onStart");
        // With no ad, a load is started instead, so an ad fetched now shows on the next foreground
        // event rather than this one.
        if (isShowingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();
            return;
        }
        Log.d("AppOpenManager", "Will show ad.");
        FullScreenCallback fullScreenContentCallback = new FullScreenCallback();
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        // currentActivity is the last activity that was started or resumed; it is null after any
        // activity is destroyed.
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManager", "Will show ad. onstart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManager", "Will show ad. resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the field whichever activity is destroyed, even one that is not currentActivity.
        currentActivity = null;
    }

    public static AppOpenAd setAppOpenAd(AppOpenAd ad) {
        appOpenAd = ad;
        return ad;
    }

    public static boolean isAdAvailable() {
        return appOpenAd != null;
    }
}
