/*
 * The home screen hosts three fragments in one container and switches among them with bottom
 * buttons; its onClick starts the Magical, Lyrical and face-edit screens. onCreate asks for
 * missing permissions, creates storage folders and watermark PNGs, adds the three fragments with
 * two of them hidden, wires the switch buttons and builds the exit dialog ahead of time. The
 * fragment manager, the three fragments and the one now shown live in static fields, so the
 * listeners and other classes share that state. A native library supplies URL strings, and three
 * of them are read once when the class loads. onResume reloads the banner, hides the navigation
 * bar again, stores the network status and schedules an interstitial retry.
 */
package faces.funnyvideomaker.makefunnyvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ads.AdLoader2;
import com.ads.AdManager;
import com.ads.AdsHelper;
import com.ads.AppConstants;
import com.ads.AppConstants2;
import com.ads.BaseActivity;
import com.ads.CommonUtils;
import com.ads.ConfigHolder;
import com.app.common.ExitCancelListener;
import com.app.common.ExitConfirmListener;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.ads.ParticleSeeAllFragment;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.ads.TemplateFragment;

import faces.funnyvideomaker.FaceEdit.FACE_SecondActivity;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalSelectSongsActivity;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalActivity;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class EditMagicalMainActivity extends BaseActivity implements View.OnClickListener {
    public Activity activity;
    public EditMagicalMyApplication app;
    public AdLoader2 dataLoader;
    /**
     * Set in onCreate; every fragment switch in this class goes through this manager.
     */
    public static FragmentManager fragmentManager;
    public String[] permissions;
    public static String coverGridPath;
    public RelativeLayout topLayout;
    public static MainMagicFragmnet magicFragment;
    public static TemplateFragment storyFragment;
    public static ParticleSeeAllFragment particleFragment;
    /**
     * Tracks which of the three fragments is visible. Each switch hides it, shows the target and
     * only then reassigns it; reassigning first would hide the target itself.
     */
    public static Fragment currentFragment;
    public ImageView backButton, coverImage, booImage;
    public TextView categoryNameText;
    public RelativeLayout gridLayout, booLayout, particleLayout;
    public LinearLayout bannerLayout;
    /**
     * A static reference to the latest created instance, set in onCreate.
     */
    public static Activity mainActivity;
    public static boolean isLaunchPending;
    /**
     * Written in onResume from AdManager.getStatus; the shown code compares it with 0.
     */
    public static int networkStatus;
    public static String localPath;
    public Dialog networkDialog, exitDialog;
    /**
     * Set to true in the constructor; onBackPressed shows the exit dialog only while this is true.
     */
    public boolean backEnabled;
    public static String coverGridMusicCat;
    public static String coverGridMusicData;
    public static String localName, outputPath, videoPath;
    public static String queryText;
    public static String audioPath, projectName = "", songName = "", selectedSongName = "";
    public static String mainUrlLyrical;
    public static String emptyValue = "";
    public static int selectedIndex = 0;

    /**
     * These getters are implemented in the native library loaded below, so none of them may be
     * called before that load.
     */
    public static native String GetCategoryUrl();

    public static native String GetTrendingUrl();

    public static native String GetMainUrlFaceThumb();

    public static native String GetCoverGridMusicCat();

    public static native String GetCoverGridMusicData();

    public static native String GetMainUrlLyrical();

    public static native String MVSubGetCategoryUrl();

    public static native String MVGetCategoryUrl();

    static {
        System.loadLibrary("native-lib");
        // The native getters can only be called once the library is loaded
        mainUrlLyrical = GetMainUrlLyrical();
        coverGridMusicCat = GetCoverGridMusicCat();
        coverGridMusicData = GetCoverGridMusicData();
    }

    public EditMagicalMainActivity() {
        // onCreate checks each entry in this order and requests only the ones not yet granted.
        this.permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION", "android.permission.RECORD_AUDIO"};

        this.backEnabled = true;
    }

    @Override
    public void onBackPressed() {

        // Back never closes the activity directly. It shows the exit dialog, and closing is left
        // to that dialog's buttons.
        if (this.backEnabled) {
            // The dialog is normally already built in onCreate, so this branch runs only when it
            // is missing and builds it with the same settings.
            if (this.exitDialog == null) {
                this.exitDialog = new Dialog(this);
                this.exitDialog.setContentView(R.layout.dialog_exits);
                CommonUtils.setWindowColor(0, this.exitDialog.getWindow());


                // -1 is MATCH_PARENT for both width and height, so the dialog covers the whole
                // screen.
                this.exitDialog.getWindow().setLayout(-1, -1);


                this.exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    WindowManager.LayoutParams lp = exitDialog.getWindow()
                            .getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                try {
                    exitDialog.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Back cannot dismiss the dialog; only its own buttons can.
                exitDialog.setCancelable(false);
                AdsHelper.loadBannerAd(this, (LinearLayout) this.exitDialog.findViewById(R.id.native_ad_container));

            }
            this.exitDialog.show();
            // The listeners are attached on every show and replace the earlier ones, each bound to
            // this activity.
            this.exitDialog.findViewById(R.id.btn_yes).setOnClickListener(new ExitConfirmListener(this));
            this.exitDialog.findViewById(R.id.btn_close).setOnClickListener(new ExitCancelListener(this));
        }


    }

    @Override
    public void onClick(View v) {
        // Every click, including ids not handled below, is reported here first.
        AppConstants2.onViewClicked(activity, v);

        Intent intent;
        switch (v.getId()) {
            case R.id.cvMagical:
                // The application's toggle is set to false and its pending state is cleared before
                // the Magical editor starts.
                app.onToggle(Boolean.valueOf(false));
                EditMagicalMyApplication.instance.clearPending(null);
                intent = new Intent(this.activity, EditMagicalActivity.class);
                startActivity(intent);
                return;


            case R.id.cvLyrical:

                intent = new Intent(this.activity, EditLyricalSelectSongsActivity.class);
                startActivity(intent);
                // The screen-opened call to AdManager comes after the Lyrical screen has been
                // started.
                AdManager.onScreenOpened(this.activity);


                return;

            case R.id.llEditor:
                // The return values are not needed; these calls only make sure the three folders
                // exist before the face-edit screen opens.
                getMyPicFolder();
                getExternalFolder("output_temp");
                getExternalFolder("cmd_ext");
                intent = new Intent(this, FACE_SecondActivity.class);

                startActivity(intent);
                return;

        }
    }


    /**
     * Builds <external storage>/Android/<name> and creates it if missing; "cmd_ext" gives
     * .../Android/cmd_ext. It returns null only if building the path throws. If mkdirs fails or
     * throws, the File is still returned, so callers cannot assume the folder exists.
     */
    public static File getExternalFolder(String name) {
        File external1;
        try {

            external1 = new File(Environment.getExternalStorageDirectory().toString() + "/" + "Android" + "/" + name);

        } catch (Exception e) {
            return null;
        }
        try {
            if (external1.exists()) {
                return external1;
            }
            external1.mkdirs();
            return external1;
        } catch (Exception e) {
            return external1;
        }
    }

    /**
     * Same pattern as getExternalFolder, but for <external storage>/MyPic; it returns null only if
     * the path cannot be built.
     */
    public static File getMyPicFolder() {
        File external;
        try {
            external = new File(Environment.getExternalStorageDirectory().toString() + "/" + "MyPic");
        } catch (Exception e) {
            return null;
        }
        try {
            if (external.exists()) {
                return external;
            }
            external.mkdirs();
            return external;
        } catch (Exception e) {
            return external;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawermain);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = getWindow()
                    .getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Hides the navigation bar; a swipe brings it back only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);


        // The flag is cleared right after the interstitial is shown, so a recreated activity does
        // not show it a second time for the same launch.
        if (StartingActivity.adFinished){
            AdsHelper.showInterstitialAd(this);
            StartingActivity.adFinished = false;
            Log.d("FirebaseRemoteConfigLog"," show ads inter onCreate call drawaer ");

        }
        FirebaseAnalytics.getInstance(EditMagicalMainActivity.this);

        this.activity = this;
        mainActivity = this;


        AdManager.init(this.activity);
        fragmentManager = getSupportFragmentManager();
        // Only permissions not yet granted are collected; if all are granted, no request is made.
        // Request code 200 matches the check in onRequestPermissionsResult.
        List<String> permissionsNeeded = new ArrayList();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this.activity, p) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(p);
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 200);
        }

        this.topLayout = (RelativeLayout) findViewById(R.id.maintop);
        this.bannerLayout = (LinearLayout) findViewById(R.id.llBanner);
        this.categoryNameText = (TextView) findViewById(R.id.txtCatName);
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        this.gridLayout = (RelativeLayout) findViewById(R.id.grid);
        this.booLayout = (RelativeLayout) findViewById(R.id.boo);
        this.particleLayout = (RelativeLayout) findViewById(R.id.partical_btn);

        this.coverImage = (ImageView) findViewById(R.id.cover_image);
        this.booImage = (ImageView) findViewById(R.id.boo_image);
        // The CoverGrid folder lives under the public Documents directory; its absolute path is
        // kept in the static coverGridPath.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "CoverGrid");
        if (!file.exists()) {
            file.mkdirs();
            file.mkdir();
        }
        coverGridPath = file.getAbsolutePath();
        // After a recreate, the FragmentManager brings back the fragments that were in main_fram.
        // commitNow removes them at once, so the three new fragments added below do not stack on
        // top of the restored copies.
        if (savedInstanceState != null) {
            FragmentTransaction restoredFt = fragmentManager.beginTransaction();
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored.getId() == R.id.main_fram) {
                    restoredFt.remove(restored);
                }
            }
            restoredFt.commitNow();
        }
        // Each fragment is added in its own transaction. Particle and story are hidden in the same
        // transaction that adds them, so only the magic fragment ever appears.
        storyFragment = new TemplateFragment();
        magicFragment = new MainMagicFragmnet();
        particleFragment = new ParticleSeeAllFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.main_fram, this.particleFragment);
        ft.hide(this.particleFragment);
        ft.commit();
        ft = fragmentManager.beginTransaction();
        ft.add(R.id.main_fram, this.storyFragment);
        ft.hide(this.storyFragment);
        ft.commit();
        ft = fragmentManager.beginTransaction();
        ft.add(R.id.main_fram, this.magicFragment);
        ft.commit();
        // Because currentFragment is the magic fragment here, the next transaction hides and then
        // shows the same fragment, so it ends up visible.
        currentFragment = this.magicFragment;
        // The top bar is hidden while the magic fragment shows and visible for
        // story and particle; MainMagicFragmnet.toolbarLayout is toggled the opposite way.
        this.topLayout.setVisibility(View.GONE);
        ft = fragmentManager.beginTransaction();
        ft.hide(currentFragment);
        ft.show(this.magicFragment);
        ft.commit();
        // Runs all queued commits now, so the fragments are attached before any switch button can
        // act on them.
        fragmentManager.executePendingTransactions();
        this.categoryNameText.setText("Mbit Video");
        // The back arrow returns to the magic fragment and restores the "Mbit Video" title.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants2.onViewClicked(EditMagicalMainActivity.this.activity, v);
                FragmentTransaction ft = EditMagicalMainActivity.fragmentManager.beginTransaction();
                ft.hide(EditMagicalMainActivity.currentFragment);
                ft.show(EditMagicalMainActivity.magicFragment);
                ft.commit();
                EditMagicalMainActivity.fragmentManager.executePendingTransactions();
                EditMagicalMainActivity.currentFragment = EditMagicalMainActivity.magicFragment;
                EditMagicalMainActivity.this.categoryNameText.setText("Mbit Video");
                EditMagicalMainActivity.this.topLayout.setVisibility(View.GONE);
                MainMagicFragmnet.toolbarLayout.setVisibility(View.VISIBLE);
            }
        });
        this.gridLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants2.onViewClicked(EditMagicalMainActivity.this.activity, v);
                // The grid button highlights the cover icon and resets the boo icon before showing
                // the story fragment.
                EditMagicalMainActivity.this.booImage.setImageResource(R.drawable.boo);
                EditMagicalMainActivity.this.coverImage.setImageResource(R.drawable.cover_grid_select);
                FragmentTransaction ft = EditMagicalMainActivity.fragmentManager.beginTransaction();
                ft.hide(EditMagicalMainActivity.currentFragment);
                ft.show(EditMagicalMainActivity.storyFragment);
                ft.commit();
                EditMagicalMainActivity.fragmentManager.executePendingTransactions();
                EditMagicalMainActivity.currentFragment = EditMagicalMainActivity.storyFragment;
                EditMagicalMainActivity.this.categoryNameText.setText("Story Maker");
                EditMagicalMainActivity.this.topLayout.setVisibility(View.VISIBLE);
                MainMagicFragmnet.toolbarLayout.setVisibility(View.GONE);
            }
        });
        this.particleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstants2.onViewClicked(EditMagicalMainActivity.this.activity, v);
                // The particle button uses the same icon states as the boo button, with the boo
                // icon highlighted.
                EditMagicalMainActivity.this.booImage.setImageResource(R.drawable.boo_select);
                EditMagicalMainActivity.this.coverImage.setImageResource(R.drawable.cover_grid);
                FragmentTransaction ft = EditMagicalMainActivity.fragmentManager.beginTransaction();
                ft.hide(EditMagicalMainActivity.currentFragment);
                ft.show(EditMagicalMainActivity.particleFragment);
                ft.commit();
                EditMagicalMainActivity.fragmentManager.executePendingTransactions();
                EditMagicalMainActivity.currentFragment = EditMagicalMainActivity.particleFragment;
                EditMagicalMainActivity.this.categoryNameText.setText("Particle Video");
                EditMagicalMainActivity.this.topLayout.setVisibility(View.VISIBLE);
                MainMagicFragmnet.toolbarLayout.setVisibility(View.GONE);
            }
        });
        this.booLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppConstants2.onViewClicked(EditMagicalMainActivity.this.activity, v);
                EditMagicalMainActivity.this.booImage.setImageResource(R.drawable.boo_select);
                EditMagicalMainActivity.this.coverImage.setImageResource(R.drawable.cover_grid);
                FragmentTransaction ft = EditMagicalMainActivity.fragmentManager.beginTransaction();
                ft.hide(EditMagicalMainActivity.currentFragment);
                ft.show(EditMagicalMainActivity.magicFragment);
                ft.commit();
                EditMagicalMainActivity.fragmentManager.executePendingTransactions();
                EditMagicalMainActivity.currentFragment = EditMagicalMainActivity.magicFragment;
                EditMagicalMainActivity.this.categoryNameText.setText("Mbit Video");
                EditMagicalMainActivity.this.topLayout.setVisibility(View.GONE);
                MainMagicFragmnet.toolbarLayout.setVisibility(View.VISIBLE);
            }
        });
        Object configValue = ConfigHolder.value;
        // The app directory from AppConstants2 is created if it is missing.
        final File file1 = new File(AppConstants2.appDirectory.getAbsolutePath().toString());
        if (!file1.exists()) {
            file1.mkdirs();
        }
        // The watermark PNGs are written only when absent, so after the first run this step only
        // checks that the files exist.
        File watermarkpng = new File(getZipDirectory(EditMagicalMainActivity.this) + getString(R.string.watermark_image));
        if (!watermarkpng.exists()) {
            saveWatermarkImage();
        }
        File watermarkspng = new File(getZipDirectory(EditMagicalMainActivity.this) + getString(R.string.watermark_images));
        if (!watermarkspng.exists()) {
            saveWatermarkImages();
        }
        this.app = EditMagicalMyApplication.instance;
        // AdLoader2 is created with this activity and starts loading at once.
        this.dataLoader = new AdLoader2(this);
        this.dataLoader.load();
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        this.activity.getResources().obtainTypedArray(R.array.colorcatbg).recycle();
        // When offline, the retry dialog is shown right away.
        if (!EditMagicalMyApplication.isNetworkAvailable(this.activity)) {
            showNetworkDialog();
        }
        AppConstants.update();

        AdManager.refresh();

        // The exit dialog is built here ahead of time, so onBackPressed normally only shows it.
        exitDialog = new Dialog(this);

        this.exitDialog.setContentView(R.layout.dialog_exits);
        CommonUtils.setWindowColor(0, this.exitDialog.getWindow());

        this.exitDialog.getWindow().setLayout(-1, -1);

        this.exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = exitDialog.getWindow()
                    .getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            exitDialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } catch (Exception e) {
            e.printStackTrace();
        }
        exitDialog.setCancelable(false);
        // The banner in the dialog is loaded once, when the dialog is built, not each time it is
        // shown.
        AdsHelper.loadBannerAd(this, (LinearLayout) this.exitDialog.findViewById(R.id.native_ad_container));

    }

    /**
     * Returns <filesDir>/<zip_directory resource>/ and creates the folder if needed. The trailing
     * separator lets callers append a file name directly, as in the watermark paths.
     */
    public final String getZipDirectory(Context activity) {
        StringBuilder stringBuilder = CommonUtils.newBuilder(activity.getFilesDir().getAbsolutePath());
        stringBuilder.append(File.separator);
        stringBuilder.append(activity.getResources().getString(R.string.zip_directory));
        File file = new File(stringBuilder.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on request 200 with a non-empty result array; an empty array means the request
        // was interrupted.
        if (requestCode == 200 && grantResults.length > 0) {
            // After a permission result, the app state is reset, the network is checked again and
            // ads are refreshed.
            this.app.reset();
            String permissionsDenied = "";
            for (String per : permissions) {
                if (grantResults[0] == -1) {
                    permissionsDenied = CommonUtils.concatThree(permissionsDenied, "\n", per);
                }
            }
            AppConstants.update();
            if (!EditMagicalMyApplication.isNetworkAvailable(this.activity)) {
                showNetworkDialog();
            }
            AppConstants.update();
            AdManager.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Data", "onActivityResult: " + data);
        // -1 is RESULT_OK; a successful result for request 9 opens the creations screen with
        // select=savedimage.
        if (requestCode == 9 && resultCode == -1) {
            Intent ii = new Intent(this.activity, EditMagicalMyCreationActivity.class);
            ii.putExtra("select", "savedimage");
            startActivity(ii);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The banner is loaded again on each resume.
        AdsHelper.loadBannerAd(this, this.bannerLayout);


        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);




        // The status is stored in the static field so other code can read it after each resume.
        networkStatus = AdManager.getStatus(this.activity);

        Boolean bool = Boolean.valueOf(networkStatus == 0);


        AdsHelper.scheduleInterstitialRetry(this);
    }

    /**
     * Decodes the watermark drawable and scales it to 100x100 px; false means no filtering. It
     * then writes it as PNG into the zip directory. PNG is lossless, so the quality of 100 has no
     * effect. Any I/O failure is rethrown as a RuntimeException, which ends onCreate.
     */
    public void saveWatermarkImage() {
        Bitmap icon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.watermark), 100, 100, false);


        File watermarkpng = new File(getZipDirectory(EditMagicalMainActivity.this) + getString(R.string.watermark_image));

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(watermarkpng);

            icon.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as saveWatermarkImage, but the bitmap keeps its decoded size and goes to the second
     * watermark file name.
     */
    public void saveWatermarkImages() {
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.watermarks);

        File watermarkpng = new File(getZipDirectory(EditMagicalMainActivity.this) + getString(R.string.watermark_images));

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(watermarkpng);

            icon.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call creates a new dialog and replaces the previous reference, unless one is already
     * showing. The dialog cannot be cancelled by back or by an outside touch.
     */
    public void showNetworkDialog() {
        if (this.networkDialog != null && this.networkDialog.isShowing()) {
            return;
        }

        this.networkDialog = new Dialog(this);
        // The no-title feature has to be requested before setContentView below, or the window will
        // not accept it.
        this.networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the layout's own views are visible.
        this.networkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        this.networkDialog.getWindow().setLayout(-1, -1);

        this.networkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            networkDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = networkDialog.getWindow()
                    .getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            networkDialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } catch (Exception e) {
            e.printStackTrace();
        }
        this.networkDialog.setContentView(R.layout.dialog_network);
        ((TextView) this.networkDialog.findViewById(R.id.txtRetry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants2.onViewClicked(EditMagicalMainActivity.this.activity, v);
                // Retry closes the dialog only once a network is available; otherwise the dialog
                // stays open for another try.
                if (EditMagicalMyApplication.isNetworkAvailable(EditMagicalMainActivity.this.activity)) {
                    EditMagicalMainActivity.this.networkDialog.dismiss();
                    AdsHelper.scheduleInterstitialRetry(EditMagicalMainActivity.this);
                }
            }
        });
        CommonUtils.setWindowColor(0, this.networkDialog.getWindow());
        this.networkDialog.setCancelable(false);
        this.networkDialog.setCanceledOnTouchOutside(false);
        this.networkDialog.show();
    }
}
