/*
 * Shows a rendered video whose path arrives in the "VideoPath" intent extra, auto-plays it in a
 * JCVideoPlayerStandard, and offers four share buttons. onPause and onResume pause and restart the
 * player's shared JCMediaManager media player directly, keeping the player's UI state in step.
 * Three buttons send the file to one fixed app package through shareVideo; the fourth opens a
 * system chooser. The "FlagBoolean" extra decides whether Back returns to the caller or restarts
 * the main screen. Below API 24 the file is shared as a file Uri; from API 24 it goes through a
 * FileProvider content Uri with a read grant.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ads.AdManager;
import com.ads.AdsHelper;
import com.ads.BaseActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import com.ads.CommonUtils;
import com.bumptech.glide.Glide;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

public class EditLyricalVideoViewActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout facebookLayout,instagramLayout,whatsappLayout,moreLayout;
    public JCVideoPlayerStandard videoPlayer;
    /**
     * Read from the "FlagBoolean" extra in onCreate, defaulting to false; only onBackPressed uses
     * it.
     */
    public Boolean flagBoolean=false;
    /**
     * Absolute path of the video being shown; onClick rebuilds a File from it on every tap, so it
     * must stay set for sharing to work.
     */
    public String videoPath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 28 the window is laid out into the short-edge display cutout as well as being
        // fullscreen.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_edit_video1);

        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llBanner));

        // Clears the shared saving flag that EditLyricalBackgroundService raises while it renders.
        EditLyricalSaveActivity.isSaving = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The launching intent must carry a "VideoPath" string extra, because new File(null)
        // throws NullPointerException and onCreate would fail.
        File file = new File(getIntent().getStringExtra("VideoPath"));
        videoPath = file.getAbsolutePath();

        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        whatsappLayout = (RelativeLayout) findViewById(R.id.lv_whatsapp);
        facebookLayout = (RelativeLayout) findViewById(R.id.lv_facebook);
        instagramLayout = (RelativeLayout) findViewById(R.id.lv_instagram);
        moreLayout = (RelativeLayout) findViewById(R.id.lv_more);


        // Sets up the player with the path and an empty title; the thumbnail is loaded before
        // startVideo begins playback.
        videoPlayer.setUp(
                videoPath, 0, "");

        // Glide loads a preview image from the local video file into the player's thumbnail view,
        // using the application context rather than the activity.
        Glide.with(getApplicationContext()).load(videoPath).into(videoPlayer.thumbImageView);
        videoPlayer.startVideo();
        // The flag is read after playback has started; nothing in onCreate depends on it.
        flagBoolean = getIntent().getBooleanExtra("FlagBoolean", false);

        whatsappLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);


        AdManager.refresh();

    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Immersive-sticky fullscreen with a hidden navigation bar is reapplied on every
            // resume; a failure is only logged, so resuming still goes on.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        try {
            if (this.videoPlayer != null) {
                // Playback resumes only when the player reports state 5; the UI is set to state 4,
                // the shared media player is started, and the UI is then marked as playing.
                if (this.videoPlayer.currentState == 5) {
                    try {
                        videoPlayer.setUiWitStateAndScreen(4);
                        JCMediaManager.instance().mediaPlayer.start();
                        videoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PLAYING);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (this.videoPlayer != null) {
                // Mirror of onResume: only state 2 leads to a pause, with the UI set to state 3
                // before the shared media player is paused and then marked paused.
                if (this.videoPlayer.currentState == 2) {
                    try {
                        videoPlayer.setUiWitStateAndScreen(3);
                        JCMediaManager.instance().mediaPlayer.pause();
                        videoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // If the player consumes the Back press itself, the activity stays open and no videos are
        // released.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // All player instances are released before leaving, so playback does not continue after
        // this screen goes away.
        JCVideoPlayer.releaseAllVideos();
        if (flagBoolean) {
            finish();
        } else {
            // With the flag false, every activity in this task's affinity is finished first, and
            // then the main screen is started fresh.
            finishAffinity();
            Intent intent = new Intent(this, EditMagicalMainActivity.class);
            startActivity(intent);
        }
    }



    @Override
    public void onClick(View view) {
        File file = new File(videoPath);
        int id = view.getId();
        switch (id) {
            case R.id.lv_facebook:
                shareVideo(file, "com.facebook.katana", "I Created This Amazing Video With Video Status Maker :");
                return;
            case R.id.lv_instagram:
                shareVideo(file, "com.instagram.android", "I Created This Amazing Video With Video Status Maker : ");
                return;
            case R.id.lv_more:
                // Below API 24 the chooser gets a plain file Uri and returns right away; from API
                // 24 on, the code after this block runs instead.
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.putExtra("android.intent.extra.TEXT", "I Created This Amazing Video With Video Status Maker : " + "https://play.google.com/store/apps/details?id=faces.funnyvideomaker.makefunnyvideo.magical");
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                        startActivity(Intent.createChooser(intent, "Share Video using"));
                        return;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    // The FileProvider authority string must match a provider that is declared for
                    // this app. Only ActivityNotFoundException is caught here, so any other
                    // exception from getUriForFile passes up to the caller.
                    Uri uri=FileProvider.getUriForFile(this, "faces.funnyvideomaker.makefunnyvideo.fileprovider",file);
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.putExtra("android.intent.extra.TEXT", "I Created This Amazing Video With Video Status Maker : " + "https://play.google.com/store/apps/details?id=faces.funnyvideomaker.makefunnyvideo.magical");
                    intent2.setType("video/*");
                    // The read grant lets the receiving app open the content Uri; without it the
                    // target cannot read the stream.
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent2.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(Intent.createChooser(intent2, "Share Video using"));
                    return;
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                    return;
                }

            case R.id.lv_whatsapp:
                shareVideo(file, "com.whatsapp", "I Created This Amazing Video With Video Status Maker :");
                return;
            default:
                return;
        }
    }

    /**
     * Sends the video to one app package, with body text built from shareBody. It uses the same
     * API 24 split as the chooser path in onClick, but it calls startActivity directly, so a
     * missing app raises ActivityNotFoundException.
     */
    public void shareVideo(File photo, String packageName, String shareBody) {
        // The message body comes from CommonUtils.concatThree, called with shareBody and two fixed
        // strings.
        String body = CommonUtils.concatThree(shareBody, "https://play.google.com/store/apps/details?id=", "faces.funnyvideomaker.makefunnyvideo");
        if (Build.VERSION.SDK_INT < 24) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                intent.setType("video/*");
                // setPackage limits the send to that single app; if the app is not installed,
                // startActivity throws instead of showing a chooser.
                intent.setPackage(packageName);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // The substring checks run in order and the first match picks the toast; a package
                // that matches none of them only logs the stack trace.
                if (packageName.contains("whatsapp")) {
                    Toast tt = Toast.makeText(getApplicationContext(), "Whatsapp Not installed..", Toast.LENGTH_SHORT);
                    tt.show();
                    e.printStackTrace();
                    return;
                } else if (packageName.contains("facebook")) {
                    Toast tt2 = Toast.makeText(getApplicationContext(), "Facebook Not installed..", Toast.LENGTH_SHORT);
                    tt2.show();
                    e.printStackTrace();
                    return;
                } else if (packageName.contains("instagram")) {
                    Toast tt3 = Toast.makeText(getApplicationContext(), "Instagram Not installed..", Toast.LENGTH_SHORT);
                    tt3.show();
                    e.printStackTrace();
                    return;
                } else {
                    e.printStackTrace();
                    return;
                }
            }
        }
        try {
            // Same FileProvider authority as in onClick; the content Uri and the read grant
            // replace the file Uri used below API 24.
            Uri uri=FileProvider.getUriForFile(this, "faces.funnyvideomaker.makefunnyvideo.fileprovider",photo);
            Intent intent2 = new Intent(Intent.ACTION_SEND);
            intent2.putExtra(Intent.EXTRA_TEXT, body);
            intent2.setType("video/*");
            intent2.setPackage(packageName);
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent2.putExtra(Intent.EXTRA_STREAM,uri);
            startActivity(intent2);
        } catch (ActivityNotFoundException e2) {
            // Same toast selection as the pre-24 branch; this is the last step in the method, so
            // no return is needed.
            if (packageName.contains("whatsapp")) {
                Toast tt2 = Toast.makeText(getApplicationContext(), "Whatsapp Not installed..", Toast.LENGTH_SHORT);
                tt2.show();
                e2.printStackTrace();
            } else if (packageName.contains("facebook")) {
                Toast tt3 = Toast.makeText(getApplicationContext(), "Facebook Not installed..", Toast.LENGTH_SHORT);
                tt3.show();
                e2.printStackTrace();
            } else if (packageName.contains("instagram")) {
                Toast tt4 = Toast.makeText(getApplicationContext(), "Instagram Not installed..", Toast.LENGTH_SHORT);
                tt4.show();
                e2.printStackTrace();
            } else {
                e2.printStackTrace();
            }
        }
    }
}
