/*
 * Lets the user pick a range of a video and a song, preview them together, and then run an FFmpeg
 * command that copies the chosen video range and the song (from its chosen start) into a new .mkv
 * file. The views and the song's MediaPlayer sit in static fields so that the static
 * PlaybackHandler can read them to move both seek bars during preview. FFmpeg statistics and
 * completion callbacks don't touch views; they queue Callables in pendingTasks, which
 * drainTasksRunnable runs every 250 ms between onResume and onPause. onResume must register the
 * statistics callback and restart draining on every visit, or progress and results stay queued.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_AudioVideoMixer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ads.AdsHelper;
import com.ads.AppPaths;
import com.ads.ClipInfo;
import com.ads.CommonUtils;
import com.ads.ProgressTickRunnable;
import com.ads.SelectedAudio;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorAudioSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoList.DK_ActivityVideoList;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Screen state lives here; static fields are shared by every instance of the activity and are
 * cleared in onDestroy so a destroyed screen's views are not kept.
 */
public class DK_ActivityAudioVideoMixer extends AppCompatActivity {

    /**
     * Mirrors the play button icon: true while the pause icon is shown; flipped on each play tap
     * and reset when preview stops or the screen resumes.
     */
    public static Boolean videoPlaying = false;
    public static LinearLayout addAudioLayout;
    public static ImageView playButton = null;
    public static DK_EditorVideoSliceSeekBar videoSeekBar = null;
    public static VideoView videoView = null;
    /**
     * Song preview player; onResume replaces it with a new MediaPlayer whenever
     * SelectedAudio.index is 0, and onDestroy releases it.
     */
    public static MediaPlayer audioPlayer;
    public static DK_EditorAudioSeekBar audioSeekBar;
    public static LinearLayout audioSelectLayout;
    public TextView startAudioText;
    public static TextView endAudioText;
    public static TextView audioNameText;
    /**
     * Static, so one handler and its scheduled flag serve every instance; onDestroy clears its
     * messages and flag.
     */
    public static PlaybackHandler playbackHandler = new PlaybackHandler();
    /**
     * A concurrent queue, so callback threads can add tasks while drainTasksRunnable polls them on
     * the handler's thread.
     */
    public static final Queue<Callable<Object>> pendingTasks = new ConcurrentLinkedQueue();
    public static final Handler uiHandler = new Handler();

    // Runs the queued tasks on the main thread every 250 ms
    public static final Runnable drainTasksRunnable = new Runnable() {
        @Override
        public void run() {
            Callable<Object> task;
            // Loops until poll returns null, so tasks added during this pass also run now; an
            // exception from one task is swallowed and the next still runs.
            do {
                task = pendingTasks.poll();
                if (task != null) {
                    try {
                        task.call();
                    } catch (Exception e) {
                    }
                }
            } while (task != null);

            // Reposts itself, so draining goes on until onPause removes it.
            uiHandler.postDelayed(this, 250L);
        }
    };

    public String audioName;
    /**
     * An empty string means no song is picked; the Done item checks this before mixing.
     */
    public String audioPath;
    /**
     * Path of the .mkv that FFmpeg writes, which is also passed to the result player.
     */
    public String outputFile;
    public TextView leftPointerText;
    public TextView rightPointerText;
    public TextView fileNameText;
    /**
     * Holds the input video path and the selected range in milliseconds; replaced by the retained
     * instance after a configuration change.
     */
    public ClipInfo clipInfo = new ClipInfo();
    public Context activityContext;
    public String outputDir;
    public String outputPath;

    /**
     * Latest FFmpeg statistics, written only from drained tasks on the handler's thread and
     * cleared before each run.
     */
    public Statistics statistics;
    public Dialog progressDialog;
    public Dialog processingDialog;
    public TextView progressText;
    public LinearLayout bannerLayout;
    public ImageView closeButton;

    /**
     * Example: getTime 4500 and getDuration 9000 give 4500*100/9000 = 50, shown as "50%". A time
     * of 0 leaves the text unchanged; a zero duration makes the float division infinite, the cast
     * gives Integer.MAX_VALUE and the cap shows 100%.
     */
    public void updateProgressText() {
        if (statistics == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        } else if (statistics.getTime() > 0) {
            // The percentage is the encoded time over the clip duration, capped at 100.
            progressText.setText(Math.min(100, (int) (statistics.getTime() * 100.0f / clipInfo.getDuration())) + "%");
        }
    }

    @Override
    public void onBackPressed() {
        // The reset and navigation below still run after the dispatcher call; the player is
        // stopped here only when playing, otherwise onDestroy releases it.
        getOnBackPressedDispatcher().onBackPressed();
        SelectedAudio.index = 0;
        SelectedAudio.path = "";
        this.audioPath = "";
        MediaPlayer mediaPlayer = audioPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        // CLEAR_TOP returns to an existing video list activity in the task rather than stacking
        // another one.
        Intent intent = new Intent(this, DK_ActivityVideoList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 28 the window may draw into a display cutout on its short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.dk_mbyp_activity_audio_video_mixer);

        bannerLayout = findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(this, bannerLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("Audio Video Mixer");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        // Starts with no song, so the Done item refuses to mix until onActivityResult supplies a
        // path.
        SelectedAudio.index = 0;
        SelectedAudio.path = "";
        this.audioPath = "";
        videoPlaying = false;
        this.activityContext = this;
        fileNameText = (TextView) findViewById(R.id.Filename);
        audioSelectLayout = (LinearLayout) findViewById(R.id.lnr_audio_select);
        audioSelectLayout.setVisibility(View.VISIBLE);
        addAudioLayout = (LinearLayout) findViewById(R.id.imgbtn_add);
        leftPointerText = (TextView) findViewById(R.id.left_pointer);
        rightPointerText = (TextView) findViewById(R.id.right_pointer);
        audioSeekBar = (DK_EditorAudioSeekBar) findViewById(R.id.audioSeekBar);
        videoSeekBar = (DK_EditorVideoSliceSeekBar) findViewById(R.id.seekBar1);
        videoView = (VideoView) findViewById(R.id.videoView1);
        ImageView ivScreen = (ImageView) findViewById(R.id.ivScreen);
        playButton = (ImageView) findViewById(R.id.btnPlayVideo);
        startAudioText = (TextView) findViewById(R.id.tvStartAudio);
        endAudioText = (TextView) findViewById(R.id.tvEndAudio);
        audioNameText = (TextView) findViewById(R.id.audio_name);

        // A retained ClipInfo keeps the selection across a configuration change; otherwise the
        // "song" extra is the input video path. A missing extra throws, is logged, and leaves
        // clipInfo as created.
        try {
            Object retained = getLastNonConfigurationInstance();
            if (retained != null) {
                clipInfo = (ClipInfo) retained;
            } else {
                Bundle extras = getIntent().getExtras();
                clipInfo.videoPath = extras.getString("song");
                String[] songPath = extras.getString("song").split("/");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the views above are found, since it installs listeners on videoView and
        // playButton and fills fileNameText.
        setupVideoPlayer();

        addAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioSelectLayout.setVisibility(View.VISIBLE);
                // Request code 1409 is matched in onActivityResult, which stores the picked song's
                // name and path.
                startActivityForResult(new Intent(DK_ActivityAudioVideoMixer.this, DK_AllSongListActivity.class), 1409);
            }
        });
        closeButton = (ImageView) findViewById(R.id.imgbtn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the panel, pauses the video and forgets the song; a paused song player is
                // not released here but is replaced in onResume or released in onDestroy.
                audioSelectLayout.setVisibility(View.GONE);
                SelectedAudio.index = 0;
                if (videoView != null && videoView.isPlaying()) {
                    try {
                        videoView.pause();
                        playButton.setBackgroundResource(R.drawable.btn_play_song);
                        videoPlaying = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SelectedAudio.path = "";
                audioPath = "";
                MediaPlayer mediaPlayer = audioPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    try {
                        audioPlayer.stop();
                        audioPlayer.release();
                        audioPlayer = null;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        processingDialog = new Dialog(this);
        CommonUtils.setWindowColor(0, processingDialog.getWindow());
        processingDialog.setContentView(R.layout.dk_mbyp_dialog_processingvc);
        processingDialog.findViewById(R.id.iv_loading_icon).setBackgroundResource(R.drawable.frg_vid_achanger);
        processingDialog.findViewById(R.id.iv_loading_bg).setBackgroundResource(R.drawable.vid_icon_bg_8);
        // progressDialog must exist before any mixing, since showProgressDialog and the completion
        // task use it.
        initProgressDialog();
        LinearLayout nativeAdLayout = (LinearLayout) processingDialog.findViewById(R.id.llNative);
        processingDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        processingDialog.setCancelable(false);

    }

    /**
     * Builds the non-cancelable progress dialog that stays up while FFmpeg runs; only the
     * completion task dismisses it. Its text starts at "0%" and updateProgressText rewrites it
     * from statistics. A failure during setup is logged and may leave progressDialog or
     * progressText null.
     */
    public void initProgressDialog() {
        try {
            progressDialog = new Dialog(this);
            View progressView = getLayoutInflater().inflate(R.layout.mbyp_magic_dialog_createvideo, null);
            progressDialog.setContentView(progressView);
            progressText = (TextView) progressView.findViewById(R.id.txtProgress);
            TextView waitText = (TextView) progressView.findViewById(R.id.txtWait);
            progressText.setText("0%");
            AdsHelper.loadBannerAd(this, (LinearLayout) progressView.findViewById(R.id.llBanner));
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.progressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 28) {
                this.progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                this.progressDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                // Hides the navigation bar in sticky immersive mode, so a swipe shows it only
                // briefly.
                this.progressDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The Up arrow does the same reset and navigation as back, and returns true so the event
        // is consumed.
        if (menuItem.getItemId() == android.R.id.home) {
            SelectedAudio.index = 0;
            SelectedAudio.path = "";
            this.audioPath = "";
            MediaPlayer mediaPlayer = audioPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                try {
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                    Log.e("", "back  button working...");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(this, DK_ActivityVideoList.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        // Mixing needs a song path; with an empty one only a toast is shown and nothing is
        // written.
        if (menuItem.getItemId() == R.id.Done) {
            if (!this.audioPath.isEmpty()) {
                // Both previews are paused before the output path is chosen and FFmpeg starts.
                if (videoView != null && videoView.isPlaying()) {
                    try {
                        videoView.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (audioPlayer != null) {
                    try {
                        audioPlayer.pause();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                // The suffix holds the date followed by hours, minutes and seconds.
                String tmpTime = new SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.US).format(new Date());
                // The output folder under vEditorPath is created if missing, so FFmpeg can write
                // into it.
                this.outputDir = MainMagicFragmnet.vEditorPath;
                this.outputDir += "/" + getResources().getString(R.string.AudioVideoMixer);
                File outDir = new File(this.outputDir);
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }
                // The time suffix makes names from different seconds differ; a repeated name is
                // overwritten because the command starts with -y.
                this.outputFile = CommonUtils.appendThree(new StringBuilder().append(MainMagicFragmnet.vEditorPath).append("/").append(getResources().getString(R.string.AudioVideoMixer)), "/ActivityAudioVideoMixer", tmpTime, ".mkv");
                Log.d("vbgfcx", CommonUtils.newBuilder(" ").append(this.outputFile).toString());
                startMixing();
            } else {
                Toast.makeText(this.activityContext, "Please Select Song", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Draining and the statistics callback are restarted on each resume, pairing with
            // onPause, which removes the drain.
            uiHandler.postDelayed(drainTasksRunnable, 250L);
            this.onVideoTabActivated();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // onActivityResult runs before onResume, so a song just picked is already in audioPath
            // when the new player loads it here. When another screen has left SelectedAudio.index
            // non-zero, the else path forgets the song and hides the panel.
            if (SelectedAudio.index == 0) {
                if (audioPlayer != null) {
                    audioPlayer.release();
                }
                // Each resume swaps in a new player, so the previous one is released first.
                audioPlayer = new MediaPlayer();
                playButton.setBackgroundResource(R.drawable.btn_play_song);
                videoPlaying = false;
                // Reloads the video and its listeners, so the preview restarts from the range
                // start kept in clipInfo.
                setupVideoPlayer();
                audioSelectLayout.setVisibility(View.VISIBLE);
                try {
                    String[] pathParts = SelectedAudio.path.split("/");
                    audioNameText.setText(audioName);
                    Log.d("gsdftredh audiopath", SelectedAudio.path);
                    Log.d("gsdftredh requiredValue", audioName);
                    Log.e("pathhhh", audioPath);
                    // With no song picked the path is empty; any failure from setDataSource or
                    // prepare is caught below and the player is left unprepared.
                    audioPlayer.setDataSource(this.audioPath);
                    audioPlayer.prepare();
                } catch (IllegalArgumentException e3) {
                    e3.printStackTrace();
                } catch (SecurityException e4) {
                    e4.printStackTrace();
                } catch (IllegalStateException e5) {
                    e5.printStackTrace();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
                audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        audioSeekBar.setSeekBarChangeListener(new DK_EditorAudioSeekBar.AudioSeekListener() {
                            @Override
                            public void onRangeChanged(int leftProgress, int rightProgress) {
                                // Thumb 1 is the left thumb here: dragging it moves the song to
                                // the new start; after any change a playing video restarts from
                                // its own range start so both restart aligned.
                                if (audioSeekBar.getSelectedThumb() == 1) {
                                    audioPlayer.seekTo(audioSeekBar.getLeftProgress());
                                }
                                startAudioText.setText(formatTime((long) leftProgress));
                                endAudioText.setText(formatTime((long) rightProgress));
                                if (videoView != null && videoView.isPlaying()) {
                                    videoView.seekTo(videoSeekBar.getLeftProgress());
                                    videoView.start();
                                    videoSeekBar.setPlayingProgress(videoSeekBar.getLeftProgress());
                                    playbackHandler.scheduleUpdate();
                                }
                            }
                        });
                        // The song range starts as the whole track, from 0 to its duration, and
                        // the thumbs may meet since the minimum gap is 0.
                        audioSeekBar.setMaxValue(mp.getDuration());
                        audioSeekBar.setLeftProgress(0);
                        audioSeekBar.setRightProgress(mp.getDuration());
                        audioSeekBar.setProgressMinDiff(0);
                        startAudioText.setText("00:00");
                        try {
                            endAudioText.setText(formatMillis((long) mp.getDuration()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Returning true marks errors as handled, so MediaPlayer does not go on to call
                // the completion listener for them.
                audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        return true;
                    }
                });
                return;
            }
            playButton.setBackgroundResource(R.drawable.btn_play_song);
            videoPlaying = false;
            SelectedAudio.index = 0;
            SelectedAudio.path = "";
            this.audioPath = "";
            audioSelectLayout.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }


    /**
     * Example: range start 12000 ms, duration 9000 ms and song left thumb 30500 ms give -ss 12 -t
     * 9 on the video input, -ss 30 on the song input and -t 9 on the output; integer division
     * drops fractions of a second. The first stream of each input is mapped and both are copied
     * without re-encoding.
     */
    public void buildMixCommand() {
        int secondsToProcess = clipInfo.getDuration() / 1000;

        int audioOffsetSeconds = (audioSeekBar != null)
                ? (audioSeekBar.getLeftProgress() / 1000)
                : 0;

        String[] commands = new String[]{
                "-y",
                "-ss", String.valueOf(clipInfo.startTime / 1000),
                "-t", String.valueOf(secondsToProcess),
                "-i", clipInfo.videoPath,
                "-ss", String.valueOf(audioOffsetSeconds),
                "-i", audioPath,
                "-map", "0:0",
                "-map", "1:0",
                "-acodec", "copy",
                "-vcodec", "copy",
                "-preset", "ultrafast",
                "-ss", "0",
                "-t", String.valueOf(secondsToProcess),
                outputFile
        };

        // executeAsync returns at once, so the dialog is shown while the job runs in the
        // background.
        runFfmpeg(commands);
        showProgressDialog();
    }

    public void registerStatisticsCallback() {
        // The statistics callback is a single library-wide slot, so each call replaces the
        // previous one; it only queues a task, and the progress text changes when the queue is
        // drained.
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics newStatistics) {
                Callable<Object> object = new Callable() {
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        statistics = newStatistics;
                        updateProgressText();
                        return null;
                    }
                };
                pendingTasks.add(object);
            }
        });
    }

    /**
     * Drives preview progress: scheduleUpdate sends one message unless one is pending, and each
     * message updates both seek bars, then either stops preview or posts tickRunnable after 50 ms.
     */
    public static class PlaybackHandler extends Handler {
        public Runnable tickRunnable= new ProgressTickRunnable(this);
        public boolean scheduled= false;

        public void scheduleUpdate() {
            if (!scheduled) {
                scheduled= true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first, so a scheduleUpdate call made after this message can start another.
            scheduled = false;

            videoSeekBar.setPlayingProgress(videoView.getCurrentPosition());
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                try {
                    audioSeekBar.setPlayingProgress(audioPlayer.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Preview stops once the video is paused or reaches the right thumb; the return then
            // skips reposting. If pausing throws, the tick is posted again.
            if (!videoView.isPlaying() || videoView.getCurrentPosition() >= videoSeekBar.getRightProgress()) {
                try {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        videoPlaying = false;
                    }
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                    }
                    return;
                } catch (IllegalStateException e2) {
                    e2.printStackTrace();
                }
            }
            postDelayed(tickRunnable, 50L);
        }
    }

    /**
     * Queues a task that does nothing; the completion callback adds it ahead of the result task.
     */
    public void postNoOpTask() {
        Callable<Object> object = new Callable() {
            public Object call() {
                return null;
            }
        };
        pendingTasks.add(object);
    }

    /**
     * The minutes are not wrapped at 60, so one hour prints as "60" before the colon; the seconds
     * part comes from CommonUtils.remainingSeconds.
     */
    @SuppressLint({"NewApi"})
    public static String formatTime(long millis) {
        return String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis)), Long.valueOf(CommonUtils.remainingSeconds(TimeUnit.MILLISECONDS, millis, TimeUnit.MINUTES, TimeUnit.MILLISECONDS.toSeconds(millis)))});
    }

    /**
     * Same formatting as formatTime; onResume uses it for the song's full length.
     */
    @SuppressLint({"NewApi"})
    public static String formatMillis(long millis) {
        return String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis)), Long.valueOf(CommonUtils.remainingSeconds(TimeUnit.MILLISECONDS, millis, TimeUnit.MINUTES, TimeUnit.MILLISECONDS.toSeconds(millis)))});
    }

    /**
     * Any exception from starting the job is discarded, and buildMixCommand still shows the
     * dialog.
     */
    public void runFfmpeg(String[] command) {
        try {
            runFfmpegWithOutput(command, this.outputFile);
        } catch (Exception e) {
        }
    }

    public void showProgressDialog() {
        // The banner is hidden while the progress dialog, which loads its own banner, is up; show
        // is skipped if it is already visible.
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Running jobs are not stopped: statistics are cleared here and in the library, so an old
     * run's time doesn't show in the new run's percentage.
     */
    public void cancelExecution() {
        statistics = null;
        Config.resetStatistics();
    }

    public void runFfmpegWithOutput(final String[] command, final String outputFilePath)
    {
        try
        {
            // Statistics are reset before starting, so the first figures shown belong to this run.
            cancelExecution();
            FFmpeg.executeAsync(command, new ExecuteCallback()
            {
                @Override
                public void apply(long executionId, final int returnCode)
                {
                    // The callback does no UI work itself: it logs the FFmpeg output and queues
                    // tasks, which run on the handler's thread once drained.
                    Config.printLastCommandOutput(Log.INFO);
                    postNoOpTask();
                    Callable scanCallable = new Callable<Object>() {
                        @Override
                        public Object call() {
                            // Only return code 0 scans the output and opens the result player. Any
                            // other code closes the progress dialog and shows a message.
                            if (returnCode == 0) {
                                try {
                                    MediaScannerConnection.scanFile(
                                            getApplicationContext(),
                                            new String[]{outputFilePath},
                                            null,
                                            new MediaScannerConnection.OnScanCompletedListener() {
                                                @Override
                                                public void onScanCompleted(String path, Uri uri) {
                                                    StringBuilder sb = new StringBuilder();
                                                    sb.append("file ").append(path);
                                                    sb.append(" was scanned seccessfully: ").append(uri);
                                                }
                                            }
                                    );
                                    System.gc();

                                    // This second scan names the output again and passes "mkv" as
                                    // its type, with no listener.
                                    MediaScannerConnection.scanFile(activityContext,
                                            new String[]{outputFile}, new String[]{"mkv"}, null);

                                    // The dialog is dismissed before the result player opens;
                                    // openResultPlayer finishes this activity, and finish is
                                    // called again after it.
                                    progressDialog.dismiss();
                                    openResultPlayer();
                                    finish();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            } else {
                                // On failure the user stays on this screen with the same
                                // selections and can try again.
                                progressDialog.dismiss();
                                Toast.makeText(activityContext, "Mixing failed", Toast.LENGTH_SHORT).show();
                            }
                            return null;
                        }
                    };
                    pendingTasks.add(scanCallable);
                }
            });
        }
        catch (Exception e) {}
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; the picker returns the song's display name under "key" and its
        // path under "keypath". The name is shown now and the path is loaded into a player by
        // onResume.
        if (requestCode == 1409 && resultCode == -1) {
            audioSelectLayout.setVisibility(View.VISIBLE);
            audioName = intent.getStringExtra("key");
            String audio_path = intent.getStringExtra("keypath");
            Log.d("gsdftredh", CommonUtils.newBuilder("   ").append(audioName).toString());
            Log.d("gsdftredh 222 ", "   " + audio_path);
            audioPath = audio_path;
            audioNameText.setText(audioName);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the player, clears pending ticks and the scheduled flag so a later instance's
        // scheduleUpdate can start again, then drops the static view references.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        playbackHandler.removeCallbacksAndMessages(null);
        playbackHandler.scheduled = false;
        addAudioLayout = null;
        playButton = null;
        videoSeekBar = null;
        videoView = null;
        audioSeekBar = null;
        audioSelectLayout = null;
        endAudioText = null;
        audioNameText = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Tasks queued while paused stay in pendingTasks and run after the next onResume.
        uiHandler.removeCallbacks(drainTasksRunnable);
        super.onPause();
    }

    public void startMixing() {
        try {
            // outputPath is taken from the temp folder and a time-based .mp4 name; the command
            // built next writes to outputFile.
            outputPath = new File(AppPaths.tempDir, generateFileName()).getAbsolutePath();
            buildMixCommand();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void openResultPlayer() {
        launchVideoPlayer();
    }

    public void launchVideoPlayer() {
        Intent intent = new Intent(getApplicationContext(), DK_EditorVideoPlayer.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The result travels under "song", the same extra this activity reads its input video
        // from.
        intent.putExtra("song", outputFile);
        startActivity(intent);
        finish();
    }

    /**
     * When the video is playing, both players pause and the method returns; otherwise, or if
     * pausing throws, preview resumes from the current position and the tick handler starts.
     */
    public void togglePlayback() {
        if (videoView.isPlaying()) {
            try {
                videoView.pause();
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    try {
                        audioPlayer.pause();
                        return;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            }
        }
        videoView.seekTo(videoView.getCurrentPosition());
        videoView.start();
        videoSeekBar.setPlayingProgress(videoView.getCurrentPosition());
        playbackHandler.scheduleUpdate();
        // The play button starts audioPlayer just before calling this method, so the song is
        // usually playing here and is moved to the audio start plus the video's offset in its range.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            try {
                // Example: song left thumb 20000, video left thumb 5000 and video position 8000
                // give 20000 + 3000 = 23000; a video position before its left thumb clamps the
                // offset to 0, giving 20000.
                int audioPosition = audioSeekBar.getLeftProgress() + Math.max(0, videoView.getCurrentPosition() - videoSeekBar.getLeftProgress());
                audioPlayer.seekTo(audioPosition);
                audioSeekBar.setPlayingProgress(audioPosition);
                audioPlayer.start();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            }
        }
    }
    public final String generateFileName() {
        // The name has "video_", the time with the month as an English short name, and ".mp4".
        return CommonUtils.newBuilder("video_").append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date())).append(".mp4").toString();
    }

    /**
     * Runs on every resume and only re-registers the FFmpeg statistics callback.
     */
    public void onVideoTabActivated() {
        Log.d("BackGround", "Video Tab Activated");
        registerStatisticsCallback();
    }

    /**
     * This is called from onCreate and again from onResume. Each call replaces the listeners and
     * reloads clipInfo.videoPath.
     */
    public final void setupVideoPlayer() {
        // Runs once the video is loaded: the bar spans the whole video, the left thumb takes the
        // start kept in clipInfo, the right thumb the end, and the paused video moves to 100 ms.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                videoSeekBar.setSeekBarChangeListener(new DK_EditorVideoSliceSeekBar.SeekBarChangeListener() {
                    @Override
                    public void onRangeChanged(int leftProgress, int rightProgress) {
                        // Thumb 1 is the left thumb: dragging it seeks the video; every change is
                        // copied into clipInfo, which buildMixCommand reads, and a playing song
                        // restarts from its own left thumb.
                        if (videoSeekBar.getSelectedThumb() == 1) {
                            videoView.seekTo(videoSeekBar.getLeftProgress());
                        }
                        leftPointerText.setText(formatTime((long) leftProgress));
                        rightPointerText.setText(formatTime((long) rightProgress));
                        clipInfo.startTime = leftProgress;
                        clipInfo.endTime = rightProgress;
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            try {
                                audioPlayer.seekTo(audioSeekBar.getLeftProgress());
                                audioSeekBar.setPlayingProgress(audioSeekBar.getLeftProgress());
                                audioPlayer.start();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                        // The video's own sound is muted only inside this listener, so before the
                        // first range change the preview plays the video's audio too.
                        mediaPlayer.setVolume(0.0f, 0.0f);
                    }
                });
                videoSeekBar.setMaxValue(mediaPlayer.getDuration());
                videoSeekBar.setLeftProgress(clipInfo.startTime);
                videoSeekBar.setRightProgress(mediaPlayer.getDuration());
                videoSeekBar.setProgressMinDiff(0);
                videoView.seekTo(100);
            }
        });
        videoView.setVideoPath(clipInfo.videoPath);
        fileNameText.setText(new File(clipInfo.videoPath).getName());
        // The song starts before togglePlayback so its isPlaying check sees it; when the video was
        // playing, togglePlayback then pauses the song again. The flag and icon flip on each tap
        // whatever state togglePlayback finds.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audioPlayer != null) {
                    try {
                        audioPlayer.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (videoPlaying) {
                        playButton.setBackgroundResource(R.drawable.btn_play_song);
                        videoPlaying = false;
                    } else {
                        playButton.setBackgroundResource(R.drawable.btn_pause_song);
                        videoPlaying = true;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                togglePlayback();
            }
        });
        // Rewinds to the start and shows the play icon once the video ends.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.seekTo(0);
                playButton.setBackgroundResource(R.drawable.btn_play_song);
            }
        });
    }

}
