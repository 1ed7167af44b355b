/*
 * Shows a finished image or video and lets the user share it. The file path arrives as the
 * launching intent's EXTRA_TEXT. onCreate decides from the file extension whether the file is an
 * image or a video, stores it in mediaFile and registers it with the media scanner. It also
 * empties the temporary crop folder, then either loads the image or starts the player. The click
 * handler and shareToApp build an ACTION_SEND intent from mediaFile and isImage, so both need
 * onCreate to have run first. onPause and onResume pause and resume the shared player, and back
 * navigation depends on the backFromGallery extra.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ads.AdManager;
import com.ads.AdsHelper;
import com.ads.AppConstants2;
import com.ads.BaseActivity;
import com.ads.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;


import java.io.File;

public class EditMagicalActivityShare extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "backFromGallery" extra. When true, going back only finishes this screen;
     * otherwise the whole task is cleared and the main screen starts fresh.
     */
    public boolean fromGallery;
    public ImageView shareImage;
    public RelativeLayout imageLayout;
    public RelativeLayout videoLayout;
    /**
     * True only for paths ending in ".jpg", ".jpeg" or ".png". The test is case-sensitive, so
     * "photo.JPG" is treated as a video. It picks both the MIME type and which layout is shown.
     */
    public boolean isImage;
    public JCVideoPlayerStandard videoPlayer;
    public JCVideoPlayerStandard player;
    public ImageView backButton;

    @SuppressLint("ShowToast")
    public void shareToApp(String packagestring,String appName) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mediaFile);
        } else {
            uri = Uri.fromFile(mediaFile);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (isImage) {
            shareIntent.setType("image/*");
        } else {
            shareIntent.setType("video/mp4");
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The text extra is a fixed caption followed by a store link that carries this app's own
        // package id.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Magic video status" + " : \n" + "https" + "://play.google.com/store/apps/details?id="+getPackageName());

        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // the try block works as an installed check.
            getPackageManager().getPackageInfo(packagestring, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            // setPackage limits the chooser to activities of that one package.
            shareIntent.setPackage(packagestring);
            startActivity(Intent.createChooser(shareIntent, isImage ? "Share Image" : "Share Video"));
        } else {
            // When the app is absent, nothing is shared and the user only sees a short toast
            // naming appName.
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // While the player handles back itself (leaving full screen), the navigation below is skipped.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // Opened from the gallery: this screen closes and the singleton media player is released.
        if (fromGallery) {
            finish();
            JCMediaManager.instance().releaseMediaPlayer();

        } else {
            // Otherwise every activity in this task's affinity is finished, then the main screen
            // is launched with a right-to-left transition.
            finishAffinity();
            startActivity(new Intent(EditMagicalActivityShare.this, EditMagicalMainActivity.class));
            overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_share);

        // Full screen; on API 28 and later the layout also extends into the display cutout on the
        // short edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        AdsHelper.showInterstitialAd(EditMagicalActivityShare.this);


        // The launching intent must carry the absolute media path as EXTRA_TEXT.
        String path = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        // For example, ".../clip.mp4" matches none of the three endings, so isImage is false and
        // the video branch runs below.
        if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
            isImage = true;
        } else {
            isImage = false;
        }

        mediaFile = new File(path);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(EditMagicalActivityShare.this, adContainer);
        // The file is scanned twice, once through the AppConstants2 helper and once directly. The
        // direct callback only logs.
        AppConstants2.scanFile(EditMagicalActivityShare.this, path);
        MediaScannerConnection.scanFile(
                EditMagicalActivityShare.this,
                new String[]{path},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.e("onScanCompleted", "onScanCompleted");

                    }
                });

        fromGallery = getIntent().getBooleanExtra("backFromGallery", false);
        // Temporary crop files live in a ".Crop" folder under AppConstants2.appDirectory. They are
        // deleted each time this screen is created.
        final File dir = new File(AppConstants2.appDirectory, ".Crop");

        // clear the temporary crop files
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            // Each child is deleted and then rescanned by path, so the media index is told about
            // the removal.
            for (File child : children) {
                child.delete();
                AppConstants2.scanFile(EditMagicalActivityShare.this, child.getAbsolutePath());
                MediaScannerConnection.scanFile(EditMagicalActivityShare.this, new String[]{child.getAbsolutePath()}, null,
                        (p, uri) -> Log.e("onScanCompleted", "onScanCompleted"));
            }
        }
        videoPlayer = findViewById(R.id.videoplayer);

        findViewById(R.id.imgFb).setOnClickListener(this);
        findViewById(R.id.imgWhatsapp).setOnClickListener(this);
        findViewById(R.id.imgInsta).setOnClickListener(this);
        findViewById(R.id.imgShareAll).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        RelativeLayout rlLoader = findViewById(R.id.rlLoader);
        videoLayout = findViewById(R.id.relativeVideoPlay);
        imageLayout = findViewById(R.id.relativeImage);
        backButton = findViewById(R.id.imgBack);
        shareImage = findViewById(R.id.shareImage);
        TextView catName = findViewById(R.id.txtCatName);
        // Differs from onBackPressed: in the gallery case the player is not released here, and in
        // the other case an AdManager ad is shown and no transition animation is set.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromGallery) {
                    finish();
                } else {
                    finishAffinity();
                    Intent intent = new Intent(EditMagicalActivityShare.this, EditMagicalMainActivity.class);
                    startActivity(intent);

                    AdManager.showAd(EditMagicalActivityShare.this);

                }
            }
        });
        if (isImage) {
            videoLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            // Glide loads the image from the path into shareImage, using the application context.
            RequestBuilder<Drawable> builder = Glide.with(getApplicationContext()).asDrawable();
            builder.load(path);
            builder.into(shareImage);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            // The video is set up from the same path. Glide loads that path into the thumbnail
            // view as a preview frame, and playback then starts at once.
            videoPlayer.setUp(path, 0, "");
            RequestBuilder<Drawable> builder = Glide.with(getApplicationContext()).asDrawable();
            builder.load(path);
            builder.into(videoPlayer.thumbImageView);
            videoPlayer.startVideo();
        }
    }

    /**
     * Set in onCreate and read by both share paths; it stays null until onCreate has run.
     */
    public File mediaFile;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both general share buttons open an unrestricted chooser, unlike the three app
            // buttons, which go through shareToApp.
            case R.id.imgShare:
            case R.id.imgShareAll:
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mediaFile);
                } else {
                    uri = Uri.fromFile(mediaFile);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(isImage ? "image/*" : "video/mp4");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The caption is built from the two literals through CommonUtils, with the package
                // name appended.
                shareIntent.putExtra(Intent.EXTRA_TEXT, CommonUtils.buildPairString("Magic video status : ", "\nhttps://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                startActivity(Intent.createChooser(shareIntent, isImage ? "Share Image" : "Share Video"));
                break;
            case R.id.imgFb:
                shareToApp("com.facebook.katana","Facebook");
                break;
            case R.id.imgWhatsapp:
                shareToApp("com.whatsapp","Whatsapp");
                break;
            case R.id.imgInsta:
                shareToApp("com.instagram.android","Instagram");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared media player used by videoPlayer is released here, along with player.
        if (player != null)
            player.release();
        // Releases the singleton media player behind videoPlayer, whichever way the screen closed.
        JCMediaManager.instance().releaseMediaPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // pause playback while the activity is in the background
            if (videoPlayer != null)
                if (videoPlayer.currentState == 2) {
                    try {

                        videoPlayer.onEvent(JCUserAction.ON_CLICK_PAUSE);
                        JCMediaManager.instance().mediaPlayer.pause();
                        videoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // Sticky immersive mode with the navigation bar hidden, applied again on every resume.
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // resume playback that was paused in onPause
            if (videoPlayer != null)
                if (videoPlayer.currentState == 5) {
                    try {

                        videoPlayer.onEvent(JCUserAction.ON_CLICK_RESUME);
                        JCMediaManager.instance().mediaPlayer.start();
                        videoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PLAYING);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
