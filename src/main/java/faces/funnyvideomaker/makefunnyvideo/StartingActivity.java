/*
 * Splash screen that loads remote config for ad unit ids, then either shows an app-open ad or
 * moves on to EditMagicalMainActivity. onCreate resets the static flags, starts a config fetch at
 * once and a second one a second later. A 10-second splashRunnable moves the user on if neither
 * fetch has succeeded. A successful fetch stores unit ids in AdsHelper, loads banner and
 * interstitial ads and, unless adSkipped is set, loads the app-open ad and arms a 6-second timer
 * calling showAdIfAvailable. Load failure, show failure and dismissal all end in goToMain,
 * coordinated through the static flags.
 */
package faces.funnyvideomaker.makefunnyvideo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.ads.AdsHelper;
import com.ads.AppConstants;
import com.app.shared.AppInitializer;
import com.ads.BaseActivity;
import com.ads.CommonUtils;
import com.app.shared.FetchCallable;
import com.app.shared.RemoteConfig;
import com.app.shared.RemoteConfigSettings;

import faces.funnyvideomaker.video.EditMagicalMyApplication;

public class StartingActivity extends BaseActivity {
    /**
     * Shared RemoteConfig instance set in onCreate; the delayed runnables and both fetch listeners
     * read it.
     */
    public static RemoteConfig remoteConfig;
    /**
     * These static flags outlive the activity within the process; onCreate resets them for each launch.
     */
    public static boolean adFinished = false;
    /**
     * Set by either fetch listener on success; splashRunnable navigates only while it is still
     * false.
     */
    public static boolean configFetched = false;
    /**
     * True between onAdShowedFullScreenContent and dismissal; while set, showAdIfAvailable takes
     * its fallback branch instead of showing.
     */
    public static boolean adShowing = false;
    /**
     * Once true, loadAppOpenAd sends no request, showAdIfAvailable never calls show, and the fetch
     * listeners stop starting ad loads.
     */
    public static boolean adSkipped = false;
    public static boolean adLoadFailed = false;
    /**
     * Built in loadAppOpenAd; splashRunnable sets it to null when it gives up.
     */
    AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Timer pairs: adTimeoutRunnable from the first fetch and fallbackRunnable from the second
     * each call showAdIfAvailable after 6 s. splashHandler carries the 10 s give-up, the 1 s
     * second fetch and the 4 s post after a failed load.
     */
    Runnable adTimeoutRunnable;
    Handler adTimeoutHandler;
    Runnable splashRunnable;
    Handler splashHandler;
    Runnable fallbackRunnable;
    Handler fallbackHandler;
    private AppOpenAd appOpenAd = null;
    private LinearLayout bannerLayout;
    private EditMagicalMyApplication app;

    public StartingActivity() {
        String[] needPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA"};
    }

    /**
     * Static helper the anonymous load callback uses to store the loaded ad on the given activity;
     * it returns the same ad.
     */
    private static AppOpenAd setAppOpenAd(StartingActivity startingActivity, AppOpenAd openAd) {
        startingActivity.appOpenAd = openAd;
        return openAd;
    }

    private static void proceedToMain(StartingActivity startingActivity) {
        startingActivity.goToMain();
    }

    /**
     * Cancels pending timers so none fire goToMain or showAdIfAvailable after this activity is
     * gone. removeCallbacksAndMessages(null) on splashHandler also drops the delayed second fetch
     * and the post-failure navigation.
     */
    @Override
    protected void onDestroy() {
        if (adTimeoutHandler != null || adTimeoutRunnable != null) {
            adTimeoutHandler.removeCallbacks(adTimeoutRunnable);
        }
        if (splashHandler != null || splashRunnable != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
        if (fallbackHandler != null || fallbackRunnable != null) {
            fallbackHandler.removeCallbacks(fallbackRunnable);
        }

        appOpenAd = null; // Clear the reference
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new launch in the same process starts with fresh flags, so the previous launch's values cannot hold it.
        adFinished = configFetched = adShowing = adSkipped = adLoadFailed = false;
        // From API 28 the window draws under a cutout and hides the navigation bar in sticky
        // immersive mode.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        setContentView(R.layout.activity_edit_starting);
        app = EditMagicalMyApplication.instance;
        this.bannerLayout = (LinearLayout) findViewById(R.id.llBanner);
        AppInitializer.initialize(this);
        remoteConfig = RemoteConfig.getInstance();
        RemoteConfig instance = remoteConfig;
        // Submits a FetchCallable whose settings have a fetch interval of 0 to the config's
        // executor. Tasks.call runs it there and the returned task is not awaited, so
        // fetchRemoteConfig may start before it completes.
        RemoteConfigSettings.Builder builder = new RemoteConfigSettings.Builder();
        builder.setFetchInterval(0L);
        Tasks.call(instance.executor, new FetchCallable(instance, new RemoteConfigSettings(builder, null)));
        fetchRemoteConfig();

        // Give-up path: if no fetch has succeeded, it marks the ad finished and skipped and leaves
        // for the main screen. Both fetch listeners remove it on success.
        splashRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d("FirebaseRemoteConfigLog", "finish 4 second then");
                if (!configFetched) {
                    Log.d("FirebaseRemoteConfigLog", "finish 4 second then true");
                    adFinished = true;
                    adSkipped = true;
                    loadCallback = null;
                    goToMain();
                }
            }
        };
        splashHandler = new Handler();
        splashHandler.postDelayed(splashRunnable, 10000);

        // Second fetch after 1 s. It acts only on success with a true result, meaning values
        // changed: it repeats the first listener's work but loads the interstitial only if none
        // exists, and arms fallbackRunnable instead of adTimeoutRunnable. Otherwise it just logs.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remoteConfig.fetch(0L);
                remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        String s;
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            if (updated) {
                                Log.d("FirebaseRemoteConfigLog", "second time update--" + updated);
                                AdsHelper.openAppAdUnitId = remoteConfig.getString("ads_open_app");
                                AdsHelper.interstitialAdUnitId = remoteConfig.getString("admob_interstial_id");
                                remoteConfig.getString("admob_native_advance");
                                AdsHelper.bannerAdUnitId = remoteConfig.getString("admob_adaptive_banner");
                                AdsHelper.rewardedAdUnitId = remoteConfig.getString("admob_rewarded_id");
                                AdsHelper.nativeAdUnitId = remoteConfig.getString("admob_native");
                                AdsHelper.loadBannerAd(StartingActivity.this, bannerLayout);
                                configFetched = true;
                                splashHandler.removeCallbacks(splashRunnable);
                                try {
                                    if (AdsHelper.interstitialAd == null) {
                                        Log.d("FirebaseRemoteConfigLog", "again null admobinter");
                                        AdsHelper.loadInterstitialAd(StartingActivity.this);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!adSkipped) {
                                    loadAppOpenAd();
                                    fallbackRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!adFinished) {
                                                Log.d("FirebaseOpenAds", " finish first time 6000 sec.");
                                                showAdIfAvailable();
                                            }
                                        }
                                    };
                                    fallbackHandler = new Handler();
                                    fallbackHandler.postDelayed(fallbackRunnable, 6000);
                                }
                                s = CommonUtils.newBuilder("update admob_interstial_id---").append(AdsHelper.interstitialAdUnitId).toString();
                            } else {
                                s = "update time not update adsid";
                            }
                        } else {
                            s = "update Fetch Failed";
                        }
                        Log.d("FirebaseRemoteConfigLog", s);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Returns early if an ad is already held. Otherwise the callback either stores a loaded ad,
     * cancels all three timers and shows it at once, or on failure marks the ad finished, failed
     * and skipped, cancels the timers and leaves after 4 s. The request is sent only while
     * adSkipped is false.
     */
    public void loadAppOpenAd() {
        if (isAdAvailable()) {
            Log.d("FirebaseOpenAds", "isAdAvailable return");
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                Log.d("FirebaseOpenAds", "isAdAvailable load");
                StartingActivity.setAppOpenAd(StartingActivity.this, appOpenAd);
                if (adTimeoutHandler != null || adTimeoutRunnable != null) {
                    adTimeoutHandler.removeCallbacks(adTimeoutRunnable);
                }
                if (splashHandler != null || splashRunnable != null) {
                    splashHandler.removeCallbacks(splashRunnable);
                }
                if (fallbackHandler != null || fallbackRunnable != null) {
                    fallbackHandler.removeCallbacks(fallbackRunnable);
                }
                showAdIfAvailable();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("FirebaseOpenAds", CommonUtils.newBuilder("error in loading--").append(adError.getMessage()).toString());
                adFinished = true;
                adLoadFailed = true;
                adSkipped = true;
                if (adTimeoutHandler != null || adTimeoutRunnable != null) {
                    adTimeoutHandler.removeCallbacks(adTimeoutRunnable);
                }
                if (splashHandler != null || splashRunnable != null) {
                    splashHandler.removeCallbacks(splashRunnable);
                }
                if (fallbackHandler != null || fallbackRunnable != null) {
                    fallbackHandler.removeCallbacks(fallbackRunnable);
                }
                // Posted on splashHandler, so onDestroy's removeCallbacksAndMessages(null) would
                // cancel this 4000 ms delayed navigation.
                splashHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Log.d("FirebaseOpenAds", "onAppOpenAdFailedToLoad");
                            StartingActivity.proceedToMain(StartingActivity.this);
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }
                    }
                }, 4000);
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        if (!adSkipped) {
            AppOpenAd.load(this, AdsHelper.openAppAdUnitId, request, 1, loadCallback);
        }
    }

    /**
     * Acts only for request code 200 with a non-empty result: resets the application object, runs
     * AppConstants.init and goes to the main screen whatever was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 200) {
            return;
        }
        if (grantResults.length > 0) {
            this.app.reset();
            String deniedPermissions = "";
            for (String permission : permissions) {
                if (grantResults[0] == -1) {
                    deniedPermissions = CommonUtils.concatThree(deniedPermissions, "\n", permission);
                }
            }
            AppConstants.init();
            goToMain();
        }
    }

    /**
     * First fetch, called from onCreate. Any successful task, whatever its Boolean, copies unit
     * ids from config keys into AdsHelper, loads the banner and interstitial, sets configFetched
     * and cancels splashRunnable. Unless adSkipped is set, it also loads the app-open ad with a 6
     * s adTimeoutRunnable. On failure it only logs, leaving splashRunnable to move on at 10 s.
     */
    public void fetchRemoteConfig() {
        remoteConfig.fetch(0L);
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {

            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {

                    Log.d("FirebaseRemoteConfigLog", "first time update--" + task.getResult());

                    AdsHelper.openAppAdUnitId = remoteConfig.getString("ads_open_app");
                    AdsHelper.interstitialAdUnitId = remoteConfig.getString("admob_interstial_id");
                    remoteConfig.getString("admob_native_advance");
                    AdsHelper.bannerAdUnitId = remoteConfig.getString("admob_adaptive_banner");
                    AdsHelper.rewardedAdUnitId = remoteConfig.getString("admob_rewarded_id");
                    AdsHelper.nativeAdUnitId = remoteConfig.getString("admob_native");
                    AdsHelper.loadBannerAd(StartingActivity.this, bannerLayout);
                    configFetched = true;
                    splashHandler.removeCallbacks(splashRunnable);
                    AdsHelper.loadInterstitialAd(StartingActivity.this);

                    if (!adSkipped) {
                        loadAppOpenAd();
                        adTimeoutRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!adFinished) {
                                    Log.d("FirebaseOpenAds", " finish first time 6000 sec.");
                                    showAdIfAvailable();
                                }
                            }
                        };
                        adTimeoutHandler = new Handler();
                        adTimeoutHandler.postDelayed(adTimeoutRunnable, 6000);

                    }

                } else {
                    Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                }

            }
        });
    }

    /**
     * True only while an ad is held: set when one loads and cleared on dismissal, in
     * showAdIfAvailable's fallback branch and in onDestroy.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Starts the main screen and finishes the splash; reached from splashRunnable, the ad
     * callbacks, showAdIfAvailable and the permission result.
     */
    private void goToMain() {
        Intent intent = new Intent(StartingActivity.this, EditMagicalMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * With no ad showing and one loaded, attaches callbacks that leave for the main screen on
     * dismissal or show failure, and shows the ad only while adSkipped is false. Otherwise it
     * clears the ad, marks it finished and skipped and leaves at once. Example: the 6 s timer
     * firing before any ad has loaded finds appOpenAd null, takes the else branch and leaves the
     * splash.
     */
    public void showAdIfAvailable() {
        if (!adShowing && isAdAvailable()) {
            Log.d("FirebaseOpenAds", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    adShowing = false;
                    adFinished = false;
                    try {
                        Log.d("FirebaseOpenAds", "onAdDismissedFullScreenContent. and intent main activity");
                        goToMain();
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("FirebaseOpenAds", "onAdFailedToShowFullScreenContent.");
                    adFinished = true;
                    goToMain();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("FirebaseOpenAds", "onAdShowedFullScreenContent.");
                    adShowing = true;
                    adFinished = false;
                }
            };
            if (!adSkipped) {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(this);
            }
        } else {
            try {
                Log.d("FirebaseOpenAds", "Can not show ad.");
                adShowing = false;
                adFinished = true;
                // With adSkipped set, an ad loading after this point is stored but never shown,
                // because showAdIfAvailable checks adSkipped before calling show.
                appOpenAd = null;
                adSkipped = true;
                Log.d("FirebaseOpenAds", "not show open ads...and intent main activity");
                goToMain();
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
    }
}
