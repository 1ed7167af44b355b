/*
 * Plays a chosen particle effect over a cropped photo while music loops and a visualizer reacts to
 * it. It then records the photo container as numbered JPEG frames for a fixed run of eight
 * five-second slides, and the first progress bar tracks that run. When the run ends it starts
 * DK_YL_LyricalBackgroundService with the music path and an output MP4 file. FFmpeg statistics
 * callbacks arrive off the main thread, so they are queued in a static queue and drained by a
 * repeating main-thread task that drives the second progress bar. Much of the state is static or
 * shared between runnables, so the order set in onCreate (flags reset, handlers rebuilt, slide
 * runnable posted) matters.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.daimajia.androidanimations.library.YoYo;
import com.ads.AdsHelper;
import com.ads.AppPaths;
import com.app.common.LineRenderer;
import com.ads.MojooTextView;
import com.app.common.RenderSettings;
import com.app.common.VisualizerColors;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.Animator2;
import com.ads.AnimatorSequence;
import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.Text.DK_TemplateView12;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.animator.audioanimator.visualizer.VisualizerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The activity is started with the extras "imagePath", "musicPath", "effectNumber", "particalpath"
 * and "category", and it reads shared setup data from static fields of DK_VideoMakerActivity and
 * MainMagicFragmnet.
 */
public class DK_Creatvideo_save_Activity extends AppCompatActivity {
    /**
     * When true, onCreate only shows progress and a "Run in Background" button: it skips the
     * screenshot cycle, the visualizer and the music.
     */
    public static Boolean isRunningInBackground = false;

    /**
     * Both bars use a maximum of 10000, so a percentage passed to animateProgress is scaled by
     * 100.
     */
    public static ProgressBar progressBar, progressBar2;
    public static TextView renderText, percentText, titleText;

    /**
     * Running index for screenshot file names, incremented after each capture, so frames are
     * Image-0.jpg, Image-1.jpg and so on.
     */
    public int imageCount = 0;
    /**
     * Target video file, built from a timestamp in onCreate and passed to the background service
     * as a Serializable extra.
     */
    public File outputFile = null;
    public DK_TemplateView12 templateView;
    public LottieAnimationView animationView;


    /**
     * Static so other classes can read the folder of finished videos after this activity has set
     * it.
     */
    public static String outputDir;
    public RelativeLayout mainLayout;
    public ImageView croppedImage;
    public TextView videoNameText,redText;

    public Context context;
    public RelativeLayout imageContainer;
    public YoYo.YoYoString yoyoAnimation;
    public ImageView testImage;

    public MediaPlayer mediaPlayer;
    /**
     * Runs screenshotRunnable. slideRunnable sets it to null when the run ends, and restartTimers
     * replaces it with a new Handler.
     */
    public Handler delayHandler = new Handler();
    /**
     * Runs slideRunnable every 5000 ms. It is nulled at the end of a run and rebuilt by
     * restartTimers, like delayHandler.
     */
    public Handler screenshotHandler = new Handler();
    /**
     * Sent to the service as "setSave"; every path that starts the service sets it to false first.
     */
    public Boolean saveFlag = true;
    public Button backButton;
    public VisualizerView visualizer;
    public String category,particalPath;
    public int effectNumber, slideCount;
    public float progress;
    /**
     * keepRunning gates screenshot capture; backEnabled turns false once the service has been
     * started, and only then does the back button react.
     */
    public Boolean keepRunning = true, backEnabled = true;
    public String musicPath;

    /**
     * saveRequested is set in onCreate so the end of the slide run starts the service;
     * saveOnFinish is set by slideRunnable only if the run ends with no save requested.
     */
    public Boolean saveRequested = false, saveOnFinish = false;
    public Boolean flagO, flagN;
    /**
     * Both runnables act only while this is true; onCreate sets it to true before starting the
     * cycle.
     */
    public Boolean paused = true;
    /**
     * Makes the first slideRunnable pass start the screenshot loop exactly once.
     */
    public Boolean firstSlide = true;
    /**
     * Copies an asset track into AppPaths.tempDir as temp.mp3 and points musicPath there, so later
     * consumers get a real file path instead of an asset name.
     */
    public void onMusicSelected(String fileName, boolean isAsset) {
        musicPath = fileName;
        if (isAsset) {
            AssetManager assetManager = getAssets();
            String[] musicArray = null;
            try {
                // The asset listing only acts as a gate: if it fails or returns null, nothing is
                // copied and musicPath stays the raw asset name.
                musicArray = assetManager.list("musics");
            } catch (IOException e) {
                Log.e("tag", "Failed to get asset file list.", e);
            }
            if (musicArray != null) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open(fileName);
                    File file = new File(AppPaths.tempDir, "temp.mp3");

                    // Set only after the asset has opened; a failed copy after this point still
                    // leaves musicPath pointing at the temp file.
                    musicPath = AppPaths.tempDir + "/temp.mp3";
                    // Both branches end the same way: a new FileOutputStream truncates or creates
                    // temp.mp3, so the file always holds only the latest track.
                    if (file.exists()) {
                        out = new FileOutputStream(file);
                        copyStream(in, out);
                    } else {
                        file.delete();
                        out = new FileOutputStream(file);
                        copyStream(in, out);
                    }
                    in.close();
                    in = null;
                    out.flush();
                    out.close();
                    out = null;

                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: ", e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }
        }

        Log.i("Creatvideo_save_Activit", "onMusicSelected: path" + fileName);
    }
    /**
     * sliderMax is the stroke width of the visualizer line; onCreate recomputes sliderStep from
     * it.
     */
    public int sliderMax = 25;
    public int sliderStep = 2;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creatvideo_save_);

        int currentValue;
        // With sliderMax 25, 25 / 3 is 8 in integer division, which is more than 1, so sliderStep
        // becomes 8 and is passed to the LineRenderer.
        if (sliderMax / 3 > 1) {
            currentValue = sliderMax / 3;
            sliderStep = currentValue;
        }
        context = this;
        AdsHelper.loadNativeAd(this, (LinearLayout) findViewById(R.id.llNative));

        RelativeLayout mainLayout1 = findViewById(R.id.rl_temp);
        mainLayout = findViewById(R.id.rl_main);
        templateView = findViewById(R.id.templateView);
        animationView = findViewById(R.id.animationview);
        croppedImage = findViewById(R.id.cropped_image);
        imageContainer = findViewById(R.id.image_container);
        videoNameText = findViewById(R.id.videoname);
        redText = findViewById(R.id.tv_red);
        animationView.setRenderMode(RenderMode.SOFTWARE);


        String croppedImagePath = getIntent().getStringExtra("imagePath");
        musicPath = getIntent().getStringExtra("musicPath");

        backButton = findViewById(R.id.btn_backprocess);

        // Fixed pixel size for the captured container. Every frame copies this view's drawing
        // cache, so every JPEG has the same dimensions.
        int width = 675;
        int height = 1200;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) height);
        layoutParams.gravity = Gravity.CENTER;
        imageContainer.setLayoutParams(layoutParams);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Click123","Click");


            }
        });
        testImage = findViewById(R.id.testimg);
        // Shows the thumbnail only when a resource id above zero was chosen earlier.
        if (DK_VideoMakerActivity.thumbnailRes > 0) {
            testImage.setImageResource(DK_VideoMakerActivity.thumbnailRes);
        }

        if (yoyoAnimation != null) {
            yoyoAnimation.stop(true);
        }

        // Loops the chosen YoYo technique on the thumbnail without end, with 1200 ms per cycle,
        // centred on the view; the listener callbacks do nothing.
        if (DK_VideoMakerActivity.animationTechnique != null) {
            yoyoAnimation = YoYo.with(DK_VideoMakerActivity.animationTechnique)
                    .duration(1200)
                    .repeat(YoYo.INFINITE)
                    .pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }

                        @Override
                        public void onAnimationStart(Animator animator) {

                        }
                    })
                    .playOn(testImage);
        }

        // Copies each exported overlay view into templateView, after a deselect call on the shared
        // MojooTextView listener.
        if (DK_VideoMakerActivity.exportViews.size() != 0) {
            MojooTextView.sListener.onViewDeselected();
            for (int i = 0; i < DK_VideoMakerActivity.exportViews.size(); i++) {
                templateView.addCopyAndRefresh(DK_VideoMakerActivity.exportViews.get(i));

            }
        }
        visualizer = findViewById(R.id.visulizer);
        slideCount = 0;
        progress = 0;
        imageCount = 0;



        effectNumber = getIntent().getIntExtra("effectNumber", 0);
        particalPath = getIntent().getStringExtra("particalpath");
        category = getIntent().getStringExtra("category");

        Log.e("VVVV","effectNumber000 : "+effectNumber);
        Log.e("VVVV","effectNumber0000 : "+particalPath);
        Log.e("VVVV","effectNumber00000 : "+category);
        Log.e("VVVV","effectNumber000000 : "+musicPath);

        renderText = findViewById(R.id.tv_randder);
        percentText = findViewById(R.id.tv_effects);
        titleText = findViewById(R.id.tv_title);
        // Lottie reads both the images and the JSON from assets under the category and effect
        // number; for category c and effect 3 the JSON is effects/c/3/json/3.json and the images
        // are in effects/c/3/images.
        animationView.setImageAssetsFolder("effects/" + category + "/" + effectNumber + "/images");
        animationView.setAnimation("effects/" + category + "/" + effectNumber + "/json/" + effectNumber + ".json");

        animationView.playAnimation();

        // Glide loads asynchronously, so the width and height logged on the next line are read
        // before the image is laid out.
        Glide.with(this).load(croppedImagePath).into(croppedImage);
        Log.e("croppedimage", "with--" + croppedImage.getWidth() + "---h---" + croppedImage.getHeight());

        // Finished videos go in a ParticleVideo folder under the app folder; mkdirs also creates
        // missing parents.
        File file = new File(MainMagicFragmnet.appFolder, "ParticleVideo");
        outputDir = file.getAbsolutePath();
        if (!file.exists()) {
            file.mkdirs();
            file.mkdir();
        }


        // Stage one is frame capture; updateProgress switches the title to stage two once encoding
        // statistics arrive.
        titleText.setText("Process Running (1/2) ");
        progressBar = findViewById(R.id.progressBar);
        progressBar2 = findViewById(R.id.progressBar1);
        // A maximum of 10000 gives finer animation steps than 100; animateProgress multiplies its
        // percentage argument by 100 to match.
        progressBar.setMax(10000);
        progressBar2.setMax(10000);

        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
        progressBar2.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
        progressBar.setProgress(0);
        percentText.setText("(0%)");

        RenderSettings.renderEnable = true;
        // The leading check means a tap does something only after the service has been started,
        // which sets backEnabled to false.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Inside this branch backEnabled is already false, so the assignment below
                    // leaves it as it is.
                    if (!backEnabled) {
                        try {
                            backEnabled = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            redText.setVisibility(View.INVISIBLE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // On Android 8.0 (API 26) and later, FLAG_ACTIVITY_NEW_TASK is added to
                        // the home-screen intent; on older versions the intent is sent without it.
                        Boolean bool = supportsBackgroundService();
                        if (bool) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        String nameVideo = "MyPic_Lyrical_";
        // The pattern is day, month, year, hour, minute and second. The same Time is
        // formatted twice, so the label and the file name match.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
        long millis = System.currentTimeMillis();
        Time time = new Time(millis);
        videoNameText.setText(nameVideo + simpleDateFormat.format(time) + ".mp4");

        // Formats the same Time object with the same pattern as the label above, so the shown name
        // and the file name are identical.
        outputFile = new File(outputDir, nameVideo + simpleDateFormat.format(time) + ".mp4");

        // Deletes an existing file of the same name, so a capture within the same second starts
        // from an empty target.
        if (outputFile.exists()) {

            outputFile.delete();
        }

        // Clears anything still pending on both handlers before the cycle is decided, so no stale
        // slide or screenshot callbacks run.
        screenshotHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        saveRequested = true;
        // saveOnFinish starts false on each new activity and is set only by slideRunnable, so this
        // immediate service start happens only if it was set before this point.
        if (saveOnFinish) {
            saveFlag = false;
            backEnabled = false;
            Intent intent;

            Boolean supportsService = supportsBackgroundService();
            if (supportsService) {
                Log.e("VVVV", "BackGround Services if : Music Patch : " + musicPath);
                Log.e("VVVV", "BackGround Services if : Output Patch : " + outputFile);

                Log.e("VVVV", "BackGround Services if : Save Patch : " + saveFlag);
                intent = new Intent(DK_Creatvideo_save_Activity.this,DK_YL_LyricalBackgroundService.class);

            } else {
                Log.e("VVVV", "BackGround Services else : Music Patch : " + musicPath);
                Log.e("VVVV", "BackGround Services else : Output Patch : " + outputFile);

                Log.e("VVVV", "BackGround Services else : Save Patch : " + saveFlag);
                intent = new Intent(DK_Creatvideo_save_Activity.this, DK_YL_LyricalBackgroundService.class);

            }
            // These three extras ("audiopath", "OutputPath", "setSave") are what the service
            // receives; slideRunnable sends the same set.
            intent.putExtra("audiopath", musicPath);

            // Sent as a File object, which goes into the Intent as a Serializable.
            intent.putExtra("OutputPath", outputFile);

            intent.putExtra("setSave", saveFlag);

            startService(intent);
        } else if (!isRunningInBackground && backEnabled) {
            try {

                deleteTempFiles();
                paused = true;
                keepRunning = true;
                firstSlide = true;
                restartTimers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This branch shows progress only and never loads music or links the visualizer.
        if (isRunningInBackground) {
            Log.d("11BackGround", "call Activated");

            if (outputFile == null) {
                Log.d("11BackGround", "noull");
                animateProgress(progressBar, 100);
                progressBar.setProgress(100);
                percentText.setText("(100%)");
            }
            progressBar.setMax(10000);
            progressBar2.setMax(10000);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            progressBar2.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            backButton.setEnabled(true);
            backButton.setTextColor(Color.WHITE);
            backButton.setText("Run in Background");
            // Replaces the earlier back listener; this one sends the user to the home screen on
            // every tap, with no backEnabled check.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean bool = supportsBackgroundService();
                    Intent intent;
                    if (bool) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                    }
                }
            });
        } else {

            // Clears the visualizer's renderers first so a restart does not stack line renderers.
            // The visualizer is linked to the player later, inside setMediaPlayer.
            visualizer.clearRenderers();
            Paint paint = new Paint();
            paint.setStrokeWidth(1f);
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(88, 0, 128, 255));
            Paint paint2 = new Paint();
            paint2.setStrokeWidth((float) sliderMax);
            paint2.setAntiAlias(true);
            paint2.setColor(VisualizerColors.primaryColor);
            // The line is drawn with paint2, whose stroke width is sliderMax (25), and with
            // sliderStep (8) as the step value.
            LineRenderer lineRenderer = new LineRenderer(sliderStep, paint2, false, VisualizerColors.secondaryColor);
            visualizer.addRenderer(lineRenderer);
            // If this path cannot be opened as a file, loadMusic falls back to treating it as an
            // asset.
            loadMusic(musicPath, context);
        }
    }


    /**
     * Queues a task that does nothing. The pump stops on a null from poll(), not on a task's
     * return value, so this task does not end the loop.
     */
    public static void enqueueNoop() {
        Callable<Object> callable = new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        };
        taskQueue.add(callable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting keeps a single pump cycle on the static handler however often
        // the activity resumes.
        mainHandler.removeCallbacks(taskPump);
        mainHandler.postDelayed(taskPump, 250);
        refreshCallbacks();
        // Starts playback only once loadMusic has prepared the player and setMediaPlayer has set
        // mediaPrepared.
        if (mediaPlayer != null && mediaPrepared) {
            mediaPlayer.start();
        }

    }

    /**
     * Latest FFmpeg statistics, written by queued tasks on the main thread and read by
     * updateProgress.
     */
    public static Statistics statistics;


    /**
     * The callback can run off the main thread, so it only queues a task; taskPump later runs that
     * task on the main thread, where the UI update happens.
     */
    public void registerStatsCallback() {
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics newStatistics) {

                // Each statistics update becomes one queued task that stores the snapshot and then
                // refreshes the bar.
                Callable<Object> callable = new Callable<Object>() {
                    @Override
                    public Object call() {
                        statistics = newStatistics;
                        updateProgress();
                        return null;
                    }
                };
                taskQueue.add(callable);
            }
        });
    }


    /**
     * Static, so the pump keeps posting to the main looper whether or not an activity instance is
     * alive.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * A concurrent queue, because the statistics callback adds to it while the main thread polls
     * it.
     */
    public static final Queue<Callable<Object>> taskQueue = new ConcurrentLinkedQueue<Callable<Object>>();
    // Runs the queued tasks on the main thread every 250 ms
    public static final Runnable taskPump = new Runnable() {

        @Override
        public void run() {
            Callable<Object> task;
            do {
                task = taskQueue.poll();
                // An exception from one task is swallowed, so the remaining queued tasks still run
                // in the same pass.
                try {
                    if (task != null)
                        task.call();
                } catch (Exception ignored) {
                }
            } while (task != null);
            // Reschedules itself after every pass, so once started the pump runs every 250 ms.
            mainHandler.postDelayed(this, 250);
        }
    };


    /**
     * Converts the latest frame number into a percentage for the second bar; it runs on the main
     * thread through taskPump.
     */
    public void updateProgress() {
        // The title changes to stage two even when no statistics have arrived yet.
        titleText.setText("Process Running (2/2) ");
        try {
            if (statistics == null) {
                Log.d("BackGround", "statistics Activated null");
                return;
            }
            // Progress is set only when the statistics time is positive. The value shown is (frame number
            // / 100) × 15; for example, 400 gives 60, shown as "60%" and animated to 6000 of
            // 10000.
            if (statistics.getTime() > 0) {


                Log.e("progressBar1magic", "----" + (int) ((statistics.getVideoFrameNumber() / (float) 100) * (float) 15f));

                renderText.setText(String.valueOf((int) ((statistics.getVideoFrameNumber() / (float) 100) * (float) 15f) + "%"));
                animateProgress(progressBar2, (int) ((statistics.getVideoFrameNumber() / (float) 100) * (float) 15f));

            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Animates from the bar's current progress to i × 100 over 500 ms with deceleration; for
     * example, i = 50 moves a 10000-maximum bar to 5000.
     */
    public static void animateProgress(ProgressBar pr, int i) {
        ObjectAnimator animation = ObjectAnimator.ofInt(pr, "progress", new int[]{
                pr.getProgress(),
                i * 100
        });
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }


    /**
     * Deletes every file directly inside the screenshot folder. If the path does not list,
     * listFiles returns null and the outer catch ends the method.
     */
    public static void deleteTempFiles() {
        try {
            if (MainMagicFragmnet.screenshotPath != null) {
                // Only the top-level files are deleted; subfolders are not walked.
                File[] listFiles = new File(MainMagicFragmnet.screenshotPath).listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    try {
                        listFiles[i].delete();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Runs eight slides, one every 5000 ms. Each slide adds 12.5 to progress, so eight slides
     * reach exactly 100. The ninth call ends capture and hands the frames to the service.
     */
    public Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("runnablemagic", "runnablemagic01");
            Log.e("tptptptptp", "countslidemagic-- " + slideCount + "---pausevalue---" + paused);
            // The slideCount check lets exactly eight passes, with counts 0 to 7 on entry, take
            // this branch.
            if (paused && slideCount < 8) {
                Log.e("tptptptptp", "countSlidemagic < 8  --======= ");
                // The screenshot loop is started once, 45 ms after the first slide, and then
                // reposts itself every 55 ms.
                if (firstSlide) {
                    firstSlide = false;
                    delayHandler.postDelayed(screenshotRunnable, 45);
                }
                slideCount++;
                // For example, after three passes progress is 37.5: the bar animates to 3700 of
                // 10000 and the label reads (37%) through the int cast.
                progress += 12.5;
                animateProgress(progressBar, (int) progress);
                if (progress >= 100) {
                    percentText.setText("(100%)");
                } else {
                    percentText.setText("(" + (int) progress + "%)");
                }
                System.gc();
                // Reposts on the same handler; the run covers about 40 seconds, eight slides of
                // 5000 ms each.
                screenshotHandler.postDelayed(this, 5000);
            } else if (paused) {
                Log.e("creatactivity", "else__count");
                // Clearing keepRunning makes any screenshotRunnable call that is already running
                // stop without reposting.
                keepRunning = false;
                delayHandler.removeCallbacks(screenshotRunnable);
                delayHandler.removeCallbacksAndMessages(null);

                screenshotHandler.removeCallbacks(this);
                screenshotHandler.removeCallbacksAndMessages(null);
                // Both handlers and the screenshot runnable are nulled here, so a new run must go
                // through restartTimers, which builds new handlers.
                screenshotHandler = null;
                screenshotRunnable = null;
                delayHandler = null;

                // saveRequested is set in onCreate, so the service is normally started here with
                // the captured frames.
                if (saveRequested) {
                    if (outputFile != null) {
                        Log.d("11BackGround", "call btn enable");
                        backEnabled = false;
                        saveFlag = false;
                        flagN = true;
                        Intent intent2;
                        // Both branches build the same service intent; only the log tags differ.
                        Boolean supportsService = supportsBackgroundService();
                        if (supportsService) {
                            intent2 = null;
                            Log.e("VVVV", "BackGround Services 11 if : Music Patch : " + musicPath);
                            Log.e("VVVV", "BackGround Services 11 if : Output Patch : " + outputFile);

                            Log.e("VVVV", "BackGround Services 11 if : Save Patch : " + saveFlag);
                            try {

                                     intent2 = new Intent(DK_Creatvideo_save_Activity.this, DK_YL_LyricalBackgroundService.class);
                                intent2.putExtra("audiopath", musicPath);

                                // The output target goes as a File extra, the same as in onCreate.
                                intent2.putExtra("OutputPath", outputFile);

                                intent2.putExtra("setSave", saveFlag);

                                startService(intent2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            intent2 = null;
                            Log.e("creatactivity", "else intenttt ");
                            Log.e("VVVV", "BackGround Services 11 else : Music Patch : " + musicPath);
                            Log.e("VVVV", "BackGround Services 11 else : Output Patch : " + outputFile);

                            Log.e("VVVV", "BackGround Services 11 else : Save Patch : " + saveFlag);
                            try {

                                intent2 = new Intent(DK_Creatvideo_save_Activity.this,DK_YL_LyricalBackgroundService.class);
                                intent2.putExtra("audiopath", musicPath);


                                intent2.putExtra("OutputPath", outputFile);

                                intent2.putExtra("setSave", saveFlag);

                                startService(intent2);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // With no save requested, this flag records the finish so that a later
                    // onCreate on the same instance would start the service at once.
                    Log.d("11BackGround", "call mSaveBooleanmagic true");
                    saveOnFinish = true;
                }
                flagO = true;
            }
        }
    };

    /**
     * Captures the photo container about every 55 ms for as long as paused and keepRunning both
     * hold; a failed capture does not stop the loop.
     */
    public Runnable screenshotRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("creatactivity", "runnablescreenshotmagic ");
            try {
                // Once keepRunning turns false the runnable does not repost, which ends the frame
                // loop.
                if (paused && keepRunning) {
                    try {
                        Log.e("creatactivity", "under runnablescreenshotmagic ");
                        takeScreenShotOfViewmagic(imageContainer);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reposts even when the capture threw, so one bad frame does not stop the
                    // sequence.
                    delayHandler.postDelayed(this, 55);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    };

    /**
     * The system back action is ignored; the screen is left only through the button that opens the
     * home screen.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled when the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        // Stops and releases the player, then drops the reference, so onResume's null check skips
        // a released player.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses with the activity; onResume starts it again once the player is prepared.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }


    /**
     * True on Android 8.0 (API 26) and later; callers use it to choose how to send the user home.
     */
    public Boolean supportsBackgroundService() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }


    /**
     * Builds new handlers, because the end of a previous run set both fields to null, then posts
     * slideRunnable after 90 ms.
     */
    public void restartTimers() {
        screenshotHandler = new Handler();
        delayHandler = new Handler();
        screenshotHandler.removeCallbacks(slideRunnable);
        screenshotHandler.removeCallbacksAndMessages(null);
        if (!(screenshotHandler == null || slideRunnable == null)) {
            screenshotHandler.removeCallbacks(slideRunnable);
        }
        if (!(delayHandler == null || screenshotRunnable == null)) {
            delayHandler.removeCallbacks(screenshotRunnable);
        }
        // Only the slide runnable is posted here; it posts the screenshot runnable itself on its
        // first pass.
        screenshotHandler.postDelayed(slideRunnable, 90);
    }


    public void refreshCallbacks() {
        registerStatsCallback();
    }


    /**
     * Saves the view as the next numbered JPEG in the screenshot folder. Failures, including
     * out-of-memory errors, are only logged, so the caller's loop goes on.
     */
    public void takeScreenShotOfViewmagic(View view) {
        Log.e("runnablemagic", "takeScreenShotOfViewmagic");
        try {

            try {
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Copies the drawing cache into a new bitmap before turning the cache off, since
            // disabling the cache can drop the bitmap it holds.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap createBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            // The counter is incremented after building the name, so the first frame is
            // Image-0.jpg.
            File file = new File(MainMagicFragmnet.screenshotPath, "Image-" + imageCount++ + ".jpg");

            try {
                OutputStream outputStream = new FileOutputStream(file);
                // JPEG at quality 90; the stream is closed here only when compress succeeds.
                createBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            } catch (OutOfMemoryError e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            // Recycles the copied bitmap after writing, whether or not the write succeeded.
            if (createBitmap != null) {
                createBitmap.recycle();
            }
        } catch (OutOfMemoryError TransientOutOfMemoryException) {
            TransientOutOfMemoryException.printStackTrace();
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }

    /**
     * Cancelled in onDestroy.
     */
    public Timer timer = new Timer();
    public AnimatorSequence animator;
    public boolean zoomEnabled = false;

    /**
     * On each run it switches to the UI thread and, only when zoomEnabled is true, scales
     * croppedImage to 1.04 over 500 ms.
     */
    TimerTask t = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (zoomEnabled) {
                        View[] views = {croppedImage};
                        AnimatorSequence sequence = new AnimatorSequence();
                        Animator2 builder = new Animator2(sequence, views);
                        sequence.animators.add(builder);
                        builder.scale(1.04f);
                        AnimatorSequence started = builder.sequence;
                        started.duration = 500;
                        started.interpolator = new AccelerateInterpolator();
                        // Replaces the interpolator set on the line before, so the zoom uses the
                        // anticipate-overshoot curve.
                        started.interpolator = new AnticipateOvershootInterpolator();
                        started.repeatMode = 1;
                        animator = started;
                        animator.start();
                    }
                }
            });

        }
    };


    /**
     * Set by setMediaPlayer; onResume waits for it before starting playback, and it makes the
     * visualizer link happen only once.
     */
    public boolean mediaPrepared = false;

    /**
     * The first call links the visualizer to the player; later calls only store the player.
     */
    public void setMediaPlayer(MediaPlayer player) {
        this.mediaPlayer = player;
        // Later calls skip this line, so the visualizer stays bound to the first player it was
        // given.
        if (!mediaPrepared)
            visualizer.linkMediaPlayer(player);
        mediaPrepared = true;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; it closes neither stream, which stays the
     * caller's job.
     */
    public final void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read = 0;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Tries the path as a file first and, on an IOException, as an asset through openFd. The
     * player loops and is prepared synchronously either way, and playback starts in onResume.
     */
    public void loadMusic(String path, Context context) {

        // Reuses an existing player; reset() below clears any earlier data source before the new
        // one is set.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        this.context = context;
        try {

            musicPath = path;

            // reset() is needed before setDataSource on a player that already had a source.
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(path);


            mediaPlayer.prepare();
            setMediaPlayer(mediaPlayer);

            // This listener is attached after the synchronous prepare() has returned.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
        } catch (IOException o) {
            // Asset fallback: the descriptor gives the offset and length of the track inside the
            // APK, and the finally block closes it.
            AssetFileDescriptor descriptor = null;
            try {
                // Here the same path string is read as an asset-relative name, such as one under
                // the musics folder.
                descriptor = context.getAssets().openFd(path);
                musicPath = path;
                mediaPlayer.reset();
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());


                mediaPlayer.prepare();
                setMediaPlayer(mediaPlayer);
                // Copies the asset to temp.mp3 and repoints musicPath at it, so the path later
                // sent to the service is a real file.
                onMusicSelected(path, true);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
            } catch (IOException e) {
                // Shown only when both the file path and the asset path fail; the player stays
                // reset with no source, and mediaPrepared is not set by this call.
                Toast.makeText(context, "failed to load music", Toast.LENGTH_SHORT).show();
                Log.e("Creatvideo_save_Activit", "onBindViewHolder: assetfiledescriptor ", e);

            } finally {
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            Log.e("Creatvideo_save_Activit", "loadMusic: ", o);

        }
    }
}
