/*
 * Speeds up a chosen range of a video with FFmpeg and opens the result in the editor's player. The
 * user previews the clip in a VideoView, marks a range on the slice seek bar and picks a speed
 * level; Done leads to startFastMotion, which picks a free output name, builds the command and
 * starts it asynchronously. FFmpeg's statistics and completion callbacks only queue Callables on
 * the static callbackQueue, and callbackPoller runs them on mainHandler, so the progress text and
 * the success or failure handling happen there. onResume starts that poller and registers the
 * statistics callback, so it has to have run before a job starts or no progress or result would
 * ever be handled. On success the output is scanned and the player replaces this screen; on
 * failure the progress dialog closes and a toast is shown.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_FastMotion;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.Config;
import com.ads.AdsHelper;
import androidx.appcompat.app.ActionBar;
import com.ads.AppPaths;
import com.ads.BaseActivity;
import com.ads.ClipInfo;
import com.ads.CommonUtils;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.appbase.support.PlayButtonClickListener;
import com.appbase.support.SeekBarUpdateRunnable;
import com.appbase.support.SpeedProgressListener;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.arthenica.mobileffmpeg.Statistics;
import com.appbase.support.VideoNameFilter;
import com.appbase.support.VideoPreparedListener;
import com.xw.repo.BubbleSeekBar;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoList.DK_ActivityVideoList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

@SuppressLint("WrongConstant")
public class DK_ActivityFastMotion extends BaseActivity {

    public String extraText;
    /**
     * Holds the input path from the intent, then is replaced in startFastMotion by the output
     * path, which runCommand's success branch broadcasts and openPlayer passes on.
     */
    public String videoPath = null;
    /**
     * Cleared on completion, on a touch of the video and when playback reaches the right edge of
     * the range, each time together with the play icon.
     */
    public Boolean videoPlaying = false;
    public String extraName;
    public ImageView playButton;
    public DK_EditorVideoSliceSeekBar sliceSeekBar;
    public BubbleSeekBar speedSeekBar;
    public StringBuilder textBuilder = new StringBuilder();
    /**
     * Levels 2 to 8 are used as the speed factor in startFastMotion and updateProgress; any other
     * value is treated as 2.
     */
    public int speedLevel;
    /**
     * Carries the input path, the selected range and the saved playback position; a retained
     * instance from getLastNonConfigurationInstance replaces the fresh one in onCreate.
     */
    public ClipInfo clipInfo = new ClipInfo();
    public ProgressHandler progressHandler = new ProgressHandler();
    /**
     * Acquired in onResume and released in onPause, so the two calls must stay paired.
     */
    public PowerManager.WakeLock wakeLock;
    public CheckBox audioCheckBox;
    public PowerManager powerManager;
    public TextView leftPointer;
    public TextView rightPointer;
    public TextView fileNameText;
    public VideoView videoView;
    public String shareVideoPath;
    /**
     * Each message moves the slice bar's playhead once, then schedules updateRunnable 50 ms later
     * while playback is still inside the range; once the position reaches getRightProgress the
     * video is paused and the play icon restored.
     */
    public class ProgressHandler extends Handler {
        /**
         * togglePlayback sends the first message only while this is false, so repeated presses do
         * not start parallel update chains.
         */
        public boolean running = false;
        public Runnable updateRunnable = new SeekBarUpdateRunnable(this, DK_ActivityFastMotion.this);

        @Override
        public void handleMessage(Message msg) {
            this.running = false;

            sliceSeekBar.setPlayingProgress(videoView.getCurrentPosition());

            // e.g. with the right bound at 12000 and the position at 11980 another tick is
            // scheduled; at 12010 the preview pauses.
            if (videoView.isPlaying() && videoView.getCurrentPosition() < sliceSeekBar.getRightProgress()) {
                postDelayed(updateRunnable, 50);
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoPlaying = false;
                    playButton.setBackgroundResource(R.drawable.btn_play_song);
                }
            }
        }
    }
    /**
     * Written only inside queued callables, so updateProgress reads it on the poller's handler;
     * resetStatistics clears it before each command.
     */
    public Statistics currentStatistics;

    public void updateProgress() {
        // Returns early when no report has arrived since resetStatistics, leaving the text at its
        // last value.
        if (currentStatistics == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        }
        if (currentStatistics.getTime() > 0) {
            // The percentage is the encoded time over the expected output length, capped at 100.
            // It only updates once the reported time is above 0.
            float outLength = clipInfo.getDuration() / (float) ((speedLevel >= 2 && speedLevel <= 8) ? speedLevel : 2);
            // e.g. a duration of 20000 at level 4 gives 5000, so a reported time of 2500 shows 50%
            // and anything past 5000 shows 100%; a zero duration skips the update.
            if (outLength > 0) {
                progressText.setText(Math.min(100, (int) (currentStatistics.getTime() * 100 / outLength)) + "%");
            }
        }
    }

    // Callbacks queued from the FFmpeg callbacks, polled every 250 ms on the handler's thread.
    public static final Queue<Callable<Object>> callbackQueue = new ConcurrentLinkedQueue<Callable<Object>>();
    /**
     * Created when the class loads and shared by all instances; callbackPoller reschedules itself
     * on it.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Each run drains the whole queue in arrival order, then reposts itself; an exception from one
     * callable is swallowed, so the rest still run and polling continues.
     */
    public static final Runnable callbackPoller = new Runnable() {
        @Override
        public void run() {
            Callable<Object> callable;
            do {
                callable = callbackQueue.poll();
                if (callable != null) {
                    try {
                        callable.call();
                    } catch (Exception e) {
                        /*  no op */
                    }
                }
            } while (callable != null);
            mainHandler.postDelayed(this, 250);
        }
    };

    @Override
    public void onBackPressed() {
        // After the dispatcher handles back, the video list is started with
        // FLAG_ACTIVITY_CLEAR_TOP and this screen finishes.
        getOnBackPressedDispatcher().onBackPressed();

        Intent newIntent = new Intent(this, DK_ActivityVideoList.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        finish();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "InvalidWakeLockTag"})
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= 28) {
            // The short-edges cutout mode lets content draw into the
            // display cutout, and the field only exists from API 28.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.dk_mbyp_activity_fast_motion);
        llBanner = findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(this, llBanner);
        // toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Fast Motion Video");
// Setting toolbar as the ActionBar with setSupportActionBar() call
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        fileNameText = (TextView) findViewById(R.id.Filename);
        leftPointer = (TextView) findViewById(R.id.left_pointer);
        rightPointer = (TextView) findViewById(R.id.right_pointer);
        this.playButton = (ImageView) findViewById(R.id.buttonply1);
        this.playButton.setOnClickListener(new PlayButtonClickListener(this));
        this.videoView = (VideoView) findViewById(R.id.videoView1);
        this.audioCheckBox = (CheckBox) findViewById(R.id.checkBox1);
        this.sliceSeekBar = (DK_EditorVideoSliceSeekBar) findViewById(R.id.seek_bar);

        this.speedSeekBar = (BubbleSeekBar) findViewById(R.id.seekBar);
        this.audioCheckBox.setChecked(false);
        this.speedSeekBar.setOnProgressChangedListener(new SpeedProgressListener(this));

        this.powerManager = (PowerManager) getSystemService("power");

        this.wakeLock = this.powerManager.newWakeLock(6, "My Tag");

        // A retained ClipInfo takes precedence; otherwise the path comes from the "videofilename"
        // extra, and getExtras is read without a null check, so the extra must be sent.
        final Object data = getLastNonConfigurationInstance();
        if (data != null) {
            this.clipInfo = (ClipInfo) data;
        } else {
            Bundle extras = getIntent().getExtras();
            this.clipInfo.videoPath = extras.getString("videofilename");
            this.videoPath = extras.getString("videofilename");
        }

        // Shows only the last name component of the path, e.g. clip.mp4.
        File filename = new File(this.videoPath);
        this.fileNameText.setText(filename.getName());
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                videoPlaying = false;
                playButton.setBackgroundResource(R.drawable.btn_play_song);
            }
        });

        // Returning true consumes every touch, so a touch can only pause the preview, never start
        // it.
        this.videoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (videoPlaying) {
                    videoView.pause();
                    videoPlaying = false;
                    playButton.setBackgroundResource(R.drawable.btn_play_song);
                }
                return true;
            }
        });
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        this.videoView.setVideoPath(this.clipInfo.videoPath);
        formatTime(this.videoView.getDuration());


        // Built here because showProgressDialog and the failure branch in runCommand use
        // progressDialog and progressText.
        createProgressDialog();

        processingDialog = new Dialog(this);
        CommonUtils.setWindowColor(0, processingDialog.getWindow());
        processingDialog.setContentView(R.layout.dk_mbyp_dialog_processingvc);
        processingDialog.findViewById(R.id.iv_loading_icon).setBackgroundResource(R.drawable.frg_vid_fast);
        processingDialog.findViewById(R.id.iv_loading_bg).setBackgroundResource(R.drawable.vid_icon_bg_11);
        LinearLayout llNative = (LinearLayout) processingDialog.findViewById(R.id.llNative);


        // A layout of -1 by -1 is MATCH_PARENT in both directions, so the dialog fills the screen.
        processingDialog.getWindow().setLayout(-1, -1);
        processingDialog.setCancelable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        } else if (item.getItemId() == R.id.Done) {
            if (this.videoView.isPlaying()) {
                this.videoView.pause();
                this.playButton.setBackgroundResource(R.drawable.btn_play_song);
            }
            // Done acts only on a non-empty range; with audio kept and the speed bar at 1 a toast
            // asks for a speed instead of starting the job. Unlike home, the Done branch falls
            // through to super.
            if (this.clipInfo.endTime > this.clipInfo.startTime) {
                if (this.audioCheckBox.isChecked() && this.speedSeekBar.getProgress() == 1) {
                    Log.d("fast111", "Please Select Speed");

                    Toast.makeText(this, "Please Select Speed", 0).show();

                } else {
                    onDoneSelected();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        // Releasing a reference-counted wake lock that is not held throws, which is why acquire
        // and release live in the matching resume and pause callbacks.
        this.wakeLock.release();
        super.onPause();
        // Saved after super so onResume can seek back to the same position.
        this.clipInfo.currentPosition = this.videoView.getCurrentPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Removing before posting keeps a single poller chain when the activity resumes
            // repeatedly.
            mainHandler.removeCallbacks(callbackPoller);
            mainHandler.postDelayed(callbackPoller, 250);
            onVideoTabActivated();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Acquired after the try, so it runs even when the UI setup above throws.
        this.wakeLock.acquire();


        if (!this.videoView.isPlaying()) {
            this.videoPlaying = false;
            this.playButton.setBackgroundResource(R.drawable.btn_play_song);
        }
        this.videoView.seekTo(this.clipInfo.currentPosition);

    }

    /**
     * Uses a timestamp factor of 1/level, so setpts shrinks presentation times and the range plays
     * level times faster; e.g. level 4 gives setpts=0.25*PTS and a 40 s range becomes 10 s. Any
     * other level falls to 0.5, a 2x speed-up.
     */
    public void startFastMotion() {
        float speed = 0.5f;
        String filterSpeed = "";
        switch (speedLevel) {
            case 2:
                speed = 0.5f;
                break;
            case 3:
                speed = 1.0f / 3;
                break;
            case 4:
                speed = 1.0f / 4;
                break;
            case 5:
                speed = 1.0f / 5;
                break;
            case 6:
                speed = 1.0f / 6;
                break;
            case 7:
                speed = 1.0f / 7;
                break;
            case 8:
                speed = 1.0f / 8;
                break;
            default:
                speed = 0.5f;
                break;
        }
        // Range start and length are divided by 1000 for -ss and -t, which FFmpeg reads as
        // seconds.
        String ss = String.valueOf(clipInfo.startTime / 1000);
        String endposition = String.valueOf(clipInfo.getDuration() / 1000);

        String input = this.clipInfo.videoPath;

        String filepath = new File(input).getAbsoluteFile().getName();

        String file = MainMagicFragmnet.vEditorPath + "/" + getResources().getString(R.string.FastMotionVideo);

        File dir = new File(file).getAbsoluteFile();
        if (!dir.isDirectory())
            dir.mkdirs();

        // Names in the output folder accepted by VideoNameFilter; the loop below skips any
        // candidate already in this list.
        List files = Arrays.asList(dir.list(new VideoNameFilter(filepath)));

        // Tries suffixes 0, 1, 2 and so on, leaving only through the break after the command
        // starts; e.g. clip.mp4 gives clip-0.mp4, or clip-1.mp4 when clip-0.mp4 is listed. An
        // input name without a dot makes substring throw, which prepareOutput catches and prints.
        for (int i = 0; ; i++) {

            String file1 = new StringBuilder(String.valueOf(filepath.substring(0, filepath.lastIndexOf(".")))).append("-").append(String.format("%d", new Object[]{i})).toString();
            // append with start 0 and the extension's length adds the whole extension, dot
            // included.
            String outputname = new StringBuilder(String.valueOf(file1)).append(filepath.substring(filepath.lastIndexOf(".")), 0, (filepath.substring(filepath.lastIndexOf("."))).length()).toString();

            if (files.contains(outputname)) {
            } else {

                // Replaces videoPath, so executeCommand hands this path to runCommand for scanning
                // and openPlayer sends it to the player.
                this.videoPath = new File(MainMagicFragmnet.vEditorPath + "/" + getResources().getString(R.string.FastMotionVideo), outputname).getPath();

                String[] complexCommand = new String[0];
                try {
                    if (audioCheckBox.isChecked()) {
                        // Chained atempo stages multiply (each at most 2.0), so the audio tempo
                        // equals the level: 2.0 x 1.5 = 3x, 2.0 x 2.0 x 2.0 = 8x. Other levels
                        // take 2x, as the video does.
                        switch (speedLevel) {
                            case 2: {
                                filterSpeed = "atempo=2.0";
                                break;
                            }
                            case 3: {
                                filterSpeed = "atempo=2.0,atempo=1.5";
                                break;
                            }
                            case 4: {
                                filterSpeed = "atempo=2.0,atempo=2.0";
                                break;
                            }
                            case 5: {
                                filterSpeed = "atempo=2.0,atempo=2.0,atempo=1.25";
                                break;
                            }
                            case 6: {
                                filterSpeed = "atempo=2.0,atempo=2.0,atempo=1.5";
                                break;
                            }
                            case 7: {
                                filterSpeed = "atempo=2.0,atempo=2.0,atempo=1.75";
                                break;
                            }
                            case 8: {
                                filterSpeed = "atempo=2.0,atempo=2.0,atempo=2.0";
                                break;
                            }
                            default: {
                                filterSpeed = "atempo=2.0";
                                break;
                            }
                        }
                        // "-ss" and "-t" placed before "-i" seek in the input and take only the
                        // selected range from it. "-y" overwrites the output without asking.
                        complexCommand = new String[]{"-y", "-ss", ss, "-t", endposition, "-i", input, "-filter:v", "setpts="+speed+"*PTS", "-filter:a", filterSpeed,"-r", "15", "-b:v", "2500k", "-strict", "experimental", this.videoPath};

                    } else {

                        // Without audio, -an drops the audio stream and the video is encoded with
                        // mpeg4 at 2500k and 15 frames per second, with the same speed-up.
                        complexCommand = new String[]{"-y", "-ss", ss, "-t", endposition, "-i", input, "-filter:v", "setpts="+speed+"*PTS", "-an", "-r", "15", "-ab", "128k", "-vcodec", "mpeg4", "-b:v", "2500k", "-sample_fmt", "s16", "-strict", "experimental", this.videoPath};

                    }
                } catch (Exception e) {
                    File file2 = new File(this.videoPath);
                    if (file2.exists()) {
                        file2.delete();

                        finish();
                        return;
                    } else {
                        Toast.makeText(this, "please select Quality", 0).show();

                    }
                }
                // The command is started first and the progress dialog shown afterwards. The
                // dialog cannot be cancelled, so it stays until the command ends.
                executeCommand(complexCommand);
                showProgressDialog();
                // Leaves the naming loop after the first free name.
                break;
            }
        }


    }

    /**
     * Each report is queued as a Callable instead of handled in place, so currentStatistics and
     * the progress text change only when callbackPoller runs it; every report replaces the one
     * before.
     */
    public void enableStatisticsCallback() {
        Config.enableStatisticsCallback(new StatisticsCallback() {

            @Override
            public void apply(final Statistics statistics) {
                Callable<Object> callBack = new Callable<Object>() {
                    @Override
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        currentStatistics = statistics;
                        updateProgress();

                        return null;
                    }
                };
                callbackQueue.add(callBack);

            }
        });
    }

    // start the video preview.
    public void togglePlayback() {
        // Starting seeks to the current position, swaps in the pause icon, moves the playhead once
        // and starts ProgressHandler's chain unless one is already running.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();

        } else {
            this.videoView.seekTo(this.videoView.getCurrentPosition());
            this.videoView.start();
            this.playButton.setBackgroundResource(R.drawable.btn_pause_song);

            sliceSeekBar.setPlayingProgress(videoView.getCurrentPosition());
            if (!this.progressHandler.running) {
                this.progressHandler.running = true;
                this.progressHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Queues a callable that does nothing and returns null; runCommand adds it just before the
     * result callable.
     */
    public void queueEmptyCallback() {
        Callable<Object> callback = new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        };

        callbackQueue.add(callback);

    }

    public Dialog processingDialog;
    public LinearLayout llBanner;

    /**
     * Hides the activity's banner while the job runs; the failure branch in runCommand shows it
     * again. The isShowing check avoids showing the dialog twice.
     */
    public void showProgressDialog() {
        if (llBanner != null) {
            llBanner.setVisibility(View.GONE);

        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Cleared before each command so updateProgress shows nothing new until the new job reports.
     */
    public void resetStatistics() {
        currentStatistics = null;
        Config.resetStatistics();
    }


    /**
     * Passes videoPath, already set to the output file by startFastMotion, as the path to scan;
     * exceptions from starting the job are swallowed.
     */
    public void executeCommand(String[] strArr) {
        try {
            runCommand(strArr, videoPath);
        } catch (Exception e) {


        }
    }

    /**
     * Returns at once, since the job runs asynchronously; the completion callback logs FFmpeg's
     * output and queues the result handling. Return code 0 counts as success: the file is scanned,
     * a media-scanner broadcast is sent for videoPath and onCommandFinished opens the player. Any
     * other code dismisses the progress dialog, shows the banner again and toasts an error.
     */
    public void runCommand(String[] command, final String scanPath) {
        try {
            resetStatistics();
            FFmpeg.executeAsync(command, new ExecuteCallback() {
                @Override
                public void apply(long executionId, final int returnCode) {
                    Config.printLastCommandOutput(Log.INFO);
                    queueEmptyCallback();
                    Callable<Object> callback = new Callable<Object>() {
                        @Override
                        public Object call() {
                            if (returnCode == 0) {
                                try {
                                    MediaScannerConnection.scanFile(getApplicationContext(),
                                            new String[]{scanPath}, null,
                                            new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            new StringBuilder().append("file ").append(path)
                                                    .append(" was scanned seccessfully: ").append(uri);
                                        }
                                    });
                                    System.gc();
                                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                    intent.setData(Uri.fromFile(new File(videoPath)));
                                    sendBroadcast(intent);
                                    onCommandFinished();
                                    finish();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (llBanner != null) {
                                    llBanner.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(DK_ActivityFastMotion.this, "Video could not be created", 0).show();
                            }
                            return null;
                        }
                    };
                    callbackQueue.add(callback);
                }
            });
        } catch (Exception e) {
        }
    }

    public Dialog progressDialog;
    public TextView progressText;

    /**
     * Minutes come from toMinutes, e.g. 125000 ms gives 2 and prints as 02; the seconds field is
     * whatever CommonUtils.remainingSeconds returns, padded to two digits. Minute counts of 100 or
     * more print in full.
     */
    public static String formatTime(int duration) {

        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), CommonUtils.remainingSeconds
                (TimeUnit.MILLISECONDS, duration, TimeUnit.MINUTES, (TimeUnit.MILLISECONDS.toSeconds(duration))));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Its items reach onOptionsItemSelected, where R.id.Done starts the job.
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Leads to prepareOutput and then startFastMotion.
     */
    public void onDoneSelected() {
        prepareOutput();
    }

    /**
     * Called from runCommand's success branch on the poller's handler.
     */
    public void onCommandFinished() {
        openPlayer();
    }

    /**
     * Sends the output path under the "song" extra, clears activities above an existing player and
     * closes this screen.
     */
    public void openPlayer() {
        Intent intent = new Intent(getApplicationContext(), DK_EditorVideoPlayer.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("song", videoPath);
        startActivity(intent);
        finish();

    }

    /**
     * The dialog fills the screen, is transparent, undimmed and cannot be cancelled by back or an
     * outside touch, so it stays until runCommand dismisses it or the activity finishes. Its text
     * starts at 0% and it loads its own banner ad.
     */
    public void createProgressDialog() {
        try {
            progressDialog = new Dialog(this);

            View view = getLayoutInflater().inflate(R.layout.mbyp_magic_dialog_createvideo, null);

            progressDialog.setContentView(view);

            progressText = (TextView) view.findViewById(R.id.txtProgress);

            TextView txtwait = (TextView) view.findViewById(R.id.txtWait);
            this.progressText.setText("0%");
            LinearLayout llBanner = view.findViewById(R.id.llBanner);
            AdsHelper.loadBannerAd(this, llBanner);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setLayout(-1, -1);
            // Clearing FLAG_DIM_BEHIND stops the screen behind the dialog from being
            // darkened.
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Matches the activity's own cutout handling so the dialog draws over the same area.
            if (Build.VERSION.SDK_INT >= 28) {
                progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                progressDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                progressDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Stores a time-stamped path under AppPaths.tempDir in shareVideoPath, then starts the job;
     * any exception from naming or starting is printed and the screen stays as it was.
     */
    public void prepareOutput() {
        try {

            shareVideoPath = new File(AppPaths.tempDir, createVideoFileName()).getAbsolutePath();
            startFastMotion();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public final String createVideoFileName() {
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language;
        // names differ only to the second.
        return "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }

    public void onVideoTabActivated() {
        // Runs from onResume, so the statistics callback is registered again each time the screen
        // returns.
        Log.d("BackGround", "Video Tab Activated");
        enableStatisticsCallback();
    }

}
