/*
 * Serves as the hub screen for the video editing tools. Each tool handler plays click feedback,
 * then after 500 ms writes a tool number into the static AppConfig.editMode, starts a picker
 * screen with FLAG_ACTIVITY_CLEAR_TOP, and passes currentActivity to AdsHelper.showInterstitialAd.
 * The delayed runnables use the static currentActivity as their context, so it is set in onCreate
 * and cleared in onDestroy only after those delays have had time to run. The window is made full
 * screen in onCreate and made immersive again on each resume.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_ActivityMain;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ads.AdsHelper;
import com.ads.AppConfig;
import com.ads.BaseActivity;
import com.app.common.ViewUtils;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoList.DK_ActivityVideoList;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoMusicList.DK_ActivityVideoMusicList;

public class DK_VideoEditMainActivity extends BaseActivity {
    /**
     * A static reference to the live instance. The click handlers read it inside delayed runnables
     * for feedback, intents and ads, so it must still be set when a 500 ms delay expires.
     */
    public static Activity currentActivity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28+, no layout limits plus the short-edges cutout mode let the layout extend
            // into the display cutout area.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The layout must be inflated before the findViewById calls below, which would otherwise
        // find nothing.
        setContentView(R.layout.dk_mbyp_activity_video_edit_main);
        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llNative));
        // Set only after the layout exists, so no click handler can run before it is assigned. A
        // later instance overwrites it.
        currentActivity = this;

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reuses the system back behaviour, so both have the same effect.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared after the 500 ms click delays, so a tool tapped just before leaving still opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This identity check stops the delayed clear from wiping the field when a newer
                // instance has already assigned itself in its own onCreate, for example after a
                // configuration change recreates the screen.
                if (currentActivity == DK_VideoEditMainActivity.this) {
                    currentActivity = null;
                }
            }
        }, 500L);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reapplied on every resume because the system can bring the bars back while the activity is in
            // the background. Failures are only logged.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Every tool handler below follows this pattern. This one stores mode 1 and opens the list
     * screen from VMYP_VideoList. The feedback starts at once, and the screen change waits 500 ms.
     */
    public void ll_vc_VideoCutter(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.editMode = 1;
                Intent intent = new Intent(currentActivity, DK_ActivityVideoList.class);
                // With CLEAR_TOP, if the list screen is already in the task, the activities above
                // it are finished and that screen is reused rather than stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The interstitial is requested after startActivity, and it is given
                // currentActivity rather than the enclosing instance.
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_VideoCompresor(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.editMode = 2;
                Intent intent = new Intent(currentActivity, DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_VideoToAudio(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.editMode = 3;
                // Mode 3 is the only tool that opens DK_ActivityVideoMusicList instead of a video
                // list.
                Intent intent = new Intent(currentActivity, DK_ActivityVideoMusicList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_AudioChanger(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.editMode = 4;
                Intent intent = new Intent(currentActivity, DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_Joiner(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.editMode = 6;
                // This DK_ActivityVideoList comes from the VMYP_VideoJoiner package. It is a
                // different class from the imported one, even though the names match.
                Intent intent = new Intent(currentActivity, faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner.DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_Mute(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The mode values are set per handler and do not follow the order of the methods,
                // so here mode 5 follows mode 6.
                AppConfig.editMode = 5;
                Intent intent = new Intent(currentActivity, DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);

    }

    public void ll_vc_VideoToImage(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.editMode = 7;
                // Modes 7 and 12 open the same VMYP_VideoGIF list screen, so editMode is the only
                // thing that differs between those two launches.
                Intent intent = new Intent(currentActivity, faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoGIF.DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_FastMotion(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Modes 9 and 10 both go to the imported list screen, so only the value written
                // here tells them apart.
                AppConfig.editMode = 9;
                Intent intent = new Intent(currentActivity, DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_SlowMotion(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.editMode = 10;
                Intent intent = new Intent(currentActivity, DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_VideoCroper(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Like most tools here (10 of the 14), mode 11 opens the imported VMYP_VideoList
                // screen.
                AppConfig.editMode = 11;
                Intent intent = new Intent(currentActivity, DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);

    }

    public void ll_vc_VideoToGif(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.editMode = 12;
                Intent intent = new Intent(currentActivity, faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoGIF.DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_Rotate(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.editMode = 13;
                Intent intent = new Intent(currentActivity, DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_Mirror(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.editMode = 14;
                Intent intent = new Intent(currentActivity, DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }

    public void ll_vc_Reverse(View view) {
        ViewUtils.playClickFeedback(currentActivity, view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // editMode is written inside the runnable and not at tap time. If two tiles are
                // tapped quickly, the runnable that runs last decides the stored mode.
                AppConfig.editMode = 16;
                Intent intent = new Intent(currentActivity, DK_ActivityVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AdsHelper.showInterstitialAd(currentActivity);
            }
        }, 500L);
    }
}
