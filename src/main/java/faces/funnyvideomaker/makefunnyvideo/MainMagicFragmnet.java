/*
 * Builds and runs the app's home screen. When the view is created it makes the working folders,
 * writes two watermark PNGs into an internal zip directory if they are missing, wires the three
 * feature cards and the drawer, asks for any permissions not yet granted under request code 200,
 * and starts loading templates. Categories and trending templates live in static AppData lists.
 * When a list is null or empty, FetchCategoryTask or FetchTrendingTask downloads it on a
 * background thread and binds it in onPostExecute, and the category task hands off to
 * loadTrendingItems when it ends. Tapping a category or a trending thumbnail writes the choice
 * into AppConstants2 statics and the EditMagicalMyApplication singleton, then opens the next
 * screen. Paths and the two adapters are static fields, so every instance of the fragment shares
 * them.
 */
package faces.funnyvideomaker.makefunnyvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.ads.TrendingResponse;
import com.ads.AdLoader2;
import com.ads.CommonUtils;
import com.ads.CategoryResponse;
import com.ads.ConfigListener;
import com.ads.AppData;
import com.bumptech.glide.RequestBuilder;
import com.ads.GridSpacingDecoration;
import androidx.core.content.ContextCompat;
import com.ads.AppConstants;
import com.ads.AppConstants2;
import com.ads.AppPaths;
import com.ads.AdsHelper;
import com.ads.ConfigHolder;
import com.bumptech.glide.Glide;
import com.ads.TrendingItem;
import androidx.core.app.ActivityCompat;
import com.ads.AdManager;
import com.ads.CategoryItem;

import faces.funnyvideomaker.FaceEdit.FACE_SecondActivity;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_Creatvideo_save_Activity;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_ActivityMain.DK_VideoEditMainActivity;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalSelectSongsActivity;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalActivity;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalMoreAppActivity;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalPreviewActivity;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalTheme2Activity;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for the three feature cards, so their view ids are
 * dispatched in onClick.
 */
public class MainMagicFragmnet extends Fragment implements View.OnClickListener {

    /**
     * Set in onViewCreated to the VEditor folder under the shared Documents directory; it stays
     * null until a view of this fragment has been created.
     */
    public static String vEditorPath;
    public static String particleVideoPath;
    public static String dataPath;
    public static String cachePath;
    public static int gridLimit;
    public static int pendingCount;
    public static String screenshotPath;
    public static String externalFilesPath;
    public static String tempPath;
    public static File appFolder;
    public static File faceVideoFolder;
    /**
     * Found in onViewCreated; being static, it points at the toolbar of the most recently created
     * fragment view.
     */
    public static RelativeLayout toolbarLayout;
    /**
     * Rebuilt each time trending data is bound: by loadTrendingItems when the cache already holds
     * data, or by FetchTrendingTask.onPostExecute after a download.
     */
    public static TrendingAdapter trendingAdapter;

    /**
     * Rebuilt from AppData.categories after its "News" entries are dropped, either from the cache
     * in onViewCreated or after FetchCategoryTask finishes.
     */
    public static CategoryAdapter categoryAdapter;
    /**
     * Name of the category last tapped in the category strip; null before any tap.
     */
    public static String selectedCategoryName;
    public static String lastName;
    public static String lastCategory;
    public static String coverGridPath;
    public static String mainUrl;
    /**
     * Reset to 0 when the class loads and refreshed from AdManager.getState on each resume.
     */
    public static int networkState;
    public static int spanCount;
    public static String tempText;
    public static int[] girlImageIds;
    public static String folderPath;

    static {
        // The native library must load before the initializer calls the native methods below; if
        // loading fails, class initialization fails and the class cannot be used.
        System.loadLibrary("native-lib");
        mainUrl = GetMainUrlLyrical();
        GetMainUrlLyrical();
        networkState = 0;
        spanCount = 2;
        GetCoverGridMusicCat();
        GetCoverGridMusicData();
        tempText = "";
        girlImageIds = new int[]{R.drawable.girlimg, R.drawable.girlimg1, R.drawable.girlimg2, R.drawable.girlimg3, R.drawable.girlimg4, R.drawable.girlimg5, R.drawable.girlimg6, R.drawable.girlimg7, R.drawable.girlimg8, R.drawable.girlimg9};
    }

    /**
     * These methods are implemented in the native library and each returns a String.
     * MVSubGetCategoryUrl is the prefix that FetchTrendingTask appends "24" to before opening its
     * connection.
     */
    public static native String GetMainUrlLyrical();

    public static native String GetCoverGridMusicCat();

    public static native String GetCoverGridMusicData();

    public static native String MVSubGetCategoryUrl();

    public static native String particalcat();

    public static native String particalvideo();

    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public ImageView navigationIcon;
    public Activity activity;
    public Dialog networkDialog;
    public LinearLayout cardLyrical, cardMagical, cardEditor;
    public ImageView img_tool;
    public RecyclerView rvTrending,rvCategory;
    public RelativeLayout mainloader;
    public EditMagicalMyApplication app;
    /**
     * Each entry is checked in onViewCreated, and only the ones not yet granted go into the
     * request sent with code 200.
     */
    public String[] permission = {"android.permission.CAMERA",

            "android.permission.WRITE_EXTERNAL_STORAGE",

            "android.permission.READ_EXTERNAL_STORAGE",

            "android.permission.ACCESS_FINE_LOCATION",

            "android.permission.ACCESS_COARSE_LOCATION",

            "android.permission.WRITE_EXTERNAL_STORAGE",

            "android.permission.READ_EXTERNAL_STORAGE",

            "android.permission.CAMERA",

            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.RECORD_AUDIO"};

    /**
     * Position of the highlighted category in CategoryAdapter. It starts at 0, so the first
     * category shows the selection mark before any tap. It lives on the fragment, so a rebuilt
     * adapter keeps the highlight.
     */
    public int selectedIndex = 0;
    public AdLoader2 adLoader;


    /**
     * Handles the three card clicks registered in onViewCreated. AppConstants2.handleClick runs
     * first for any view, even for ids that then fall through to default.
     */
    @Override
    public void onClick(View view) {
        AppConstants2.handleClick(activity, view);
        Intent intent = null;
        switch (view.getId()) {
            // The lyrical card starts its screen and shows an interstitial, then returns so the
            // shared startActivity at the end is not reached a second time.
            case R.id.cvLyrical:
                startActivity(new Intent(activity, EditLyricalSelectSongsActivity.class));
                AdManager.showInterstitial(activity);
                return;
            case R.id.cvMagical:
                // Before the magical editor opens, the application toggle is switched off and
                // pending work on the singleton is cleared with a null listener.
                app.onToggle(false);
                EditMagicalMyApplication.instance.clearPending((ConfigListener) null);
                intent = new Intent(activity, EditMagicalActivity.class);
                break;
            case R.id.llEditor:
                getActivity();
                // Static helpers of EditMagicalMainActivity are called for the picture folder and
                // for the "output_temp" and "cmd_ext" names before the face screen opens; their
                // return values are not kept.
                EditMagicalMainActivity.getMyPicFolder();
                getActivity();
                EditMagicalMainActivity.getExternalFolder("output_temp");
                getActivity();
                EditMagicalMainActivity.getExternalFolder("cmd_ext");
                intent = new Intent(getContext(),FACE_SecondActivity.class);
                break;
            // Any other id returns here, so a null intent never reaches startActivity.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Receives the answer to the request sent with code 200 from onViewCreated; other request
     * codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result) {
        switch (requestCode) {
            case 200:
                // Android passes empty arrays when a permission request is interrupted, and in
                // that case none of the follow-up work runs.
                if (result.length > 0) {
                    app.reset();
                    String deniedPermissions = "";
                    for (String permissionName : permissions) {
                        if (result[0] == -1) {
                            deniedPermissions = CommonUtils.concatThree(deniedPermissions, "\n", permissionName);
                        }
                    }
                    // After the answer, the ad constants are refreshed, the offline dialog is
                    // shown when there is no network, and interstitials are preloaded, matching
                    // the steps near the end of onViewCreated.
                    AppConstants.refresh();
                    if (!EditMagicalMyApplication.isNetworkAvailable(activity)) {
                        showNetworkDialog();
                    }
                    AppConstants.refresh();
                    AdManager.preload();
                }
                break;
        }
    }

    /**
     * Runs all setup for the screen in a fixed order: folders, views, watermarks, drawer,
     * permissions, data loading, the offline check and the drawer links.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // The app folder is named after the app_name string and sits in the public Documents
        // directory; mkdirs also creates any missing parent folders.
        appFolder = new File(dir.getAbsolutePath(), getString(R.string.app_name));
        if (!appFolder.exists()) {
            appFolder.mkdirs();
            appFolder.mkdir();
        }
        // Provisional value. It is replaced by the screenshotimages subfolder later in this
        // method, so code reading it after onViewCreated sees the subfolder.
        screenshotPath = appFolder.getAbsolutePath();


        DK_Creatvideo_save_Activity.deleteTempFiles();


        File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // CoverGrid is created in Documents here, but its path is stored in coverGridPath only
        // after the other folders are set up.
        File coverGridFolder = new File(documentsDir.getAbsolutePath(), "CoverGrid");
        if (!coverGridFolder.exists()) {
            coverGridFolder.mkdirs();
            coverGridFolder.mkdir();
        }

        // getExternalFilesDir gives the app-specific external directory, which needs no storage
        // permission and is removed together with the app.
        File externalFacePath = EditMagicalMyApplication.instance.getExternalFilesDir("/FaceVideo");
        if (!externalFacePath.exists()) {
            externalFacePath.mkdirs();
            externalFacePath.mkdir();
        }
        File faceDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        faceVideoFolder = new File(faceDir.getAbsolutePath(), "FaceVideo");
        if (!faceVideoFolder.exists()) {
            faceVideoFolder.mkdirs();
            faceVideoFolder.mkdir();
        }
        // Both folderPath and externalFilesPath hold the app-specific FaceVideo path, not
        // faceVideoFolder in Documents; the two FaceVideo folders are distinct.
        folderPath = externalFilesPath = externalFacePath.getAbsolutePath();

        File vEditorDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File vEditorFolder = new File(vEditorDir.getAbsolutePath(), "VEditor");
        if (!vEditorFolder.exists()) {
            vEditorFolder.mkdir();
            vEditorFolder.mkdirs();
        }
        vEditorPath = vEditorFolder.getAbsolutePath();
        coverGridPath = coverGridFolder.getAbsolutePath();
        FirebaseAnalytics.getInstance(getActivity());
        // activity is first assigned here. The card clicks, the permission check, the network
        // check and the dialogs below read this field, so those steps must stay after this line.
        activity = getActivity();
        AdManager.init(getActivity());
        img_tool = view.findViewById(R.id.editor_tool);
        File screenshotFolder = new File(appFolder, "screenshotimages");
        if (!screenshotFolder.exists()) {
            screenshotFolder.mkdirs();
            screenshotFolder.mkdir();
        }
        screenshotPath = screenshotFolder.getAbsolutePath();
        DK_Creatvideo_save_Activity.deleteTempFiles();
        // The base and temp directories from AppPaths are created if missing; tempPath keeps the
        // temp directory's absolute path.
        File tempAppDir = AppPaths.baseDir;
        String tempAppDirPath = tempAppDir.getAbsolutePath().toString();
        File tempAppFolder = new File(tempAppDirPath);
        if (!tempAppFolder.exists()) {
            tempAppFolder.mkdirs();
        }
        tempPath = AppPaths.tempDir.getAbsolutePath().toString();
        File tempPathDir = new File(tempPath);
        if (!tempPathDir.exists()) {
            tempPathDir.mkdirs();
        }
        File particleDir = new File(appFolder, "ParticleVideo");
        // The path is stored before the folder is created, so particleVideoPath is set even if
        // mkdirs fails.
        particleVideoPath = particleDir.getAbsolutePath();
        if (!particleDir.exists()) {
            particleDir.mkdirs();
            particleDir.mkdir();
        }
        // The editor tool icon opens the video editor directly, without going through the card
        // routing in onClick.
        img_tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), DK_VideoEditMainActivity.class));
            }
        });
        Object config = ConfigHolder.current;
        drawerLayout =  view.findViewById(R.id.drawer_layout);
        navigationView =  view.findViewById(R.id.nav_view);
        navigationIcon =  view.findViewById(R.id.ivNavigation);
        cardMagical = view.findViewById(R.id.cvMagical);
        cardLyrical = view.findViewById(R.id.cvLyrical);
        cardEditor = view.findViewById(R.id.llEditor);
        mainloader = view.findViewById(R.id.mainloader);
        toolbarLayout = view.findViewById(R.id.toolbar);
        TextView txtNetwork = view.findViewById(R.id.txtnetmsg);
        rvTrending = view.findViewById(R.id.rvTrending);
        rvCategory = view.findViewById(R.id.rvCategory);
        // Categories scroll in one horizontal row. Fixed size tells the list that adapter changes
        // do not alter its own size, so it can skip re-measuring.
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvCategory.setHasFixedSize(true);
        this.rvCategory.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_lists)));
        // The still-image directory from AppConstants2 is created here if it does not exist yet.
        File stillPath = AppConstants2.stillDir;
        String stillPathStr = stillPath.getAbsolutePath().toString();
        File stillPathFile = new File(stillPathStr);
        if (!stillPathFile.exists()) {
            stillPathFile.mkdirs();
        }
        // The watermark path is the zip directory, which already ends in a separator, followed by
        // the file name from resources. The PNG is written only when it is missing, so later
        // launches reuse the saved file.
        String watermarkPath = getZipDirectory(getActivity()) + getString(R.string.watermark_image);

        File watermarkFile = new File(watermarkPath);
        if (!watermarkFile.exists())
            saveWatermarkImage();
        // The second watermark file goes through the same check under its own resource name.
        String watermarkImages = getZipDirectory(getActivity()) + getString(R.string.watermark_images);
        if (!new File(watermarkImages).exists()) {
            saveWatermarkImages();
        }
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.app_name, R.string.app_name);
        this.drawerLayout.addDrawerListener(drawerToggle);
        // Sync the toggle icon with the current drawer state
        drawerToggle.syncState();
        // app is set before requestPermissions runs below, so onRequestPermissionsResult can call
        // app.reset(); the magical card click also needs it.
        app = EditMagicalMyApplication.instance;
        adLoader = new AdLoader2(getActivity());
        adLoader.load();
        LocationManager locationManager = (LocationManager) getActivity().getSystemService("location");
        activity.getResources().obtainTypedArray(R.array.colorcatbg).recycle();
        cardMagical.setOnClickListener(this);
        cardLyrical.setOnClickListener(this);
        cardEditor.setOnClickListener(this);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 8388611 is Gravity.START, so the drawer opens from the leading edge, which is
                // the left edge in left-to-right layouts.
                MainMagicFragmnet.this.drawerLayout.openDrawer(8388611);
            }
        });
        // Only permissions not yet granted are collected. When all are granted, no request is sent
        // and onRequestPermissionsResult is not called.
        ArrayList missingPermissions = new ArrayList();
        for (String permissionName : permission) {
            if (ContextCompat.checkSelfPermission(activity, permissionName) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissionName);
            }
        }
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), (String[]) missingPermissions.toArray(new String[missingPermissions.size()]), 200);
        }
        // The loader stays up until trending data is bound or its fetch fails; loadTrendingItems
        // and FetchTrendingTask hide it.
        mainloader.setVisibility(View.VISIBLE);
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

            // A null or empty category cache starts a download. Otherwise the cached list is
            // reused and trending loading starts at once.
            if (AppData.categories == null || AppData.categories.size() == 0) {

                new FetchCategoryTask(getActivity(), EditMagicalMainActivity.MVGetCategoryUrl()).execute();

            } else {

                // Removing at i and then decrementing i keeps the scan on the element that slid
                // into slot i. Example with [A, News1, News2, B]: at i 1, News1 is removed and i
                // falls to 0; the loop raises it to 1, where News2 now sits and is removed; then B
                // at 1 is checked and kept. The removal changes the shared AppData list itself.
                for (int i = 0;i< AppData.categories.size();i++) {
                    if (AppData.categories.get(i).getName().contains("News")) {
                       AppData.categories.remove(i--);
                    }
                }

                categoryAdapter = new CategoryAdapter(AppData.categories);
                rvCategory.setAdapter(categoryAdapter);
                loadTrendingItems();
            }

        } catch (Exception e) {
        }
        // The offline check runs both when data came from the cache and when a download has just
        // been started.
        if (!EditMagicalMyApplication.isNetworkAvailable(activity)) {
            showNetworkDialog();
        }
        AppConstants.refresh();
        AdManager.preload();
        view.findViewById(R.id.nav_creation).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The My Creation link opens the creation screen and then closes the drawer.
                MainMagicFragmnet.this.startActivity(new Intent(MainMagicFragmnet.this.getActivity(), EditMagicalMyCreationActivity.class));
                MainMagicFragmnet.this.drawerLayout.closeDrawer(8388611);
            }
        });
        view.findViewById(R.id.nav_share).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Shares plain text holding the store listing link, built from this app's package
                // name, through the system chooser.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", CommonUtils.newBuilder(" https://play.google.com/store/apps/details?id=").append(MainMagicFragmnet.this.getActivity().getPackageName()).toString());
                MainMagicFragmnet.this.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        view.findViewById(R.id.nav_rate).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(CommonUtils.newBuilder("market://details?id=").append(MainMagicFragmnet.this.getActivity().getPackageName()).toString()));
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    MainMagicFragmnet.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Without an app for the market scheme, the same listing is opened as a web
                    // address instead.
                    MainMagicFragmnet.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(CommonUtils.newBuilder("http://play.google.com/store/apps/details?id=").append(MainMagicFragmnet.this.getActivity().getPackageName()).toString())));
                }
            }
        });
        view.findViewById(R.id.nav_privacy).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                MainMagicFragmnet.this.drawerLayout.closeDrawer(8388611);
                // The privacy link closes the drawer first, then opens the policy page in a
                // browser.
                MainMagicFragmnet.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://privacy-policy.example/")));
            }
        });
        // Items of the navigation menu reach the same screens as the separate drawer links set up
        // above.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent = null;
                switch (item.getItemId()) {

                    // Unlike More and Privacy, My Creation from the menu does not close the
                    // drawer.
                    case R.id.nav_creation:
                        intent = new Intent(MainMagicFragmnet.this.activity, EditMagicalMyCreationActivity.class);
                        break;
                    case R.id.nav_more:
                        drawerLayout.closeDrawer(8388611);
                        intent = new Intent(getActivity(), EditMagicalMoreAppActivity.class);
                        break;
                    case R.id.nav_rate:
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(CommonUtils.newBuilder("market://details?id=").append(getActivity().getPackageName()).toString()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            // On success this case returns at once. If no store app answers, the
                            // web fallback intent is left for the shared startActivity after the
                            // switch.
                            startActivity(intent);
                            return true;
                        } catch (ActivityNotFoundException e) {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(CommonUtils.newBuilder("http://play.google.com/store/apps/details?id=").append(getActivity().getPackageName()).toString()));
                        }
                        break;
                    case R.id.nav_privacy:
                        drawerLayout.closeDrawer(8388611);
                        intent = new Intent("android.intent.action.VIEW", Uri.parse("https://privacy-policy.example/"));
                        break;
                    // Unknown items start nothing but still report the selection as handled.
                    default:
                        return true;
                }
                startActivity(intent);
                return true;
            }
        });

    }

    /**
     * Builds the zip directory inside internal app storage from the zip_directory string, creates
     * it if missing, and returns its path with a trailing separator. Example: with files dir F and
     * directory name Z, the result is F/Z/, and callers append a bare file name to it.
     */
    public final String getZipDirectory(Context context) {
        File zipDir = new File(CommonUtils.newBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator).append(context.getResources().getString(R.string.zip_directory)).toString());
        if (!zipDir.exists()) {
            zipDir.mkdirs();
        }
        return zipDir.getAbsolutePath() + File.separator;
    }

    /**
     * Decodes the watermark drawable, scales it to 100 by 100 pixels without filtering, and writes
     * it as PNG. The quality value 100 is ignored because PNG is lossless. Any I/O failure is
     * rethrown as a RuntimeException, which onViewCreated does not catch.
     */
    public void saveWatermarkImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
        bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
        File imgFile = new File(getZipDirectory(getActivity()) + getString(R.string.watermark_image));
        try {
            FileOutputStream fOut = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Works like saveWatermarkImage for the second watermark drawable, but writes the bitmap at
     * its decoded size with no scaling.
     */
    public void saveWatermarkImages() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermarks);
        File imgFile = new File(getZipDirectory(getActivity()) + getString(R.string.watermark_images));
        try {
            FileOutputStream fOut = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Uses cached trending data when present. Otherwise FetchTrendingTask downloads it and does
     * the same binding in its onPostExecute.
     */
    public void loadTrendingItems() {
        try {
            if (AppData.trending == null || AppData.trending.size() == 0) {
                new FetchTrendingTask(getActivity()).execute();
            } else {
                trendingAdapter = new TrendingAdapter(AppData.trending);
                // Two columns in a vertical staggered grid; the 1 is
                // StaggeredGridLayoutManager.VERTICAL.
                rvTrending.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
                rvTrending.setHasFixedSize(true);
                rvTrending.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_listss)));
                rvTrending.setAdapter(trendingAdapter);
                mainloader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Shows trending templates in a grid with a native ad row after every six of them. List
     * positions therefore differ from item indexes, and the mapping is done in getItemViewType and
     * onBindViewHolder.
     */
    public class TrendingAdapter extends RecyclerView.Adapter {



        public List<TrendingItem> items;


        /**
         * Last tapped list position, ad rows included. With six items per ad, a tap at position 8
         * stores 8 while the item index is 7.
         */
        public int clickedPosition;

        /**
         * Number of items between ad rows. getItemCount, getItemViewType and onBindViewHolder all
         * read it, so the three stay in step if it changes.
         */
        public int adInterval = 6;
        public int lastViewType = 0;
        public String folderPath;
        public EditMagicalMyApplication app;

        public TrendingAdapter(List<TrendingItem> data) {
            items = data;
            app = EditMagicalMyApplication.instance;
        }


        @Override
        public int getItemCount() {
            // Adds one extra position per full group of six items. Example: 13 items give 13 + 2 =
            // 15 positions, 0 to 14, with ads at 6 and 13; 5 items give 5 positions and no ad; 6
            // items give 7, the last being the ad at 6.
            return items.size() + items.size() / adInterval;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Every (adInterval + 1)th position is an ad slot
        @Override
        public int getItemViewType(int position) {
            // Position 0 is always a content row. With adInterval 6, a row is an ad where position
            // % 7 == 6, so at 6, 13, 20 and so on; the ad rows are counted on top of the items.
            if (position == 0) return 0;
            // lastViewType only holds the most recent position passed in; nothing else in this
            // adapter reads it.
            lastViewType = position;
            return lastViewType % (adInterval + 1) == adInterval ? 1 : 0;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
            // Type 1 gets the native ad container with an AdViewHolder, and type 0 gets the
            // thumbnail layout with a ThumbViewHolder, so the casts in onBindViewHolder match.
            if (viewType != 0) {
                View view = CommonUtils.inflateLayout(viewGroup, R.layout.card_native_express_ad_container, viewGroup, false);
                return new AdViewHolder(view);
            }
            View view = CommonUtils.inflateLayout(viewGroup, R.layout.item_list, viewGroup, false);
            return new ThumbViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (getItemViewType(position) != 0) {
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                // A native ad is requested into the container each time an ad row is bound,
                // including when a recycled row comes back into view.
                AdsHelper.loadNativeAd(activity, adViewHolder.adContainer);
                return;
            }
            final ThumbViewHolder thumbViewHolder = (ThumbViewHolder) viewHolder;
            // Subtracts the ad rows before this position to find the item. Example: position 8 has
            // one ad before it, at 6, so 8 - 8 / 7 = 7; position 14 gives 14 - 2 = 12, the last of
            // 13 items.
            final TrendingItem item = items.get(position - position / (adInterval + 1));

            // Both branches set visibility because view holders are recycled, and a label left
            // visible from an earlier row would show on the wrong item. The flag counts as set
            // only when it is "1".
            if (item.getNewFlag() != "" && item.getNewFlag().equals("1")) {
                thumbViewHolder.txtNew.setVisibility(View.VISIBLE);
            } else {
                thumbViewHolder.txtNew.setVisibility(View.GONE);
            }
            if (item.getHotFlag() != "" && item.getHotFlag().equals("1")) {
                thumbViewHolder.txtHot.setVisibility(View.VISIBLE);
            } else {
                thumbViewHolder.txtHot.setVisibility(View.GONE);
            }
            thumbViewHolder.txtName.setText(item.getName());
            // The thumbnail is clipped to the outline of its view, and the placeholder shows until
            // Glide finishes loading the image.
            thumbViewHolder.imgThumb.setClipToOutline(true);
            ((RequestBuilder) Glide.with(getActivity()).load(item.getThumbUrl()).placeholder(R.drawable.bg_rect_blackwhite)).into(thumbViewHolder.imgThumb);


            // folderPath is one field shared by every row, so a click uses the value from the most
            // recent bind rather than from its own row. Before any category tap,
            // AppConstants2.categoryZipDir is the .tempZIP folder itself.
            File videoFolder = AppConstants2.categoryZipDir;
            folderPath = videoFolder.getAbsolutePath().toString();
            File folder = new File(folderPath);
            // The folder is created, if missing, on each bind of a content row.
            if (!folder.exists()) {

                folder.mkdirs();

            }
            thumbViewHolder.imgThumb.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // The source and the template type are set to 1, and
                                                                // every item detail is written into the application
                                                                // singleton before EditMagicalPreviewActivity
                                                                // starts.
                                                                AppConstants2.selectionSource = 1;
                                                                AppConstants2.templateType = 1;

                                                                clickedPosition = position;
                                                                EditMagicalMyApplication.defaultValue = folderPath;
                                                                app.setTempPath(AppConstants2.selectedCategory);
                                                                app.setAlbumName(item.getAlbumName());
                                                                app.setVideoPath(item.getVideoUrl());
                                                                app.onStatusChanged(item.getStatus());
                                                                app.setMediaType(1);

                                                                // An empty offset becomes 0. Any other value goes
                                                                // through Integer.parseInt, so text that is not a
                                                                // whole number throws NumberFormatException from
                                                                // this click handler.
                                                                if (item.getOffsetX().equals("") || item.getOffsetX().length() == 0 || TextUtils.isEmpty(item.getOffsetX()) || item.getOffsetX()== null)
                                                                {
                                                                    app.setOffsetX(0);
                                                                } else {
                                                                    app.setOffsetX(Integer.parseInt(item.getOffsetX()));
                                                                }


                                                                // The Y offset follows the same rule as the X
                                                                // offset.
                                                                if (item.getOffsetY().equals("") || item.getOffsetY().length() == 0 || TextUtils.isEmpty(item.getOffsetY()) || item.getOffsetY()== null)
                                                                {
                                                                    app.setOffsetY(0);
                                                                } else {
                                                                    app.setOffsetY(Integer.parseInt(item.getOffsetY()));
                                                                }

                                                                // The item's display name is also passed to the
                                                                // singleton as the current folder name.
                                                                app.setCurrentFolder(item.getName());
                                                                Intent intent = new Intent(getActivity(), EditMagicalPreviewActivity.class);
                                                                startActivity(intent);




                                                            }
                                                        }

            );


        }

        public class ThumbViewHolder extends RecyclerView.ViewHolder {
            /**
             * Views are looked up once, when the holder is created, and reused on each bind.
             */
            public ImageView imgThumb;
            public TextView txtNew, txtName, txtHot;



            public ThumbViewHolder(View itemView) {
                super(itemView);
                imgThumb = (ImageView) itemView.findViewById(R.id.imgThumb);
                txtName = (TextView) itemView.findViewById(R.id.txtName);
                txtNew = (TextView) itemView.findViewById(R.id.txtNew);
                txtHot = (TextView) itemView.findViewById(R.id.txtHot);
                RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.mainRelative);



            }
        }

        /**
         * Holds the container that AdsHelper.loadNativeAd fills when an ad row is bound.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout adContainer;

            public AdViewHolder(View itemView) {
                super(itemView);
                adContainer = (LinearLayout) itemView.findViewById(R.id.llAdview);
            }
        }
    }
    /**
     * Horizontal strip of categories with a selection mark on the item at the fragment's
     * selectedIndex. Tapping one records it and opens the theme list for that category.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<CategoryItem> items;


        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView imgCategory;

            public TextView txtCategory;
            public ImageView imgSelect;



            public CategoryViewHolder(View itemView) {
                super(itemView);
                imgCategory = (ImageView) itemView.findViewById(R.id.imgCategory);
                txtCategory = (TextView) itemView.findViewById(R.id.txtCategory);
                imgSelect = itemView.findViewById(R.id.imgSelect);
                TextView txtNew = (TextView) itemView.findViewById(R.id.txtNew);
                CardView cat_layout = (CardView) itemView.findViewById(R.id.cat_layout);


            }

        }

        public CategoryAdapter(List<CategoryItem> data) {
            items = data;

        }


        @Override
        public int getItemCount() {
            // There are no ad rows here, so positions map straight to item indexes.
            return items.size();
        }


        @Override
        public long getItemId(int position) {
            return (long) position;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each row is inflated from the host activity's layout inflater without being
            // attached, since RecyclerView attaches rows itself.
            View inflate = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.actmagic_item_cateogry_main, viewGroup, false);
            return new CategoryViewHolder(inflate);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder instanceof CategoryViewHolder) {


                final CategoryItem item = items.get(position);
                // Only the first letter is made upper case, so "funny cats" shows as "Funny cats".
                // An empty name would make substring(0, 1) throw.
                String catName = item.getName().substring(0, 1).toUpperCase() + item.getName().substring(1);


                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
                categoryViewHolder.txtCategory.setText(catName);
                Glide.with(getActivity().getApplicationContext()).load(item.getImageUrl()).into(categoryViewHolder.imgCategory);

                if (selectedIndex == position) {
                    categoryViewHolder.imgSelect.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the mark's space, so rows keep the same
                    // size whether selected or not.
                    categoryViewHolder.imgSelect.setVisibility(View.INVISIBLE);
                }
                ((CategoryViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Storing the position and rebinding every row moves the mark, because
                        // onBindViewHolder compares each row against selectedIndex.
                        selectedIndex = position;
                        CategoryAdapter.this.notifyDataSetChanged();
                        // The shared statics are set before the theme screen opens:
                        // selectedCategory, and categoryZipDir pointing at .tempZIP/<name> under
                        // MagiclyParticleVideo in external storage. Only the two parent folders
                        // are made here; the category folder itself is created when
                        // TrendingAdapter binds a row.
                        AppConstants2.selectedCategory = item.getName();
                        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                        File ext = new File(storageDir, "MagiclyParticleVideo");
                        if (!ext.exists()) {
                            ext.mkdir();
                            ext.mkdirs();
                        }
                        File tempZipDir = new File(ext, ".tempZIP");
                        if (!tempZipDir.exists()) {
                            tempZipDir.mkdir();
                            tempZipDir.mkdirs();
                        }
                        File stickerPath = new File(tempZipDir, item.getName());
                        AppConstants2.categoryZipDir = stickerPath;
                        selectedCategoryName = item.getName();
                        Intent themeIntent = new Intent(getActivity(), EditMagicalTheme2Activity.class);
                        // The category id is passed as a String, alongside its sort key and its
                        // name.
                        themeIntent.putExtra("sort_by", item.getSortBy());
                        themeIntent.putExtra("name", item.getName());
                        themeIntent.putExtra("cat_id", String.valueOf(item.getId()));

                        startActivity(themeIntent);
                    }
                });
            }
        }

    }



    /**
     * Downloads the category JSON from the URL given at construction and stores the sorted list in
     * AppData.categories on a background thread. onPostExecute then binds it on the main thread
     * and starts trending loading.
     */
    public class FetchCategoryTask extends AsyncTask {
        public HttpURLConnection hc;
        public String cat_url;


        @Override
        public void onPreExecute() {
            Log.d("BOODATA","onpreexecute");
        }



        /**
         * The context argument is not stored; only the URL is kept.
         */
        public FetchCategoryTask(Context context, String url) {
            this.cat_url = url;
        }

        @Override
        public Object doInBackground(Object[] result) {




            Log.d("BOODATA","onPostExecute");
            try {
                // Both caches are cleared first, so after this task the trending list is null and
                // loadTrendingItems downloads it again instead of reusing the old list.
                AppData.categories = null;
                AppData.trending = null;
                StringBuilder sb = new StringBuilder();
                try {

                    this.hc = (HttpURLConnection) new URL(this.cat_url).openConnection();
                    // Lines are joined with no separator, which keeps the JSON intact, since line
                    // breaks in JSON are only whitespace between tokens.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.hc.getInputStream())));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                } catch (Exception e) {
                    // A read failure is only logged, and the buffer keeps whatever was read. An
                    // empty buffer makes new JSONObject throw JSONException in the outer block,
                    // which leaves categories null.
                    e.printStackTrace();
                } catch (Throwable th) {
                    this.hc.disconnect();
                    throw th;
                }
                this.hc.disconnect();
                // The text is parsed once as a JSONObject and turned back into a string for Gson,
                // which maps it to CategoryResponse and takes its items.
                JSONObject jSONObject = new JSONObject(sb.toString());

                AppData.categories = new Gson().fromJson(jSONObject.toString(), CategoryResponse.class).getItems();
                // Categories are sorted by ascending order value. Long.compare on the int values
                // avoids the overflow that subtracting them could cause.
                Collections.sort(AppData.categories, new Comparator() {
                    @Override
                    public int compare(Object first, Object second) {
                        return Long.compare(((long) ((CategoryItem) first).getOrder().intValue()), (long) ((CategoryItem) second).getOrder().intValue());
                    }
                });

            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }


        @Override
        public void onPostExecute(Object result) {

            // Runs on the main thread once doInBackground returns. loadTrendingItems is called
            // whether or not categories arrived, so trending still loads after a failed category
            // fetch.
            Log.d("BOODATA","onPostExecute");
            try {
                // After a failed fetch categories is null, and no adapter is set.
                if (AppData.categories != null && AppData.categories.size() != 0) {
                    // Drops "News" categories with the same in-place scan used on cached data in
                    // onViewCreated.
                    for (int i = 0; i< AppData.categories.size(); i++) {
                        if (AppData.categories.get(i).getName().contains("News")) {
                           AppData.categories.remove(i--);
                        }
                    }
                    Log.d("BOODATA","setData");
                    categoryAdapter = new CategoryAdapter(AppData.categories);
                    rvCategory.setAdapter(categoryAdapter);
                    loadTrendingItems();
                } else {
                    loadTrendingItems();
                }
            } catch (Exception e) {
                CommonUtils.logException(e, CommonUtils.newBuilder("onPostExecute"), "BOODATA");
            }
        }
    }





    /**
     * Downloads the trending template list, sorts it so items flagged as new come first, and binds
     * it to rvTrending; on failure the loader is hidden.
     */
    public class FetchTrendingTask extends AsyncTask {
        public HttpURLConnection hc;

        public FetchTrendingTask(Context context) {
        }

        @Override
        public void onPreExecute() {
            mainloader.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                StringBuilder sb = new StringBuilder();
                try {
                    this.hc = (HttpURLConnection) new URL(MainMagicFragmnet.MVSubGetCategoryUrl() + "24").openConnection();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.hc.getInputStream())));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    this.hc.disconnect();
                    throw th;
                }
                this.hc.disconnect();
                // The five AppData lists are replaced with empty lists before the response is
                // parsed, so they are empty even when parsing fails.
                AppData.latestItems = new ArrayList();
                AppData.popularItems = new ArrayList();
                AppData.featuredItems = new ArrayList();
                AppData.recentItems = new ArrayList();
                AppData.extraItems = new ArrayList();
                AppData.latestItems.clear();
                AppData.popularItems.clear();
                AppData.featuredItems.clear();
                AppData.recentItems.clear();
                AppData.extraItems.clear();
                JSONObject jSONObject = new JSONObject(sb.toString());
                AppData.trending = new Gson().fromJson(jSONObject.toString(), TrendingResponse.class).getItems();

                // Sorts by the new flag in descending, case-insensitive order, by comparing second
                // with first. Example: for first "1" and second "0", the call compares "0" with
                // "1" and returns a negative value, so the "1" item comes first. Collections.sort
                // is stable, so items with equal flags keep the server's order.
                Collections.sort(AppData.trending, new Comparator() {
                    @Override
                    public int compare(Object first, Object second) {
                        return ((TrendingItem) second).getNewFlag().toString().compareToIgnoreCase(((TrendingItem) first).getNewFlag().toString());
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
                // doInBackground runs off the main thread, so hiding the loader is posted to the
                // main looper instead of touching the view here.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mainloader.setVisibility(View.GONE);
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            try {
                // trending stays null when FetchCategoryTask cleared it and this download then
                // failed; the loader is hidden and no adapter is set.
                if (AppData.trending == null) {
                    mainloader.setVisibility(View.GONE);
                    return;
                }
                // Same binding as the cached path in loadTrendingItems.
                trendingAdapter = new TrendingAdapter(AppData.trending);
                rvTrending.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
                rvTrending.setHasFixedSize(true);
                rvTrending.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_listss)));
                rvTrending.setAdapter(trendingAdapter);
                mainloader.setVisibility(View.GONE);
            } catch (Exception e) {
                mainloader.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The dialog closes only when the network is back. Otherwise the tap does nothing and the
     * dialog, which cannot be cancelled, stays up. After it closes, an interstitial retry is
     * scheduled.
     */
    private View.OnClickListener onOkClick(final Dialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConstants2.handleClick(activity, view);
                if (EditMagicalMyApplication.isNetworkAvailable(activity)) {
                    dialog.dismiss();
                    AdsHelper.scheduleInterstitialRetry(getActivity());
                }


            }
        };
    }

    public void showNetworkDialog() {
        // Builds a full-screen, transparent, undimmed dialog from dialog_network whose only way
        // out is the Retry button. Each call makes a new Dialog, and networkDialog keeps the
        // latest one.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(-1, -1);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Display-cutout placement exists from API 28, so older versions get only the earlier
        // flags. SHORT_EDGES lets the dialog extend into the cutout area.
        if (Build.VERSION.SDK_INT >= 28) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            // Hides the navigation bar in sticky immersive mode. An exception here is only logged,
            // so the dialog still appears.
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_network);

        TextView txtRetry = (TextView) dialog.findViewById(R.id.txtRetry);
        txtRetry.setOnClickListener(onOkClick(dialog));
        networkDialog = dialog;
        CommonUtils.setWindowColor(0, networkDialog.getWindow());
        // Neither the back button nor a touch outside the dialog closes it.
        networkDialog.setCancelable(false);
        networkDialog.setCanceledOnTouchOutside(false);
        networkDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 0 is Activity.RESULT_CANCELED. For request 9 with that result, the creation
        // screen opens with "select" set to "savedimage".
        if (requestCode == 9 && resultCode == 0) {
            Intent creationIntent = new Intent(activity, EditMagicalMyCreationActivity.class);
            creationIntent.putExtra("select", "savedimage");
            startActivity(creationIntent);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates the layout; views are looked up and wired in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_magic_fragmnet, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The immersive flags are set on the host activity's window each time the fragment
        // resumes, so they are in force again when the user comes back from another screen.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // networkState is refreshed from AdManager on every resume.
        networkState = AdManager.getState(activity);
       Boolean bool = networkState == 0;

    }


}
