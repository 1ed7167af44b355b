/*
 * Lets the user preview two clips from VideoPaths.paths, then joins trimmed parts of them into one
 * 320x240 MP4 with FFmpeg and opens the audio mixer screen on the result. Each VideoView has a
 * Handler that, once playback starts, keeps moving its slice seek bar until playback stops or
 * passes the bar's right limit. FFmpeg runs asynchronously. Its statistics and completion
 * callbacks only add Callables to the static callQueue, and drainQueueRunnable runs those on
 * uiHandler's thread every 250 ms. onResume must start that drain and install the statistics
 * callback, and onPause removes both.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner;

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
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.Config;
import androidx.appcompat.app.ActionBar;
import com.ads.AdsHelper;
import com.ads.AppPaths;
import com.ads.BaseActivity;
import com.ads.ClipInfo;
import com.ads.CommonUtils;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.app.shared.PlayerOnePreparedListener;
import com.app.shared.PlayerOneTickRunnable;
import com.app.shared.PlayerTwoPreparedListener;
import com.app.shared.PlayerTwoTickRunnable;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.arthenica.mobileffmpeg.Statistics;
import com.app.shared.VideoPaths;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Screen that previews two clips side by side and joins them when the Done menu item is chosen.
 */
@SuppressLint("WrongConstant")
public class DK_ActivityVideoJoiner extends BaseActivity implements View.OnClickListener {

    public TextView leftPointer1;
    public TextView leftPointer2;
    /**
     * Trim start of each clip, passed unchanged to FFmpeg's -ss, which reads a bare number as
     * seconds.
     */
    public int start1 = 0;
    public int start2 = 0;
    public DK_EditorVideoSliceSeekBar seekBar1;
    public DK_EditorVideoSliceSeekBar seekBar2;
    public TextView rightPointer1;
    public TextView rightPointer2;

    /**
     * Length kept from each clip, passed unchanged to -t, which FFmpeg also reads as seconds.
     */
    public int duration1 = 0;
    public int duration2 = 0;
    public ImageView playButton1;
    public ImageView playButton2;
    public VideoView videoView1;
    public VideoView videoView2;

    public ClipInfo clipInfo1 = new ClipInfo();
    public ClipInfo clipInfo2 = new ClipInfo();
    /**
     * One handler per player; each keeps its own seek bar in step with its own VideoView.
     */
    public PlayerOneHandler playerOneHandler = new PlayerOneHandler();
    public PlayerTwoHandler playerTwoHandler = new PlayerTwoHandler();
    public Dialog processingDialog;
    /**
     * Full-screen dialog shown while FFmpeg encodes; it owns progressText, which
     * updateProgressText writes to.
     */
    public Dialog createVideoDialog;
    /**
     * FFmpeg's output file; the success callback scans it and hands it to the mixer screen under
     * the key "song".
     */
    public String joinedVideoPath;
    public LinearLayout bannerLayout;

    /**
     * Concurrent queue, so callbacks on any thread can add work; drainQueueRunnable later runs
     * that work on uiHandler's thread. Because it is static, queued work outlives a single pause
     * of this activity.
     */
    public static final Queue<Callable<Object>> callQueue = new ConcurrentLinkedQueue<>();
    /**
     * Created with the looper of the thread that first loads this class.
     */
    public static final Handler uiHandler = new Handler();
    public String savedVideoPath;
    public TextView progressText;

    /**
     * Latest FFmpeg progress sample, written only by a queued Callable and cleared by
     * resetStatistics before each run.
     */
    public Statistics statistics;

    public DK_ActivityVideoJoiner() {
        // Handler instance that is created but never kept
        new Handler();
    }

    /**
     * Drives seekBar1 while videoView1 plays and pauses the player once it reaches the slice's
     * right limit.
     */
    public class PlayerOneHandler extends Handler {
        /**
         * Stays true from requestUpdate until handleMessage runs, so repeated requests queue at
         * most one message.
         */
        public boolean pending = false;
        public Runnable tickRunnable = new PlayerOneTickRunnable(this, DK_ActivityVideoJoiner.this);

        public void requestUpdate() {
            if (!this.pending) {
                this.pending = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first so that a request made during or after this pass can queue the next
            // message.
            this.pending = false;
            seekBar1.setPlayingProgress(videoView1.getCurrentPosition());
            // Playback stops at the slice end, not the file end. For example, with a right
            // progress of 8000 and a position of 8020, the player is paused and its button reset
            // to the play icon.
            if (!videoView1.isPlaying() || videoView1.getCurrentPosition() >= seekBar1.getRightProgress()) {
                if (videoView1.isPlaying()) {
                    videoView1.pause();
                    playButton1.setBackgroundResource(R.drawable.btn_play_song);
                    return;
                }
                return;
            }
            // Still inside the slice and playing, so the tick is posted again 50 ms later.
            postDelayed(this.tickRunnable, 50);
        }
    }

    /**
     * Same loop as PlayerOneHandler, but for videoView2, seekBar2 and playButton2.
     */
    public class PlayerTwoHandler extends Handler {
        public boolean pending = false;
        public Runnable tickRunnable = new PlayerTwoTickRunnable(this, DK_ActivityVideoJoiner.this);

        public void requestUpdate() {
            if (!this.pending) {
                this.pending = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            this.pending = false;
            seekBar2.setPlayingProgress(videoView2.getCurrentPosition());
            if (!videoView2.isPlaying() || videoView2.getCurrentPosition() >= seekBar2.getRightProgress()) {
                if (videoView2.isPlaying()) {
                    videoView2.pause();
                    playButton2.setBackgroundResource(R.drawable.btn_play_song);
                    return;
                }
                return;
            }
            postDelayed(this.tickRunnable, 50);
        }
    }

    /**
     * Minutes come straight from TimeUnit, so 125000 ms gives 2, shown as "02". The second field
     * is whatever CommonUtils.remainingSeconds returns. %02d sets only a minimum width, so 100
     * minutes or more print three digits.
     */
    public static String formatTime(long millis) {
        return String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis)), Long.valueOf(CommonUtils.remainingSeconds(TimeUnit.MILLISECONDS, millis, TimeUnit.MINUTES, TimeUnit.MILLISECONDS.toSeconds(millis)))});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbyp_activity_video_joiner);
        // Hides the status bar; from API 28 the layout may also extend into the short-edge display
        // cutout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        bannerLayout=findViewById(R.id.llBanner);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText("Video Joiner");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        this.playButton1 = findViewById(R.id.buttonply1);
        this.playButton2 = findViewById(R.id.buttonply2);
        this.seekBar1 = findViewById(R.id.seek_bar1);
        this.seekBar2 = findViewById(R.id.seek_bar2);
        this.leftPointer1 = findViewById(R.id.left_pointer1);
        this.leftPointer2 = findViewById(R.id.left_pointer2);
        this.rightPointer1 = findViewById(R.id.right_pointer1);
        this.rightPointer2 = findViewById(R.id.right_pointer2);
        this.videoView1 = findViewById(R.id.videoView1);
        this.videoView2 = findViewById(R.id.videoView2);

        this.playButton1.setOnClickListener(this);
        this.playButton2.setOnClickListener(this);
        // Needs at least two entries in VideoPaths.paths; index 0 feeds the first player and the
        // first FFmpeg input, index 1 the second.
        this.videoView1.setVideoPath(VideoPaths.paths.get(0));
        this.videoView2.setVideoPath(VideoPaths.paths.get(1));
        this.videoView1.seekTo(100);
        this.videoView2.seekTo(100);

        this.videoView1.setOnPreparedListener(new PlayerOnePreparedListener(this));
        this.videoView2.setOnPreparedListener(new PlayerTwoPreparedListener(this));

        // Whichever clip plays to its end gets its button icon reset, as handleMessage does at the
        // slice end.
        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton1.setBackgroundResource(R.drawable.btn_play_song);
            }
        });
        videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton2.setBackgroundResource(R.drawable.btn_play_song);
            }
        });
        // Must run before Done can be chosen, because showProgressDialog uses createVideoDialog
        // without a null check.
        createProgressDialog();
        processingDialog = new Dialog(this);
        CommonUtils.setWindowColor(0, processingDialog.getWindow());
        processingDialog.setContentView(R.layout.dk_mbyp_dialog_processingvc);
        processingDialog.findViewById(R.id.iv_loading_icon).setBackgroundResource(R.drawable.frg_vid_joiner);
        processingDialog.findViewById(R.id.iv_loading_bg).setBackgroundResource(R.drawable.vid_icon_bg_5);
        LinearLayout llBanner = processingDialog.findViewById(R.id.llNative);
        // Passing -1 for both sizes (MATCH_PARENT) makes the dialog fill the screen.
        processingDialog.getWindow().setLayout(-1, -1);
        processingDialog.setCancelable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item goes back through onBackPressed and returns before any join starts.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.Done) {
            // The else-if checks only one player, which is enough because onClick never leaves
            // both playing.
            if (this.videoView1.isPlaying()) {
                this.videoView1.pause();
                this.playButton1.setBackgroundResource(R.drawable.btn_play_song);
            } else if (this.videoView2.isPlaying()) {
                this.videoView2.pause();
                this.playButton2.setBackgroundResource(R.drawable.btn_play_song);
            }
            // The name carries the date and the time of day to the second, and -y replaces a file
            // of the same name.
            String date = "_yyyyMMdd_HHmmss";
            SimpleDateFormat sdf = new SimpleDateFormat(date, Locale.US);
            String format = sdf.format(new Date());
            // The output goes in a VideoJoiner subfolder of vEditorPath, created first if needed
            // so FFmpeg can write there.
            String path = MainMagicFragmnet.vEditorPath;
            String append = path + "/" + getResources().getString(R.string.VideoJoiner);
            File folder = new File(append);
            String fileName = "/ActivityVideoJoiner";
            if (!folder.exists())
                folder.mkdirs();

            joinedVideoPath = CommonUtils.appendThree(new StringBuilder().append(MainMagicFragmnet.vEditorPath).append("/").append(getResources().getString(R.string.VideoJoiner)), fileName, format, ".mp4");

          // Each -ss/-t pair comes before its -i, so it trims that input. Both streams are scaled
          // to 320x240 with square pixels, which gives concat matching frames. The join is written
          // as mpeg4 at 15 fps and 2097k, with the given audio rate, channels and bitrate.
          runFfmpeg(new String[]{"-y", "-ss", String.valueOf(this.start1), "-t", String.valueOf(this.duration1), "-i", VideoPaths.paths.get(0), "-ss", String.valueOf(this.start2), "-t", String.valueOf(this.duration2), "-i", VideoPaths.paths.get(1), "-strict", "experimental", "-filter_complex", "[0:v]scale=320x240,setsar=1:1[v0];[1:v]scale=320x240,setsar=1:1[v1];[v0][v1] concat=n=2:v=1", "-ab", "48000", "-ac", "2", "-ar", "22050", "-s", "320x240", "-r", "15", "-b", "2097k", "-vcodec", "mpeg4", this.joinedVideoPath});
            // executeAsync has already returned, so the progress dialog opens while the encode is
            // still running.
            startJoin();
        }
        return super.onOptionsItemSelected(item);
    }

    // Runs the queued callbacks on the main thread every 250 ms
    public static final Runnable drainQueueRunnable = new Runnable() {
        @Override
        public void run() {
            Callable<Object> call;
            // Polls until the queue is empty, so all the work queued since the last pass runs in
            // one pass. An exception from one Callable is swallowed, so the rest still run and the
            // loop is still rescheduled.
            do {
                call = callQueue.poll();
                if (call != null) {
                    try {
                        call.call();
                    } catch (Exception e) {
                    }
                }
            } while (call != null);
            // The runnable reposts itself, which keeps the loop alive until onPause removes it.
            uiHandler.postDelayed(this, 250);
        }
    };


    public void enqueueNoop()
    {
        callQueue.add(new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        });
    }

    /**
     * FFmpeg reports progress through Config. The callback only wraps each sample in a Callable,
     * so the statistics field and progressText change only during a drain pass. Each call replaces
     * the callback set before, and onPause clears it with null.
     */
    public void installStatisticsCallback() {
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics statistics) {
                Callable<Object> getStatistics = new Callable<Object>()
                {
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        DK_ActivityVideoJoiner.this.statistics = statistics;
                        DK_ActivityVideoJoiner.this.updateProgressText();
                        return null;
                    }
                };
                callQueue.add(getStatistics);
            }
        });
    }

    /**
     * Called from onResume, so each time the screen comes back the statistics callback is set to
     * this instance.
     */
    public void onTabActivated() {
        Log.d("BackGround", "Video Tab Activated");
        installStatisticsCallback();
    }

    /**
     * Clears both the local sample and the library's counters, so a new run's percentage starts
     * from zero, not from the last run's time.
     */
    public void resetStatistics() {
        this.statistics = null;
        Config.resetStatistics();
    }
    /**
     * Uses joinedVideoPath as the file to scan, so that path must be set before this call, as
     * onOptionsItemSelected does. Any exception is swallowed.
     */
    public void runFfmpeg(String[] argum)
    {
        try {
            runFfmpegAndScan(argum, this.joinedVideoPath);
        } catch (Exception e) {
        }
    }
    public void runFfmpegAndScan(String[] argument, final String path) 
    {

        try
        {
            resetStatistics();
            // Returns at once; the callback receives the run's return code when FFmpeg ends.
            FFmpeg.executeAsync(argument, new ExecuteCallback() {
                @Override
                public void apply(long executionId, final int returnCode) {
                    Config.printLastCommandOutput(Log.INFO);
                    enqueueNoop();
                    // The follow-up runs inside a drain pass, not in the callback. If the activity
                    // is paused when FFmpeg ends, it waits in callQueue until the next onResume
                    // starts the drain again.
                    Callable<Object> scanVideoFile = new Callable<Object>() {
                        public Object call() {
                            // Only return code 0 leads to scanning and opening the mixer; any
                            // other code makes this Callable return null with no other effect.
                            if (returnCode == 0) {
                                try {

                                    // The file is announced to the media store twice: through
                                    // MediaScannerConnection with path, and by broadcasting the
                                    // scan intent for joinedVideoPath. runFfmpeg passes the same
                                    // value for both.
                                    MediaScannerConnection.scanFile(DK_ActivityVideoJoiner.this.getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener()
                                    {
                                        public void onScanCompleted(String path, Uri uri) 
                                        {
                                            new StringBuilder().append("file ").append(path).append(" was scanned seccessfully: ").append(uri);
                                        }
                                    });
                                    System.gc();
                                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                    mediaScanIntent.setData(Uri.fromFile(new File(joinedVideoPath)));
                                    sendBroadcast(mediaScanIntent);
                                    // The mixer is started before finish, so the back stack goes
                                    // on from the mixer, not from this screen.
                                    goToMixer();
                                    finish();
                                } catch (Exception error) {
                                    error.getMessage();
                                }
                            }
                            return null;
                        }
                    };
                    DK_ActivityVideoJoiner.callQueue.add(scanVideoFile);
                }
            });
        }
        catch (Exception e2) 
        {

        }
    
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Starts the drain loop that runs queued FFmpeg callbacks; onPause removes it.
            uiHandler.postDelayed(drainQueueRunnable, 250);
            onTabActivated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume posts the drain pass again and reinstalls the statistics callback.
        uiHandler.removeCallbacks(drainQueueRunnable);
        // Passing null stops statistics from being queued while the screen is not in the
        // foreground.
        Config.enableStatisticsCallback(null);
        // Pauses whichever preview is playing and resets its button to the play icon.
        if (this.videoView1.isPlaying()) {
            this.videoView1.pause();
            this.playButton1.setBackgroundResource(R.drawable.btn_play_song);
        } else if (this.videoView2.isPlaying()) {
            this.videoView2.pause();
            this.playButton2.setBackgroundResource(R.drawable.btn_play_song);
        }
    }

    public void goToMixer() {
        startMixerActivity();
    }

    /**
     * Opens the mixer with joinedVideoPath under the key "song".
     */
    public void startMixerActivity() {
        Intent go_to_mixer = new Intent(this, DK_ActivityAudioVideoMixer_Joiner.class);
        Bundle bundle = new Bundle();
        bundle.putString("song", this.joinedVideoPath);
        go_to_mixer.putExtras(bundle);
        startActivity(go_to_mixer);
    }

    public void showProgress() {
        this.showProgressDialog();
    }
    /**
     * Builds the encode dialog once and keeps its progress label, which starts at "0%". The dialog
     * is full screen, transparent, not dimmed and cannot be cancelled by back or outside touches.
     * Failures are only printed, which can leave createVideoDialog or progressText null.
     */
    public void createProgressDialog() 
    {
        try 
        {
            this.createVideoDialog = new Dialog(this);
            View view = this.getLayoutInflater().inflate(R.layout.mbyp_magic_dialog_createvideo, null);
            this.createVideoDialog.setContentView(view);
            this.progressText = (TextView) view.findViewById(R.id.txtProgress);
            final TextView createVideoTxt = (TextView) view.findViewById(R.id.txtWait);
            this.progressText.setText("0%");
            LinearLayout banner = (LinearLayout) view.findViewById(R.id.llBanner);
            AdsHelper.loadBannerAd(this, banner);
            this.createVideoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.createVideoDialog.setCancelable(false);
            this.createVideoDialog.setCanceledOnTouchOutside(false);
            this.createVideoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.createVideoDialog.getWindow().setLayout(-1, -1);
            this.createVideoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.createVideoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 28)
            {
                this.createVideoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                this.createVideoDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
                try 
                {
                    this.createVideoDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } 
                    catch (Exception e) 
                {
                    e.printStackTrace();
                }
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }

    /**
     * Sets savedVideoPath to a timestamped file in AppPaths.tempDir, then shows the progress
     * dialog.
     */
    public void startJoin()
        {
            try 
            {
                    this.savedVideoPath = new File(AppPaths.tempDir, buildOutputFileName()).getAbsolutePath();
                    showProgress();
            }
                catch (Exception e) 
                {
                    e.printStackTrace();
                }
        }

        /**
         * Builds "video_", then the time with the month as an English abbreviation (because of
         * Locale.ENGLISH), then ".mp4". Names differ only from one second to the next.
         */
        public final String buildOutputFileName()
        {
            return CommonUtils.newBuilder("video_").append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date())).append(".mp4").toString();
        }

    /**
     * Lets the dispatcher handle back first, then opens DK_ActivityVideoList.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing list screen to the top and removes the activities
     * above it. Finally this screen is closed.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        Intent list = new Intent(getApplicationContext(), DK_ActivityVideoList.class);
        list.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(list);
        finish();
    }

    /**
     * Runs only from a drain pass after a statistics sample arrives. It does nothing until FFmpeg
     * reports a positive encoded time.
     */
    public void updateProgressText() {
        if (this.statistics == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        }
        if (this.statistics.getTime() > 0) {
            // Shows the encoded time as a share of both clips' whole length, e.g. 3000 ms of a
            // 4 s and a 2 s clip shows "50%".
            this.progressText.setText(Math.min(100, (int) (this.statistics.getTime() * 100L / Math.max(1, this.videoView1.getDuration() + this.videoView2.getDuration()))) + "%");
        }
    }

    /**
     * Hides the page's banner and shows the dialog only if it is not already showing, so a second
     * join request doesn't show it twice.
     */
    public void showProgressDialog() 
    {
        if(bannerLayout!=null){
            bannerLayout.setVisibility(View.GONE);
        }
        if (!this.createVideoDialog.isShowing()) 
        {
            this.createVideoDialog.show();
        }
    }


    @Override
    public void onClick(View v) 
    {
        // Pressing one clip's button pauses the other clip first, so at most one preview plays at
        // a time. The button then toggles its own clip.
        if (v == this.playButton1) 
        {
            if (this.videoView2.isPlaying()) 
            {
                this.videoView2.pause();
                this.playButton2.setBackgroundResource(R.drawable.btn_play_song);
            }
            if (this.videoView1.isPlaying()) 
            {
                this.videoView1.pause();
                this.playButton1.setBackgroundResource(R.drawable.btn_play_song);
            } 
            else 
            {
                this.videoView1.seekTo(this.videoView1.getCurrentPosition());
                this.videoView1.start();
                this.seekBar1.setPlayingProgress(this.videoView1.getCurrentPosition());
                this.playButton1.setBackgroundResource(R.drawable.btn_pause_song);
                // Starts the handler loop that moves seekBar1 and stops playback at the slice's
                // right limit.
                this.playerOneHandler.requestUpdate();
            }
        }
        if (v == this.playButton2) 
        {
            if (this.videoView1.isPlaying()) 
            {
                this.videoView1.pause();
                this.playButton1.setBackgroundResource(R.drawable.btn_play_song);
            }
            if (this.videoView2.isPlaying()) 
            {
                this.videoView2.pause();
                this.playButton2.setBackgroundResource(R.drawable.btn_play_song);
            } 
            else 
            {
                this.videoView2.seekTo(this.videoView2.getCurrentPosition());
                this.videoView2.start();
                this.seekBar2.setPlayingProgress(this.videoView2.getCurrentPosition());
                this.playButton2.setBackgroundResource(R.drawable.btn_pause_song);
                // Starts the same loop for the second clip through playerTwoHandler.
                this.playerTwoHandler.requestUpdate();
            }
        }
    }
    }
