/*
 * Shows a just-saved video, plays it, and offers buttons that send it to other apps through
 * ACTION_SEND intents. onCreate reads the path from the launching intent and stores it in the
 * static videoFile. It then registers the file with the media scanner, empties the .Crop folder
 * under AppPaths.baseDir and starts playback. Every share path builds a URI from videoFile before
 * opening a chooser. onPause and onResume pause and restart the shared JCMediaManager player by
 * checking the view's numeric state, and the back paths depend on the backFromGallery extra.
 */
package faces.funnyvideomaker.makefunnyvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ads.AdsHelper;
import com.ads.AppPaths;
import com.ads.BaseActivity;
import com.bumptech.glide.Glide;
import com.ads.CommonUtils;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import faces.funnyvideomaker.makefunnyvideo.Story_Model.RA_JCVideoPlayer.DKCVideoPlayerStandard;

import java.io.File;

public class Ra_shareactivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is static so every share path reads the file set in onCreate and onResume. It holds the
     * video of the most recently resumed instance of this screen.
     */
    public static File videoFile;
    /**
     * Player view from the layout, set up in onCreate with videoPath; onPause and onResume read
     * its currentState, and onDestroy releases it.
     */
    public DKCVideoPlayerStandard videoPlayer;
    ImageView backImage;
    /**
     * Path taken from the launching intent's EXTRA_TEXT; onResume rebuilds videoFile from it, so
     * it must be set before the first resume.
     */
    String videoPath;
    private JCVideoPlayer player;
    /**
     * True when launched with the backFromGallery extra; then back just finishes this screen
     * instead of clearing the task and reopening the main screen.
     */
    private boolean fromGallery;

    /**
     * Shares videoFile to one named package with the same SEND intent as shareAll. It checks with
     * getPackageInfo that the package is installed, and if so restricts the intent to it and opens
     * a chooser; otherwise it shows a toast naming shareName. Unlike the branch in onClick that
     * builds its own intent, no read-URI grant flag is added here.
     */
    @SuppressLint("ShowToast")
    private void shareToPackage(String packageNameString, String shareName) {
        Uri path;
        if (Build.VERSION.SDK_INT >= 24) {
            path = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
        } else {
            path = Uri.fromFile(videoFile);
        }

        Intent share = new Intent("android.intent.action.SEND");
        share.setType("video/mp4");
        share.putExtra("android.intent.extra.STREAM", path);
        // Caption text: buildPairString joins the fixed prefix and store link and returns a
        // builder, and this app's package id is appended to the end.
        share.putExtra("android.intent.extra.TEXT", CommonUtils.buildPairString("Magic video status : ", "\nhttps://play.google.com/store/apps/details?id=").append(getPackageName()).toString());


        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // Only the exception matters here: NameNotFoundException means the package is absent
            // and the toast branch is taken.
            pm.getPackageInfo(packageNameString, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        if (app_installed) {
            // setPackage limits the chooser to activities of that single app.
            share.setPackage(packageNameString);
            startActivity(Intent.createChooser(share, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + shareName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * JCVideoPlayer.backPress returning true means the player handled back itself, so the screen
     * stays. Otherwise a gallery launch finishes and releases the video, and any other launch
     * clears the task and opens EditMagicalMainActivity fresh.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }

        if (fromGallery) {
            finish();
            videoPlayer.releaseVideo();
        } else {
            finishAffinity();
            Intent ii = new Intent(Ra_shareactivity.this, EditMagicalMainActivity.class);
            startActivity(ii);
        }
    }

    /**
     * Each of the three per-app buttons plays the bounce animation. The first two set a package
     * and label and break to shareToPackage after the switch, while the third case builds and
     * starts its own intent.
     */
    public void onClick(View v) {
        String pName;
        String sName;
        switch (v.getId()) {
            case R.id.imgFbmagic:
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
                pName = "com.facebook.katana";
                sName = "Facebook";
                break;
            case R.id.imgInstamagic:
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
                pName = "com.instagram.android";
                sName = "Instagram";
                break;
            case R.id.imgWhatsappmagic:
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bouncetouch));
                // Builds its own intent with a read-URI grant; any exception, such as FileProvider
                // rejecting a path outside its configured roots, is only printed.
                try {
                    Uri path;
                    if (Build.VERSION.SDK_INT >= 24) {
                        path = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
                    } else {
                        path = Uri.fromFile(videoFile);
                    }

                    Intent share = new Intent("android.intent.action.SEND");
                    share.setType("video/mp4");
                    share.putExtra("android.intent.extra.TEXT", "Magic video status : " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra("android.intent.extra.STREAM", path);


                    boolean whatsapp_isinstalled;
                    try {
                        getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        whatsapp_isinstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        whatsapp_isinstalled = false;
                    }

                    if (whatsapp_isinstalled) {
                        share.setType("*/*");
                        share.setPackage("com.whatsapp");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra("android.intent.extra.STREAM", path);
                        startActivity(Intent.createChooser(share, "Share Video"));
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Install Whatsapp", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            // The case above has no break, so it reaches here and returns; shareToPackage below
            // runs only for the cases that break.
            default:
                return;
        }
        shareToPackage(pName, sName);
    }

    /**
     * Order matters: the layout is set before ads and views are looked up, and videoPath must be
     * read before videoFile, the media scan and the player setup use it. A missing EXTRA_TEXT
     * makes new File throw a NullPointerException here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 28 the window also draws under a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        setContentView(R.layout.lk_activity_share);
        AdsHelper.showInterstitialAd(this);
        AdsHelper.loadBannerAd(Ra_shareactivity.this, findViewById(R.id.llBanner));
        this.videoPath = getIntent().getStringExtra("android.intent.extra.TEXT");
        fromGallery = getIntent().getBooleanExtra("backFromGallery", false);
        File file2 = new File(this.videoPath);
        videoFile = file2;
        AppPaths.onVideoSaved(this, this.videoPath);

        // Asks the media scanner to index the new video so other apps can find it; the callback
        // only logs.
        MediaScannerConnection.scanFile(Ra_shareactivity.this, new String[]{videoPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.e("onScanCompleted", "onScanCompleted");
                    }
                });

        // Remove leftover cropped files together with their media store entries
        final File temp = new File(AppPaths.baseDir,
                ".Crop");

        // For each file in .Crop: delete it, remove any MediaStore video row whose _data column
        // equals its path, then rescan the path so the scanner sees it is gone. A failed resolver
        // delete is logged and the loop goes on.
        if (temp.isDirectory()) {
            for (File child : temp.listFiles()) {
                child.delete();
                String absolutePath = child.getAbsolutePath();
                try {
                    getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{absolutePath});
                } catch (Exception e) {
                    CommonUtils.logException(e, CommonUtils.newBuilder("deleteData: "), "delete");
                }
                MediaScannerConnection.scanFile(Ra_shareactivity.this, new String[]{child.getAbsolutePath()}, null,
                        (path, uri) -> Log.e("onScanCompleted", "onScanCompleted"));

            }
        }

        this.videoPlayer = findViewById(R.id.videoplayer);
        videoPlayer.setUp(this.videoPath, 0, "");
        // The thumbnail is loaded by Glide from the same file path before playback starts.
        Glide.with(getApplicationContext()).load(this.videoPath).into(videoPlayer.thumbImageView);
        videoPlayer.startVideo();

        findViewById(R.id.imgFbmagic).setOnClickListener(this);
        findViewById(R.id.imgWhatsappmagic).setOnClickListener(this);
        findViewById(R.id.imgInstamagic).setOnClickListener(this);
        findViewById(R.id.imgShareAllmagic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAll();
            }
        });

        AppPaths.setupHomeButton(this, findViewById(R.id.imgHomemagic));
        // Home opens EditMagicalMainActivity on top without finishing this screen, unlike the back
        // paths.
        findViewById(R.id.imgHomemagic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Ra_shareactivity.this, R.anim.bouncetouch));
                Intent iHome = new Intent(Ra_shareactivity.this, EditMagicalMainActivity.class);
                startActivity(iHome);
            }
        });
        RelativeLayout rlLoader = findViewById(R.id.rlLoader);
        this.backImage = findViewById(R.id.imgBack);
        TextView txtCatName = findViewById(R.id.txtCatName);

        // Mirrors onBackPressed, except that it neither asks the player to handle back nor
        // releases the video.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Ra_shareactivity.this, R.anim.bouncetouch));

                if (fromGallery) {
                    finish();
                } else {
                    finishAffinity();
                    Intent iHome = new Intent(Ra_shareactivity.this, EditMagicalMainActivity.class);
                    startActivity(iHome);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            this.player.release();
        }
        if (this.videoPlayer != null) {
            this.videoPlayer.release();
        }
    }

    /**
     * The view state is set first, then the shared media player is paused, then the view's pause
     * UI is applied, so the view and the player end in the same state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pauses only from state 2 (playing), moving the player to 5 (paused); onResume mirrors this from 5 to 2.
            // Exceptions are printed and swallowed so these lifecycle callbacks do not crash the
            // screen.
            if (videoPlayer != null && videoPlayer.currentState == 2) {
                try {
                    this.videoPlayer.setState(JCVideoPlayer.CURRENT_STATE_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    this.videoPlayer.onStatePause();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Resets the static videoFile from this instance's path, so share buttons use this screen's
     * video even after another instance overwrote it; playback then restarts only from paused
     * state 5.
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoFile = new File(this.videoPath);
        try {
            if (videoPlayer != null && videoPlayer.currentState == 5) {
                try {
                    this.videoPlayer.setState(JCVideoPlayer.CURRENT_STATE_PLAYING);
                    JCMediaManager.instance().mediaPlayer.start();
                    this.videoPlayer.onStatePlaying();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds the same intent as shareToPackage but skips the installed check and the package
     * restriction, so the chooser lists every app that accepts video/mp4.
     */
    public void shareAll() {
        Uri path;
        if (Build.VERSION.SDK_INT >= 24) {
            path = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
        } else {
            path = Uri.fromFile(videoFile);
        }

        Intent share = new Intent("android.intent.action.SEND");
        share.setType("video/mp4");
        share.putExtra("android.intent.extra.STREAM", path);
        share.putExtra("android.intent.extra.TEXT", CommonUtils.buildPairString("Magic video status : ", "\nhttps://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
        startActivity(Intent.createChooser(share, "Share Video"));
    }
}
