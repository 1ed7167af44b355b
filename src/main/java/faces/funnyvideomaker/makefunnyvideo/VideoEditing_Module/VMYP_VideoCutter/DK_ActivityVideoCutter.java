/*
 * Cuts the video at the path given in the launching intent to the span between two markers and
 * saves it as a new MP4 with FFmpeg. onCreate loads the file into a VideoView and the slice seek
 * bar, and the play button and ProgressHandler keep the bar in step with playback. Choosing the
 * Done menu item runs cutVideo, which builds the output path and ffmpeg arguments from startTime
 * and endTime, starts an asynchronous run and shows a progress dialog. FFmpeg statistics and the
 * finish result arrive as Callables in the shared static taskQueue, which taskPoller drains every
 * 250 ms before it updates the dialog text or opens the player on the new file.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoCutter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.Config;
import com.ads.AdsHelper;
import com.ads.BaseActivity;
import com.ads.CommonUtils;
import com.app.common.CutterHelper;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.app.common.PlaybackTickRunnable;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.arthenica.mobileffmpeg.Statistics;
import com.app.common.VideoPreparedListener;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import androidx.appcompat.app.ActionBar;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoList.DK_ActivityVideoList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The click listener handles only the play button, and the media-scanner callbacks work only
 * through scanConnection and scanPath.
 */
@SuppressLint("WrongConstant")
public class DK_ActivityVideoCutter extends BaseActivity implements MediaScannerConnection.MediaScannerConnectionClient, View.OnClickListener {
    public LinearLayout bannerLayout;
    /**
     * Read by cutVideo and updateProgressText, which both treat the pair as seconds, so endTime -
     * startTime is the cut length used for -t and for the percentage.
     */
    public int endTime = 0;
    public String filePath;
    public TextView fileNameText;
    public Dialog processingDialog;
    public TextView leftPointer;
    public TextView progressText;
    public ImageView playButton;
    public TextView rightPointer;
    public DK_EditorVideoSliceSeekBar sliceSeekBar;
    public int startTime = 0;
    /**
     * Latest FFmpeg statistics. Only queued tasks set it, and resetStatistics clears it before
     * each run so old numbers never show for a new cut.
     */
    public Statistics statistics;
    public VideoView videoView;
    public TextView durationText;
    public String outputName;
    public Dialog createVideoDialog;
    /**
     * The file that onMediaScannerConnected asks scanConnection to scan.
     */
    public String scanPath = "";
    public MediaScannerConnection scanConnection;
    public CutterHelper helper = new CutterHelper();
    public ProgressHandler progressHandler = new ProgressHandler();
    /**
     * Reused for every cut: cutVideo clears and refills it, and openVideoPlayer later passes the
     * same text to the player, so the two must not run with a different cut in between.
     */
    public StringBuilder outputPath = new StringBuilder();
    /**
     * Static and concurrent, so FFmpeg callback threads can add tasks while the poller removes
     * them. Instances of this activity share it.
     */
    public static final Queue<Callable<Object>> taskQueue = new ConcurrentLinkedQueue();
    /**
     * A Handler made with no arguments binds to the looper of the thread that first loads this
     * class, and every task in taskQueue runs there.
     */
    public static final Handler mainHandler = new Handler();
    // Runs every queued task on the main thread, then polls again after 250 ms.
    public static final Runnable taskPoller = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            Callable<Object> poll;
            // Drains until poll returns null, so every task queued since the last pass runs in one
            // go. An exception in one task is ignored and the next task still runs.
            do {
                poll = DK_ActivityVideoCutter.taskQueue.poll();
                if (poll != null) {
                    try {
                        poll.call();
                    } catch (Exception e) {
                    }
                }
            } while (poll != null);
            // Reposts itself, so once started it keeps polling every 250 ms. onResume is what
            // starts it.
            DK_ActivityVideoCutter.mainHandler.postDelayed(this, 250L);
        }
    };

    // Keeps the seek bar in step with playback and stops at the right marker.
    public class ProgressHandler extends Handler {
        /**
         * True while message 0 is queued, so repeated scheduleUpdate calls put at most one message
         * in the queue.
         */
        public boolean updatePending;
        public Runnable playbackTick;

        public void scheduleUpdate() {
            if (!this.updatePending) {
                this.updatePending = true;
                sendEmptyMessage(0);
            }
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // Cleared first so a scheduleUpdate made during or after this pass can queue a new
            // message.
            this.updatePending = false;
            DK_ActivityVideoCutter.this.sliceSeekBar.setPlayingProgress(DK_ActivityVideoCutter.this.videoView.getCurrentPosition());
            // The loop stops when playback has stopped or has reached the right marker. For
            // example, with the right marker at 12000 ms and the position at 12030 ms, playback is
            // paused and the play icon comes back.
            if (!DK_ActivityVideoCutter.this.videoView.isPlaying() || DK_ActivityVideoCutter.this.videoView.getCurrentPosition() >= DK_ActivityVideoCutter.this.sliceSeekBar.getRightProgress()) {
                if (DK_ActivityVideoCutter.this.videoView.isPlaying()) {
                    DK_ActivityVideoCutter.this.videoView.pause();
                    DK_ActivityVideoCutter.this.playButton.setBackgroundResource(R.drawable.btn_play_song);
                    return;
                }
                return;
            }
            postDelayed(this.playbackTick, 50L);
        }

        public ProgressHandler() {
            this.updatePending = false;
            this.playbackTick = new PlaybackTickRunnable(this, DK_ActivityVideoCutter.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs one more progress pass before the list activity is brought back and this one
        // closes.
        this.progressHandler.scheduleUpdate();
        Intent drawerintent = new Intent(this, DK_ActivityVideoList.class);
        // An existing list activity is brought forward and
        // the activities above it are closed.
        drawerintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(drawerintent);
        finish();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v == this.playButton) {
            if (this.videoView.isPlaying()) {
                this.videoView.pause();
                this.playButton.setBackgroundResource(R.drawable.btn_play_song);
                return;
            }
            // Seeking to the current position first makes start resume from where the bar shows
            // playback, not from an older position.
            this.videoView.seekTo(this.videoView.getCurrentPosition());
            this.videoView.start();
            this.sliceSeekBar.setPlayingProgress(this.videoView.getCurrentPosition());
            this.playButton.setBackgroundResource(R.drawable.btn_pause_song);
            // Starts the ProgressHandler loop that moves the bar and pauses at the right marker.
            this.progressHandler.scheduleUpdate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 28+, the short-edges cutout mode lets the layout extend into the display cutout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.dk_mbyp_activity_video_cutter);
        this.bannerLayout = (LinearLayout) findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(this, this.bannerLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Video Cutter");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        this.playButton = (ImageView) findViewById(R.id.buttonply1);
        this.sliceSeekBar = (DK_EditorVideoSliceSeekBar) findViewById(R.id.seek_bar1);
        this.fileNameText = (TextView) findViewById(R.id.Filename);
        this.leftPointer = (TextView) findViewById(R.id.left_pointer);
        this.rightPointer = (TextView) findViewById(R.id.right_pointer);
        this.durationText = (TextView) findViewById(R.id.dur);
        this.videoView = (VideoView) findViewById(R.id.videoView1);
        this.playButton.setOnClickListener(this);
        // With no "path" extra the activity finishes before any player or dialog setup, so the
        // later steps can rely on filePath being set.
        this.filePath = getIntent().getStringExtra("path");
        if (this.filePath == null) {
            finish();
            return;
        }
        this.fileNameText.setText(new File(this.filePath).getName());
        StringBuilder append = new StringBuilder().append("ActivityVideoCutter   ");
        CommonUtils.appendAndLogError(append, this.filePath, "FileName");
        this.videoView.setVideoPath(this.filePath);
        // Seeking to 100 ms gives a visible first frame before playback starts.
        this.videoView.seekTo(100);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        // At the end of the file the bar and position go back to 0 and the play icon is restored,
        // so the next press starts from the beginning.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override // android.media.MediaPlayer.OnCompletionListener
            public void onCompletion(MediaPlayer mp) {
                DK_ActivityVideoCutter.this.sliceSeekBar.setPlayingProgress(0);
                DK_ActivityVideoCutter.this.videoView.seekTo(0);
                DK_ActivityVideoCutter.this.playButton.setBackgroundResource(R.drawable.btn_play_song);
            }
        });
        // The create dialog must exist before any cut starts, because cutVideo shows it and the
        // finish task dismisses it.
        initCreateVideoDialog();
        Dialog dialog = new Dialog(this);
        this.processingDialog = dialog;
        CommonUtils.setWindowColor(0, dialog.getWindow());
        this.processingDialog.setContentView(R.layout.dk_mbyp_dialog_processingvc);
        this.processingDialog.findViewById(R.id.iv_loading_icon).setBackgroundResource(R.drawable.frg_vid_cut);
        this.processingDialog.findViewById(R.id.iv_loading_bg).setBackgroundResource(R.drawable.vid_icon_bg_1);
        LinearLayout ad_View = (LinearLayout) this.processingDialog.findViewById(R.id.llNative);
        // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
        this.processingDialog.getWindow().setLayout(-1, -1);
        // It cannot be cancelled with the back button.
        this.processingDialog.setCancelable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.Done) {
            if (this.videoView.isPlaying()) {
                this.videoView.pause();
                this.playButton.setBackgroundResource(R.drawable.btn_play_song);
            }
            startCutting();
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reapplied on every resume because the system
            // can bring the bars back.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Removing any pending poll first keeps repeated resumes from starting a second
            // self-reposting chain.
            mainHandler.removeCallbacks(taskPoller);
            mainHandler.postDelayed(taskPoller, 250L);
            // Registers the FFmpeg statistics callback again on every resume.
            onVideoTabActivated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
    public void onMediaScannerConnected() {
        // The scan can only be requested once the connection reports it is connected.
        this.scanConnection.scanFile(this.scanPath, "video/*");
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public void onScanCompleted(String path, Uri uri) {
        // One scan per connection: it is closed as soon as the scan reports back.
        this.scanConnection.disconnect();
    }

    /**
     * Called by the success task after the new file has been scanned.
     */
    public void proceedToPlayer() {
        openVideoPlayer();
    }

    public void openVideoPlayer() {
        Intent drawerintent = new Intent(getApplicationContext(), DK_EditorVideoPlayer.class);
        drawerintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The player gets the new file's path under the "song" key, read from outputPath, so this
        // is valid only after cutVideo has filled it.
        drawerintent.putExtra("song", this.outputPath.toString());
        Log.e("FileName", "ActivityVideoCutter : " + this.outputPath.toString());
        startActivity(drawerintent);
        // This activity closes so that back from the player does not return to the cutter.
        finish();
    }

    public void cutVideo() {
        // With startTime 5 and endTime 20 the command gets "-ss 5" and "-t 15", so 15 seconds are
        // taken starting at second 5.
        String startPos = String.valueOf(this.startTime);
        String endPos = String.valueOf(this.endTime);
        String cuttedDuration = String.valueOf(this.endTime - this.startTime);
        Log.d("string23333", CommonUtils.newBuilder("").append(this.filePath).toString());
        Log.d("string2", "" + this.outputName);
        Log.d("string2valueOf", "" + startPos);
        // At 14:03:09 on 2 May 2024 this gives "_20240502_140309", so the file is
        // cutter_20240502_140309.mp4. Two cuts in the same second produce the same name, and -y
        // then overwrites the first.
        String timeStamp = new SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // Output goes into a VideoCutter folder under MainMagicFragmnet.vEditorPath. mkdirs also
        // creates any missing parent folders.
        File videoEditor = new File(MainMagicFragmnet.vEditorPath, "VideoCutter");
        if (!videoEditor.exists()) {
            videoEditor.mkdir();
            videoEditor.mkdirs();
        }
        // Clearing first keeps the new path from being appended to the previous cut's path.
        this.outputPath.setLength(0);
        this.outputPath.append(videoEditor);
        this.outputPath.append("/");
        this.outputPath.append("cutter");
        this.outputPath.append(timeStamp);
        this.outputPath.append(".mp4");
        // -ss before -i seeks the input before decoding. -y overwrites an existing file without
        // asking. Video is re-encoded as MPEG-4 at 2097152 bit/s, and audio is set to a 48000
        // bit/s bitrate, 2 channels and 22050 Hz.
        runCutCommand(new String[]{"-ss", startPos, "-y", "-i", this.filePath, "-t", cuttedDuration, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", this.outputPath.toString()});
        StringBuilder append = CommonUtils.newBuilder("").append(this.outputPath.toString());
        Log.d("cutterlog", append.toString());
        // executeAsync has already returned, so the dialog shows while ffmpeg runs and is
        // dismissed later by the finish task.
        showCreateDialog();
    }

    public void initCreateVideoDialog() {
        try {
            this.createVideoDialog = new Dialog(this);
            // progressText is kept so updateProgressText can write the percentage into this
            // dialog.
            View mDialogLayout = getLayoutInflater().inflate(R.layout.mbyp_magic_dialog_createvideo, null);
            this.createVideoDialog.setContentView(mDialogLayout);
            this.progressText = (TextView) mDialogLayout.findViewById(R.id.txtProgress);
            TextView progressText_W = (TextView) mDialogLayout.findViewById(R.id.txtWait);
            // Starts at 0% and only changes once statistics report processed time.
            this.progressText.setText("0%");
            LinearLayout ad_View = (LinearLayout) mDialogLayout.findViewById(R.id.llBanner);
            AdsHelper.loadBannerAd(this, ad_View);
            // Color 0 is fully transparent, so only the inflated layout is seen.
            this.createVideoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.createVideoDialog.setCancelable(false);
            this.createVideoDialog.setCanceledOnTouchOutside(false);
            this.createVideoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.createVideoDialog.getWindow().setLayout(-1, -1);
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the transparent
            // dialog from dimming.
            this.createVideoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The dialog window gets the same full-screen, cutout and immersive settings as the
            // activity.
            this.createVideoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 28) {
                this.createVideoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                this.createVideoDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                this.createVideoDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu supplies the Done item that starts the cut.
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
    }

    public void startCutting() {
        try {
            // Any exception from building the command or showing the dialog is printed and the
            // screen stays as it was.
            cutVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onVideoTabActivated() {
        Log.d("BackGround", "Video Tab Activated");
        // FFmpeg statistics can only reach the dialog after this callback is registered.
        registerStatisticsCallback();
    }

    public void showCreateDialog() {
        // The activity banner is hidden while the create dialog covers the screen.
        LinearLayout linearLayout = this.bannerLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
        // The isShowing check keeps a second cut request from showing the dialog twice.
        if (!this.createVideoDialog.isShowing()) {
            this.createVideoDialog.show();
        }
    }

    public void resetStatistics() {
        // Clears both this activity's copy and the library's totals so progress starts again from
        // zero.
        this.statistics = null;
        Config.resetStatistics();
    }

    public void registerStatisticsCallback() {
        // The callback runs on a thread owned by FFmpeg, so it only queues work and never touches
        // views.
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics textStatistics) {
                // Hand the statistics over to the main thread through the task queue.
                Callable task = new Callable<Object>() {
                    @Override // java.util.concurrent.Callable
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        DK_ActivityVideoCutter.this.statistics = textStatistics;
                        DK_ActivityVideoCutter.this.updateProgressText();
                        return null;
                    }
                };
                // Several updates can pile up between polls, and all of them run in order, so the
                // last one decides the text shown.
                DK_ActivityVideoCutter.taskQueue.add(task);
            }
        });
    }

    public void postEmptyTask() {
        // A task that does nothing: it only adds one more entry for the poller to run.
        Callable emptyTask = new Callable<Object>() {
            @Override // java.util.concurrent.Callable
            public Object call() {
                return null;
            }
        };
        taskQueue.add(emptyTask);
    }

    public void updateProgressText() {
        Statistics textStatistics = this.statistics;
        // Null means no statistics have arrived since the last reset.
        if (textStatistics == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        }
        // Progress is shown only after time has started counting. The text is the processed time
        // in ms over the cut length in seconds, so 7500 ms of a 15 s cut shows "50%".
        int cutDuration = this.endTime - this.startTime;
        // The cutDuration > 0 check stops a division by zero, and Math.min caps the text at 100%.
        // The cast truncates, so 7499 ms of a 15 s cut gives 49.99 and shows "49%".
        if (textStatistics.getTime() > 0 && cutDuration > 0) {
            this.progressText.setText(((int) Math.min(100.0f, textStatistics.getTime() / (cutDuration * 10.0f))) + "%");
        }
    }

    public void runCutCommand(String[] commandArguments) {
        try {
            // Exceptions are caught here, so cutVideo goes on to show the dialog even if the
            // command did not start.
            runCommandWithOutput(commandArguments, this.outputPath.toString());
        } catch (Exception e) {
        }
    }

    public void runCommandWithOutput(String[] commandArguments, final String outputFilePath) {
        try {
            // Statistics are reset before the run starts so the first callback of this run sees
            // clean totals.
            resetStatistics();
            // Returns at once. apply runs later, on a thread owned by FFmpeg, with the run's
            // return code.
            FFmpeg.executeAsync(commandArguments, new ExecuteCallback() {
                @Override
                public void apply(long executionId, final int returnCode) {
                    // The full ffmpeg console output of the finished run is written to the log at
                    // INFO level.
                    Config.printLastCommandOutput(Log.INFO);
                    // The empty task is queued ahead of the result task, so the poller runs it
                    // first.
                    DK_ActivityVideoCutter.this.postEmptyTask();
                    // On success, scan the new file and open it in the player.
                    Callable task = new Callable<Object>() {
                        @Override // java.util.concurrent.Callable
                        public Object call() {
                            String ss;
                            // A return code of 0 means ffmpeg succeeded. Any other value closes
                            // the dialog, tells the user and logs "else".
                            if (returnCode == 0) {
                                try {
                                    Log.d("videocreate", "success");
                                    // Asks the media scanner for the new file so that galleries
                                    // can list it. The listener only builds a message string.
                                    MediaScannerConnection.scanFile(DK_ActivityVideoCutter.this.getApplicationContext(), new String[]{outputFilePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override // android.media.MediaScannerConnection.OnScanCompletedListener
                                        public void onScanCompleted(String path, Uri uri) {
                                            new StringBuilder().append("file ").append(path).append(" was scanned seccessfully: ").append(uri);
                                        }
                                    });
                                    System.gc();
                                    // The new file is also announced through the older scan
                                    // broadcast with a file URI.
                                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                    mediaScanIntent.setData(Uri.fromFile(new File(outputFilePath)));
                                    DK_ActivityVideoCutter.this.sendBroadcast(mediaScanIntent);
                                    // The dialog is dismissed before leaving. proceedToPlayer
                                    // starts the player and finishes this activity, and the finish
                                    // call after it has no further effect.
                                    DK_ActivityVideoCutter.this.createVideoDialog.dismiss();
                                    DK_ActivityVideoCutter.this.proceedToPlayer();
                                    DK_ActivityVideoCutter.this.finish();
                                    return null;
                                } catch (Exception e) {
                                    e.getMessage();
                                    Log.d("videocreate", "catch with error:-" + e.getMessage());
                                    ss = "catch";
                                }
                            } else {
                                // On failure the user stays on the cutter screen with the same
                                // markers and can try again.
                                DK_ActivityVideoCutter.this.createVideoDialog.dismiss();
                                Toast.makeText(DK_ActivityVideoCutter.this, "Video cutting failed", Toast.LENGTH_SHORT).show();
                                ss = "else";
                            }
                            Log.d("videocreate", ss);
                            return null;
                        }
                    };
                    DK_ActivityVideoCutter.taskQueue.add(task);
                }
            });
        } catch (Exception e) {
        }
    }
}
