/*
 * Turns a downloaded style archive and a chosen face image into an mp4, then plays it and shares
 * it. onCreate extracts the archive off the main thread. When extraction ends, processVideo reads
 * the style's infor.txt, picks the face image (passed through applyFaceOverlay), writes an ffmpeg
 * filter script to cmd.txt and starts encoding through runFfmpegCommand, either directly or by way
 * of FfmpegEncodeTask. ffmpeg callbacks arrive on another thread, so they only add Callables to
 * the static taskQueue, which pollTask drains on mainHandler while the activity is resumed. When
 * the last command succeeds, the dialog layout is swapped for the main layout, the result loops in
 * VideoShowMade, and the share buttons send VideoFile.
 */
package faces.funnyvideomaker.FaceEdit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.arthenica.mobileffmpeg.Config;
import com.ads.CommonUtils;
import com.app.shared.ExtractObserver;
import com.app.shared.ExtractTask;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.ads.DownloadState;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.ads.AdsHelper;
import com.app.shared.StoragePaths;
import com.app.shared.FileHelper;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

/**
 * mainHandler, taskQueue and pollTask are static, so they outlive any one instance of the
 * activity, and each queued task holds the activity that created it.
 */
public class FACE_CreateActivity extends Activity implements View.OnClickListener {
    /**
     * Posts pollTask. It is created without a Looper argument, so it runs its posts on the looper
     * of the thread that first loads this class, and the queued tasks touch views.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Hands work from ffmpeg callback threads to pollTask. Callbacks can add to it from any
     * thread, and tasks queued while the activity is paused wait until onResume starts pollTask
     * again.
     */
    public static final Queue<Callable<Object>> taskQueue = new ConcurrentLinkedQueue<>();
    /**
     * Filled in onCreate with the shorter display side, whatever the current orientation;
     * processVideo sizes the player from it.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Drains the queue until poll returns null, then reposts itself every 250 ms. An exception
     * from one task is swallowed so the tasks queued behind it still run. onResume posts it and
     * onPause removes it.
     */
    public static final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            Callable<Object> task;
            do {
                // poll returns tasks oldest first, so callbacks run in the order they were queued.
                task = FACE_CreateActivity.taskQueue.poll();
                if (task != null) {
                    try {
                        task.call();
                    } catch (Exception e) {
                    }
                }
            } while (task != null);
            FACE_CreateActivity.mainHandler.postDelayed(this, 250);
        }
    };
    /**
     * Set false when a command starts and true when one exits with rc 0; the last command's task
     * reads it to choose between playing outp and deleting it.
     */
    public boolean VideoReady = false;
    /**
     * The finished video, assigned only when the last command succeeds; both share paths build
     * their content URI from it.
     */
    public File VideoFile;
    public FrameLayout VideoMcLayout;
    /**
     * Latest ffmpeg statistics, written by the task queued in registerStatsCallback and read by
     * logEncodeProgress.
     */
    public Statistics VideoFFmpegStats;
    public TextView progressText;
    /**
     * basePath plus /.tempfold, where the archive is extracted; applyFaceOverlay looks for
     * personName/personName/sub.png under the same path.
     */
    public File VideoTempFolder;
    public LinearLayout VideoMainLayout;
    public LinearLayout VideoDialogLayout;
    public LinearLayout bannerContainer;
    /**
     * DownloadState.sviewPathDir joined to itself with a slash; StoragePaths.styleDirFor turns it
     * into the folder holding infor.txt and theme.mp4.
     */
    public String VideoStylePath;
    /**
     * Output path set by processVideo as faceVideoFolder/vid_<millis>_<style folder name>.mp4;
     * onDestroy deletes it while encoding is still marked active.
     */
    public String outp;
    /**
     * Player height in pixels from processVideo: screenWidth divided by the style's width/height
     * ratio, or screenWidth when the ratio is below 1.
     */
    public int videoHeight = 0;
    /**
     * Documents/FaceVideo on shared storage; onCreate creates it when it is absent.
     */
    public File VideoOutputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "FaceVideo");
    public VideoView VideoShowMade;

    /**
     * Returns the path of the face image to feed ffmpeg. It reads the last line of the style's
     * infor.txt. When that line has more than three fields and field 3 is a non-zero rotation, it
     * loads picturePath and personName's sub.png, both scaled with 640, and draws sub.png at
     * fields 4 and 5 with that rotation. It saves the result under the temp output dir with
     * picturePath's file name and returns that path. Every other case, and any exception inside
     * the try, returns picturePath unchanged.
     */
    public final String applyFaceOverlay(String picturePath, String personName) {
        String JsonString = FileHelper.readText(StoragePaths.styleDirFor(VideoStylePath) + "/infor.txt");
        String[] strings = JsonString.split("\n");
        String info = strings[strings.length-1];
        String[] photo_info = info.split(" ");
        // Example: the last line "640x640 20 0 15 100 120 25" has rotation 15 and head position
        // (100, 120), so the overlay runs; a rotation of 0, or three or fewer fields, skips it.
        if (photo_info.length > 3) {
            int rotate = Integer.parseInt(photo_info[3]);
            if (rotate != 0) {
                // Without the extracted sub.png there is nothing to overlay, so the original face
                // is used.
                if (!FileHelper.exists(StoragePaths.basePath + "/.tempfold" + "/" + personName + "/" + personName + "/sub.png")) {
                    return picturePath;
                }
                try {
                    // With exactly four fields, reading index 4 throws, and the catch below
                    // returns picturePath.
                    int head_pos_0 = Integer.parseInt(photo_info[4]);
                    int head_pos_1 = Integer.parseInt(photo_info[5]);
                    String filename;
                    Bitmap bitmap_bg = FileHelper.decodeScaled(picturePath, 640);
                    Bitmap bitmap_sub = FileHelper.decodeScaled(StoragePaths.basePath + "/.tempfold" + "/" + personName + "/" + personName + "/sub.png", 640);
                    Bitmap final_bitmap = FileHelper.overlayAt(bitmap_bg, bitmap_sub, head_pos_0, head_pos_1, rotate);
                    Log.d("qpqpqpqpcmd Face_Masker", StoragePaths.tempOutputDir());
                    // The temp output dir is deleted and recreated before saving, so files left by
                    // an earlier run are removed first.
                    FileHelper.deleteRecursively(new File(StoragePaths.tempOutputDir()));
                    StoragePaths.resetTempDir();
                    FileHelper.saveBitmap(final_bitmap, StoragePaths.tempOutputDir(), (filename = new File(picturePath).getName()));
                    return StoragePaths.tempOutputDir() + "/" + filename;
                } catch (Exception e) {
                    e.getMessage();
                    return picturePath;
                }
            }
        }
        return picturePath;
    }

    /**
     * Registers an ffmpeg statistics callback. It fires off the main thread, so it only queues a
     * task that stores the Statistics and logs progress once pollTask runs it. It is called on
     * each onResume through onVideoTabShown.
     */
    public void registerStatsCallback() {
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics statistics) {
                Callable<Object> task = new Callable<Object>() {
                    @Override
                    public Object call() {
                        Log.d("BackGround","call Activated");
                        VideoFFmpegStats = statistics;
                        logEncodeProgress();
                        return null;
                    }
                };
                taskQueue.add(task);
            }
        });
    }

    /**
     * Queues a task that does nothing; runFfmpegCommand's callback adds it ahead of its own result
     * task.
     */
    public void enqueueNoOp() {
        Callable<Object> task = new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        };
        taskQueue.add(task);
    }

    /**
     * Logs progress as the video frame number divided by 10. For example, frame 250 gives 250 /
     * 100 * 10 = 25%. Nothing is logged before stats arrive or while the reported time is 0.
     */
    public void logEncodeProgress() {
        if (VideoFFmpegStats == null) {
            Log.d("BackGround","statistics Activated null");
            return;
        }
        if (VideoFFmpegStats.getTime() > 0) {
            int percentage = (int) (VideoFFmpegStats.getVideoFrameNumber() / 100.0f * 10.0f);
            Log.d("BackGround", percentage + "%");
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, EditMagicalMainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen. On API 28 and up, the layout also extends into display cutouts on the short
        // edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.com_edit_activity_create);

        // Example: a landscape 2340x1080 display is swapped to screenWidth 1080 and screenHeight
        // 2340.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (screenWidth > screenHeight) {
            int t = screenHeight;
            screenHeight = screenWidth;
            screenWidth = t;
        }
        LinearLayout VideoGalleryLayout = findViewById(R.id.popbox);
        this.VideoDialogLayout = findViewById(R.id.myDialog);
        this.VideoMainLayout = findViewById(R.id.mainlayout);
        this.VideoShowMade = findViewById(R.id.videoview1);
        findViewById(R.id.backy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bannerContainer = findViewById(R.id.magillBanners);
        AdsHelper.loadBannerAd(this, this.bannerContainer);
        // The dialog layout stays visible and the main layout stays hidden until runFfmpegCommand
        // sees the last command succeed.
        this.VideoDialogLayout.setVisibility(View.VISIBLE);
        this.VideoMainLayout.setVisibility(View.GONE);
        this.VideoTempFolder = new File(CommonUtils.concatStrings(StoragePaths.basePath, "/.tempfold"));
        this.VideoTempFolder.mkdirs();
        // mkdirs also creates any missing parent folders of the output folder.
        if (!this.VideoOutputDir.exists()) {
            this.VideoOutputDir.mkdirs();
            this.VideoOutputDir.mkdir();
        }
        // extract the downloaded archive on the io scheduler and observe the result on the main thread
        ExtractObserver extractObserver = new ExtractObserver(this);
        // ExtractObserver runs this on the main thread when the extraction below has ended; it
        // calls processVideo only if infor.txt exists then.
        extractObserver.onDone = new Runnable() {
            @Override
            public void run() {
                // Sets VideoStylePath before reading infor.txt; processVideo assigns the same
                // value again.
                VideoStylePath = DownloadState.sviewPathDir + "/" + DownloadState.sviewPathDir;
                String styleDir = StoragePaths.styleDirFor(VideoStylePath);
                String jsonStr = FileHelper.readText(styleDir + "/infor.txt");
                if (FileHelper.exists(styleDir + "/infor.txt")) {
                    processVideo();
                }
            }
        };
        // 7z extracts DownloadState.zipPath into VideoTempFolder, and -aoa overwrites files left
        // by earlier extractions.
        ExtractTask extractTask = new ExtractTask(this, String.format("7z x '%s' '-o%s' -aoa", DownloadState.zipPath, this.VideoTempFolder.getPath()));
        ObjectHelper.requireNonNull(extractTask, "source is null");
        // Nothing runs until subscribe at the end of this chain; the Integer result goes to
        // extractObserver.
        Single<Integer> wrapSource = Single.fromCallable(extractTask);
        Scheduler ioScheduler = Schedulers.io();
        Single<Integer> subscribed = wrapSource.subscribeOn(ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        subscribed.observeOn(mainScheduler).subscribe(extractObserver);
        // The four share buttons all route through onClick.
        findViewById(R.id.imgFb).setOnClickListener(this);
        findViewById(R.id.imgWhatsapp).setOnClickListener(this);
        findViewById(R.id.imgInsta).setOnClickListener(this);
        findViewById(R.id.imgShareAll).setOnClickListener(this);
        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llBanner));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the queue drain. onPause removes every pending post of pollTask, so a pause and
        // resume cycle leaves a single chain running.
        mainHandler.postDelayed(pollTask, 250);
        // Re-registers the statistics callback on each resume.
        onVideoTabShown();
    }

    @Override
    public void onPause() {
        mainHandler.removeCallbacks(pollTask);
        super.onPause();
    }

    /**
     * Sends VideoFile to one app, given by package name, through a chooser limited to that
     * package, or toasts an install prompt when that package is not found. API 24 and later use a
     * FileProvider content URI because file URIs shared with other apps are rejected there; the
     * authority is the package name plus .fileprovider.
     */
    @SuppressLint("ShowToast")
    public void shareVideo(String appPackage, String appFullName) {
        String installedFlag;
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", this.VideoFile);
        } else {
            uri = Uri.fromFile(this.VideoFile);
        }
        String mes = "Magic video status : ";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("video/mp4");
        sharingIntent.putExtra("android.intent.extra.STREAM", uri);
        // The text extra is the status caption followed by the store link for this package.
        sharingIntent.putExtra("android.intent.extra.TEXT", CommonUtils.buildPairString(mes, "\nhttps://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
        try {
            // Flag 1 asks for activity info; only the exception matters, since it is thrown when
            // the package is not installed.
            getPackageManager().getPackageInfo(appPackage, 1);
            installedFlag = "1";
        } catch (PackageManager.NameNotFoundException e) {
            installedFlag = "0";
        }
        if (installedFlag.equals("1")) {
            sharingIntent.setPackage(appPackage);
            startActivity(Intent.createChooser(sharingIntent, "Share Video"));
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Install " + appFullName, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads infor.txt to decide what to render. For type_create 1, which is the default when no
     * such line is found, it builds one ffmpeg command that overlays the face on theme.mp4 once
     * per frame line, or it hands off to FfmpegEncodeTask when the first line has five or fewer
     * fields. Type 2 only toasts, type 3 does nothing, and any other type toasts and finishes the
     * activity.
     */
    public void processVideo() {
        this.VideoStylePath = DownloadState.sviewPathDir + "/" + DownloadState.sviewPathDir;
        String styleDir = StoragePaths.styleDirFor(this.VideoStylePath);
        String JsonStringforType = FileHelper.readText(styleDir + "/infor.txt");
        String videoType = "1";
        float ratio = 1.0f;
        try {
            String jsonStr = FileHelper.readText(styleDir + "/infor.txt");
            // Looks for a line such as "type_create 2" and takes its second token; read failures
            // leave type 1.
            for (String line : jsonStr.split("\n")) {
                if (line.contains("type_create")) {
                    videoType = line.split(" ")[1];
                    break;
                }
            }
        } catch (Exception e) {
        }
        String JsonString = FileHelper.readText(styleDir + "/infor.txt");
        try {
            String[] sizeParts;
            float width, height;
            if (videoType.equals("1") && JsonString != null) {
                // For type 1, the ratio is first taken from the last line's first field (e.g.
                // "720x1280" gives 0.5625) and is then replaced by the value from the size_video
                // line.
                String sizeVideo = JsonString.split("\n")[JsonString.split("\n").length - 1].split(" ")[0];
                String size = sizeVideo;
                sizeParts = size.split("x");
                width = Float.parseFloat(sizeParts[0]);
                height = Float.parseFloat(sizeParts[1]);
                ratio = width / height;
                if (!videoType.equals("2")) {
                    // without a size_video line the ratio falls back to 1
                    String sizeLine = null;
                    try {
                        String jsonStr2 = FileHelper.readText(styleDir + "/infor.txt");
                        for (String line : jsonStr2.split("\n")) {
                            if (line.contains("size_video")) {
                                sizeLine = line.split(" ")[1];
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                    sizeParts = sizeLine.split("x");
                    width = Float.parseFloat(sizeParts[0]);
                    height = Float.parseFloat(sizeParts[1]);
                    ratio = width / height;
                }
            } else {
                ratio = 1.0f;
            }
        } catch (Exception e2) {
            "can't get ratio video ".concat(styleDir);
            ratio = 1.0f;
        }
        // Example: screenWidth 1080 with ratio 1280/720 = 1.78 gives 607. A ratio of 0.5625 would
        // give 1920, so ratios below 1 get height 1080 instead.
        videoHeight = (int) (screenWidth / ratio);
        if (ratio < 1.0f) {
            videoHeight = screenWidth;
        }
        // Tapping the player hides VideoMcLayout and stops its animation, when that layout has
        // been set.
        this.VideoShowMade.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (VideoMcLayout != null) {
                    VideoMcLayout.setVisibility(View.INVISIBLE);
                    VideoMcLayout.clearAnimation();
                }
            }
        });
        if (videoType.equals("1")) {
            ArrayList<String[]> commandSets = new ArrayList<>();
            String stylePath = StoragePaths.styleDirFor(this.VideoStylePath);
            Log.e("XXX", "Main path--".concat(String.valueOf(stylePath)));
            String JsonString2 = FileHelper.readText(stylePath + "/infor.txt");
            if (JsonString2 != null) {
                String[] strings = JsonString2.split("\n");
                String theme_path = CommonUtils.concatStrings(stylePath, "/theme.mp4");
                // sub_one is the style folder's own name; it names the output file and is the
                // personName applyFaceOverlay uses to find sub.png.
                String sub_one = new File(stylePath).getName();
                // Falls back from DownloadState.face to face2 when face is null or its file is
                // missing.
                if (DownloadState.face == null || !FileHelper.exists(DownloadState.face)) {
                    DownloadState.face = DownloadState.face2;
                    Log.d("qpqpqpqpcmd111", DownloadState.face);
                }
                String face_out = applyFaceOverlay(DownloadState.face, sub_one);
                DownloadState.face = face_out;
                // applyFaceOverlay returns null only when it is passed null, so this branch
                // handles a null face and tries face3.
                if (face_out == null) {
                    DownloadState.print_error = "";
                    if (FileHelper.exists(DownloadState.face)) {
                        face_out = DownloadState.face;
                    } else {
                        face_out = DownloadState.face3;
                        DownloadState.face = face_out;
                    }
                }
                if (face_out == null) {
                    Toast.makeText(this, "Can't use this face, Please choice again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String final_out = new File(face_out).getName().replace(".png", "_");
                // A millisecond timestamp keeps each render's file name distinct, and an existing
                // file at that path is deleted first.
                String namePrefix = "vid_" + System.currentTimeMillis() + "_";
                Log.d("vid_path", "sb6:-".concat(String.valueOf(namePrefix)));
                this.outp = MainMagicFragmnet.faceVideoFolder + "/" + namePrefix + sub_one + ".mp4";
                Log.d("qpqpqpqpcmdvid_path", CommonUtils.newBuilder("").append(this.outp).toString());
                if (FileHelper.exists(this.outp)) {
                    new File(this.outp).delete();
                }
                LinearLayout.LayoutParams hellox = new LinearLayout.LayoutParams((int) (((double) screenWidth) * 0.2d), (int) (((double) screenWidth) * 0.2d));
                hellox.gravity = Gravity.CENTER;
                hellox.topMargin = (int) (((double) screenHeight) * 0.02d);
                LinearLayout.LayoutParams videohellox = new LinearLayout.LayoutParams((int) (((double) screenWidth) * 0.8d), (int) (((double) videoHeight) * 0.7d));
                videohellox.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // Marks a render in progress so that onDestroy deletes the partial outp;
                // runFfmpegCommand clears it when the last command succeeds or any command fails.
                DownloadState.encodingActive = true;
                // Frame rate is field 6 of the last line; it turns frame numbers into seconds
                // below and must parse as an int.
                String frame_rate = strings[strings.length - 1].split(" ")[6];
                try {
                    String ffmpegCommand = ("-i " + theme_path) + " -r " + frame_rate;
                    // The inline path below is for frame lines with more than five fields. Styles
                    // whose first line has five or fewer go to FfmpegEncodeTask, which treats
                    // sizes as percentages and can rotate the face.
                    if (strings[0].split(" ").length <= 5) {
                        new FfmpegEncodeTask(theme_path).execute(new Void[0]);
                        return;
                    }
                    Log.d("qpqpqpqpcmd", face_out);
                    // Input 0 is theme.mp4 resampled to frame_rate and input 1 is the face image;
                    // the filter graph is read from a script file named at the end of this string.
                    final_out = ffmpegCommand + " -i " + face_out + " -filter_complex_script ";
                    String inputSize = strings[strings.length - 1].split(" ")[0];
                    String logoPercent = strings[strings.length - 1].split(" ")[1];
                    // The default face size is the logo percent of 640 pixels; for example, 20
                    // gives 128.
                    float defaultSize = Float.parseFloat(logoPercent) * 640.0f / 100.0f;
                    // nullsrc gives a blank canvas [base] of the style's size, and [upper0] is the
                    // theme video scaled to that size.
                    String source = "nullsrc=size=" + inputSize + "[base];[0:v]scale=" + inputSize + "[upper0];";
                    ArrayList<Float> logoSizes = new ArrayList<>();
                    int i = 0;
                    // Every line but the last describes one frame: frame number, x, y, and
                    // optionally a size in pixels, where 0 or a missing value means the default.
                    // Each line gets its own scaled copy of the face: [upper1], [upper2] and so
                    // on.
                    while (i < strings.length - 1) {
                        float logoSize;

                        String[] splited = strings[i].split(" ");
                        if (splited.length > 3) {
                            logoSize = Float.parseFloat(splited[3]);
                            if (logoSize == 0.0f) {
                                logoSize = defaultSize;
                            }
                        } else {
                            logoSize = defaultSize;
                        }
                        i++;
                        source += "[1:v]scale=" + logoSize + ":" + logoSize + "[upper" + i + "];";
                        logoSizes.add(logoSize);
                    }
                    // The chain starts with the theme drawn over the canvas; shortest=1 ends this
                    // overlay with the shorter input, which is the theme video.
                    String filter_script = source + "[base][upper0]overlay=shortest=1:x=0:y=0";
                    float startTime = 0.0f;
                    float endTime = 0.0f;
                    int k = 0;
                    // Each frame line adds an overlay that labels the previous result [tmpk] and
                    // draws [upper k+1] centred on (x, y) only within that line's time window. The
                    // window starts at frame / frame_rate and ends at the next line's frame when
                    // that is exactly one frame later. Example at 25 fps: lines "50 300 200" and
                    // "51 ..." give between=(t,2.0,2.04), and with size 128 give x=236 and y=136.
                    while (k < strings.length - 1) {
                        String frameLine = strings[k];
                        startTime = Float.parseFloat(frameLine.split(" ")[0]) / ((float) Integer.parseInt(frame_rate));
                        endTime = Float.parseFloat(frameLine.split(" ")[0]) / ((float) Integer.parseInt(frame_rate));
                        int tempSave = k + 1;
                        if (tempSave < strings.length - 1) {
                            String nextFrame = strings[tempSave].split(" ")[0];
                            if (Integer.parseInt(nextFrame) == Integer.parseInt(frameLine.split(" ")[0]) + 1) {
                                endTime = Float.parseFloat(nextFrame) / ((float) Integer.parseInt(frame_rate));
                            }
                        }
                        String[] parts = frameLine.split(" ");
                        float xData = Float.parseFloat(parts[1]);
                        float yData = Float.parseFloat(parts[2]);
                        float size = logoSizes.get(k);
                        String x = (xData - (size / 2.0f)) + "";
                        String y = (yData - (size / 2.0f)) + "";
                        filter_script = filter_script + "[tmp" + k + "];[tmp" + k + "][upper" + tempSave + "]overlay=shortest=0:enable='between=(t," + startTime + "," + endTime + ")':x=" + x + ":y=" + y;
                        k = tempSave;
                    }
                    // The script is written to cmd.txt in the command dir, and the command names
                    // that file. The command is split on single spaces, so every path in it must
                    // contain none.
                    FileHelper.writeText(filter_script, StoragePaths.commandDir(), "cmd.txt");
                    ffmpegCommand = final_out + StoragePaths.commandDir() + "/cmd.txt";
                    Log.d("qpqpqpqpcmd", "aaaaaaa");
                    // libx264 at CRF 20 with the ultrafast preset; the theme's audio is copied
                    // without re-encoding.
                    ffmpegCommand = ffmpegCommand + " -c:v libx264 -crf 20 -tune zerolatency -c:a copy -threads 8 -preset ultrafast " + this.outp;
                    commandSets.add(ffmpegCommand.split(" "));
                    // With a single command in the list, the first command run is also the last.
                    runFfmpegCommand(0, commandSets, this.outp);
                } catch (Exception e3) {
                    Log.d("qpqpqpqpcmd error", CommonUtils.newBuilder("").append(e3.getMessage()).toString());
                    Toast.makeText(this, "Can't download", Toast.LENGTH_SHORT).show();
                }
            } else {
                // When infor.txt cannot be read, the extracted style is deleted so that it can be
                // downloaded again.
                FileHelper.deleteRecursively(new File(stylePath));
                Toast.makeText(this, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (videoType.equals("2")) {
            Toast.makeText(this, "Can not download video...", Toast.LENGTH_SHORT).show();
        } else if (!videoType.equals("3")) {
            Toast.makeText(this, "Can not download video...", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Runs commandSets[i] asynchronously and chains the rest. When a command exits with rc 0, the
     * queued task shows and loops outp once the last command is done, then calls this method again
     * with i + 1 while commands remain. A nonzero rc stops the chain and leaves the progress
     * dialog showing.
     */
    public final void runFfmpegCommand(final int i, final ArrayList<String[]> commandSets, final String outp) {
        // Example: i 0 runs commandSets[0]; with one command, nextIndex 1 equals size, so that
        // callback finishes the render.
        final int nextIndex = i + 1;
        Log.d("qpqpqpqpcmd", Arrays.toString(commandSets.get(nextIndex - 1)));
        try {
            String cmd = "";
            for (String s : commandSets.get(nextIndex - 1)) {
                cmd += s;
            }
            VideoReady = false;
            // executeAsync returns an execution id at once and calls back off the main thread when
            // the command exits, so the callback queues its view work for pollTask.
            Log.d("BackGround", String.format("Async FFmpeg process started with executionId %d.", FFmpeg.executeAsync(commandSets.get(nextIndex - 1), new ExecuteCallback() {
                @Override
                public void apply(long j, final int rc) {
                    // Writes the last command's ffmpeg output to the log at INFO level.
                    Config.printLastCommandOutput(Log.INFO);
                    enqueueNoOp();
                    Callable<Object> task = new Callable<Object>() {
                        @Override
                        public Object call() {
                            String msg;
                            if (rc == 0) {
                                try {
                                    VideoReady = true;
                                    if (nextIndex == commandSets.size()) {
                                        DownloadState.encodingActive = false;
                                        VideoDialogLayout.setVisibility(View.GONE);
                                        VideoMainLayout.setVisibility(View.VISIBLE);
                                        // VideoReady was set true just above, so this branch plays
                                        // outp.
                                        if (VideoReady) {
                                            try {
                                                VideoShowMade.setVideoPath(outp);
                                                VideoFile = new File(outp);
                                                // Playback starts once the player is prepared, and
                                                // looping is set on that MediaPlayer.
                                                VideoShowMade.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public final void onPrepared(MediaPlayer mediaPlayer) {
                                                        VideoShowMade.start();
                                                        mediaPlayer.setLooping(true);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                Toast.makeText(FACE_CreateActivity.this, "Cant Play video", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            FileHelper.deleteRecursively(new File(outp));
                                            Toast.makeText(FACE_CreateActivity.this, "Can not make video", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    if (nextIndex < commandSets.size()) {
                                        runFfmpegCommand(nextIndex, commandSets, outp);
                                    }
                                    return null;
                                } catch (Exception e2) {
                                    e2.getMessage();
                                    msg = String.format(e2.getMessage());
                                }
                            } else {
                                // A nonzero rc clears encodingActive and VideoReady; the message
                                // is only logged.
                                DownloadState.encodingActive = false;
                                FACE_CreateActivity.this.VideoReady = false;
                                msg = String.format("Encode failed with rc=%d.", new Object[]{Integer.valueOf(rc)});
                            }
                            Log.d("BackGround", msg);
                            return null;
                        }
                    };
                    taskQueue.add(task);
                }
            })));
        } catch (Exception e) {
            Log.e("BackGround", e.toString());
        }
    }

    /**
     * Called on each onResume to register the statistics callback.
     */
    public void onVideoTabShown() {
        Log.d("BackGround", "Video Tab Activated");
        registerStatsCallback();
    }

    /**
     * Handles the share buttons. imgFb, imgInsta and imgWhatsapp target one app each through
     * shareVideo. imgShareAll and imgShare open a chooser for any app that accepts video/mp4,
     * using the same URI and caption as shareVideo. Other ids do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent sharingIntent;
        if (id != R.id.imgShare) {
            switch (id) {
                case R.id.imgFb:
                    shareVideo("com.facebook.katana", "Facebook");
                    return;
                case R.id.imgInsta:
                    shareVideo("com.instagram.android", "Instagram");
                    return;
                case R.id.imgShareAll:
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", this.VideoFile);
                    } else {
                        uri = Uri.fromFile(this.VideoFile);
                    }
                    sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent .setType("video/mp4");
                    sharingIntent .putExtra("android.intent.extra.STREAM", uri);
                    sharingIntent .putExtra("android.intent.extra.TEXT", CommonUtils.buildPairString("Magic video status : ", "\nhttps://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                    startActivity(Intent.createChooser(sharingIntent , "Share Video"));
                    return;
                case R.id.imgWhatsapp:
                    shareVideo("com.whatsapp", "Whatsapp");
                    return;
                default:
                    return;
            }
        }
        Uri videoUri;
        if (Build.VERSION.SDK_INT >= 24) {
            videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", this.VideoFile);
        } else {
            videoUri = Uri.fromFile(this.VideoFile);
        }
        sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("video/mp4");
        sharingIntent.putExtra("android.intent.extra.STREAM", videoUri);
        sharingIntent.putExtra("android.intent.extra.TEXT", CommonUtils.buildPairString("Magic video status : ", "\nhttps://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
        startActivity(Intent.createChooser(sharingIntent, "Share Video"));
    }

    /**
     * If a render is still marked active, clears the flag and deletes the partial output; any
     * exception is ignored so that super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (DownloadState.encodingActive) {
                DownloadState.encodingActive = false;
                Log.d("qpqpqp destroyyy", outp);
                FileHelper.deleteRecursively(new File(outp));
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Builds and starts the encode for styles whose first infor.txt line has five or fewer fields.
     * doInBackground reads infor.txt, the frame rate and the input arguments off the main thread.
     * onPostExecute runs on the main thread, writes the filter script and starts runFfmpegCommand
     * with outp. Unlike processVideo's inline path, non-zero sizes here are percentages of 640,
     * and a line with exactly five fields rotates its face copy.
     */
    public class FfmpegEncodeTask extends AsyncTask<Void, Integer, Void> {
        public ArrayList<String[]> commandList = new ArrayList<>();
        public String[] infoLines;
        /**
         * Default used only until doInBackground reads field 6 of the last line.
         */
        public String frameRate = "15";
        public String ffmpegArgs;
        public String inputPath;
        /**
         * Cleared when reading infor.txt or the frame rate fails; onPostExecute then only shows a
         * toast.
         */
        public boolean succeeded = true;

        public FfmpegEncodeTask(String inputPath) {
            this.inputPath = inputPath;
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                succeeded = true;
                String stylePath = VideoStylePath;
                new StringBuilder().append("style").append(1).toString();
                String stylePath_1 = StoragePaths.styleDirFor(stylePath );

                infoLines = FileHelper.readText(stylePath_1 + "/infor.txt").split("\n");
                for (String string : infoLines) {
                    Log.e("XXX", "doInBackground: " + string);
                }
                // processVideo has already put sub.png on DownloadState.face.
                String face_out = DownloadState.face;
                Log.d("qpqpqpqpcmd33", face_out);
                Log.d("qpqpqpqpcmd66", DownloadState.face);
                this.frameRate = infoLines[infoLines.length - 1].split(" ")[6];
                this.ffmpegArgs = "-i " + this.inputPath + " -r " + this.frameRate;
                // inputPath is input 0 and the face image is input 1.
                this.ffmpegArgs += " -i " + face_out;
            } catch (Exception e) {
                succeeded = false;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (succeeded) {
                // Example: the header "640x640 20 ..." gives a 640x640 canvas and a default size
                // of 128.
                String inputSize = infoLines[infoLines.length - 1].split(" ")[0];
                String logoPercent = infoLines[infoLines.length - 1].split(" ")[1];
                float defaultSize = Float.parseFloat(logoPercent) * 640.0f / 100.0f;
                Log.d("qpqpqp", StoragePaths.commandDir());
                // The command dir is deleted and the temp dir reset before cmd.txt is written.
                FileHelper.deleteRecursively(new File(StoragePaths.commandDir()));
                StoragePaths.resetTempDir();
                StringBuilder hellox = new StringBuilder();
                hellox.append(ffmpegArgs).append(" -filter_complex_script ");
                ffmpegArgs = hellox.toString();
                ArrayList<Float> logoSizeArray = new ArrayList<>();
                // setpts=PTS-STARTPTS restarts each stream's timestamps at 0, so the enable
                // windows count from the start of the theme video.
                String source = "nullsrc=size=" + inputSize + "[base];[0:v]setpts=PTS-STARTPTS,scale=" + inputSize + "[upper0];";
                for (int i = 0; i < infoLines.length - 1; ) {
                    String rotate_cmd = "";
                    float logoSize;
                    String[] parts = infoLines[i].split(" ");
                    // Lines with more than four fields take their size from field 3, where 0 means
                    // the default and any other value is a percent of 640 (25 gives 160); shorter
                    // lines use the default.
                    if (parts.length > 4) { // read logo size
                        logoSize = Float.parseFloat(parts[3]);
                        if (logoSize == 0.0f) {
                            logoSize = defaultSize;
                        } else {
                            logoSize = logoSize * 640.0f / 100.0f;
                        }
                        for (String string : parts) {
                            Log.e("XXX", "onPostExecute: " + string);
                        }
                        Log.e("XXX", "onPostExecute: " + parts.length);
                        // With exactly five fields, field 4 is a rotation in degrees, converted to
                        // radians for ffmpeg's rotate filter; c=none leaves uncovered corners
                        // transparent.
                        if (parts.length <= 5) {
                            rotate_cmd = ",rotate=" + parts[4] + "*PI/180:c=none:ow=rotw(0):oh=roth(0)";
                        }
                        Log.e("XXX rotateeeee", "onPostExecute: " + rotate_cmd);
                    } else {
                        logoSize = defaultSize;
                    }
                    i++;
                    source += "[1:v]setpts=PTS-STARTPTS,scale=" + logoSize + ":" + logoSize + rotate_cmd + "[upper" + i + "];";
                    logoSizeArray.add(logoSize);
                }
                String filter_script = source + "[base][upper0]overlay=shortest=1:x=0:y=0";
                float startTime = 0.0f;
                float endTime = 0.0f;
                // Same timing and centring as processVideo's loop. Example at 15 fps: the line "30
                // 200 300 25" starts at 2.0 s and, with size 160, is placed at x=120, y=220.
                for (int i = 0; i < infoLines.length - 1;) {
                    String frameLine = infoLines[i];
                    startTime = Float.parseFloat(frameLine.split(" ")[0]) / ((float) Integer.parseInt(frameRate));
                    endTime = Float.parseFloat(frameLine.split(" ")[0]) / ((float) Integer.parseInt(frameRate));
                    int tempSave = i + 1;
                    if (tempSave < infoLines.length - 1)
                    {
                        String nextFrame = infoLines[tempSave].split(" ")[0];
                        if (Integer.parseInt(nextFrame) == Integer.parseInt(frameLine.split(" ")[0]) + 1)
                        {
                            endTime = Float.parseFloat(nextFrame) / ((float) Integer.parseInt(frameRate));
                        }
                    }
                    String[] coords = frameLine.split(" ");
                    float x_pos = Float.parseFloat(coords[1]);
                    float y_pos = Float.parseFloat(coords[2]);
                    float stickerSize = logoSizeArray.get(i);
                    String y = (y_pos - (stickerSize / 2.0f)) + "";
                    String x = (x_pos - (stickerSize / 2.0f)) + "";
                    filter_script = filter_script + "[tmp" + i + "];[tmp" + i + "][upper" + tempSave + "]overlay=shortest=0:enable='between=(t," + startTime + "," + endTime + ")':x=" + x + ":y=" + y;
                    i = tempSave;
                }
                FileHelper.writeText(filter_script, StoragePaths.commandDir(), "cmd.txt");
                ffmpegArgs = ffmpegArgs + StoragePaths.commandDir() + "/cmd.txt";
                // Adds a 5000k bitrate option to CRF 20, ultrafast and audio copy; the output goes
                // to the outp set by processVideo.
                ffmpegArgs = ffmpegArgs + " -crf 20 -tune zerolatency -c:a copy -threads 8 -preset ultrafast -b 5000k " + outp;
                commandList.add(ffmpegArgs.split(" "));
                Log.d("qpqpqpqpcmd78", "bbbbbbbb");
                // Starts a one-command chain; on success runFfmpegCommand swaps in the player just
                // as it does for processVideo's inline path.
                runFfmpegCommand(0, commandList, outp);
            } else {
                Toast.makeText(FACE_CreateActivity.this, "Cannot make video", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressText.setText(CommonUtils.newBuilder("create photo..").append(values[0]).append("%").toString());
        }
    }

}
