/*
 * Lets the user preview a video, pick a range on a two-thumb bar, and write that range reversed
 * with FFmpeg, either the picture only (reverseMode 0) or picture and sound (reverseMode 1), then
 * open the result in the editor player. Setup runs in this order: onCreate calls initViews, which
 * reads the "videouri" extra and loads the VideoView. The prepared callback then builds the trim
 * bars through setupTrimBars. The Done menu item builds the command, runs it through
 * executeAndScan and shows the progress dialog. FFmpeg statistics and completion callbacks never
 * touch views directly: they add Callables to the static pendingCalls queue, which drainRunnable
 * empties on mainHandler every 250 ms. onResume restarts that loop and re-registers the statistics
 * callback.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoReverse;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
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
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.Config;
import androidx.appcompat.app.ActionBar;
import com.ads.AdsHelper;
import com.ads.AppPaths;
import com.ads.BaseActivity;
import com.ads.CommonUtils;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.ads.MediaInfo;
import com.ads.PlayheadSeekBar;
import com.ads.RangeSeekBar2;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.arthenica.mobileffmpeg.Statistics;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoList.DK_ActivityVideoList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

@SuppressLint("WrongConstant")
@SuppressWarnings({"WeakerAccess"})
public class DK_ActivityVideoReverse extends BaseActivity {
    // Set in onCreate; onStart uses it to reach the notification service.
    public static DK_ActivityVideoReverse instance;
    // Static path taken from the "videouri" intent extra in both initViews and onResume; it is the
    // VideoView source, the FFmpeg input and the MediaInfo argument.
    public static String videoPath;
    public RelativeLayout imgbtnOriginal;
    public RelativeLayout imgbtnReverse;


    public LinearLayout bannerContainer;
    // True until onPause; onPrepared uses it to choose between a fresh full-length range and
    // restoring the saved startMs/endMs.
    public boolean playerActive = true;
    // Current selection in milliseconds. The range listener compares new thumb values against
    // these to tell which thumb moved, so they must always mirror the bar.
    public int startMs, endMs;
    public PowerManager.WakeLock wakeLock;
    // Length reported by MediaPlayer; it is the upper bound for both bars built in setupTrimBars.
    public int videoDuration;
    // Drives the playhead while the preview plays; see ProgressHandler.
    public ProgressHandler progressHandler = new ProgressHandler();
    public boolean returnedFromBackground = false;
    // 0 before any choice, 6 for the original tab, 7 for the reversed tab, 9 for neither; it is
    // also passed to the MediaInfo size estimates.
    public int tabMode = 0;
    // Picks the FFmpeg command on Done. The default 1 matches the reversed tab that initViews
    // selects first.
    public int reverseMode = 1;
    public String videoUri;

    // Whole seconds of the selection, computed on Done; updateProgress divides by it to turn
    // encoded time into a percent.
    public int durationSec;

    public int startSec;

    public int endSec;

    public VideoView videoView;

    public TextView leftPointer;
    public TextView midPointer;
    public TextView rightPointer;
    public TextView textCompressPercentage;
    public TextView textCompressSize;

    public TextView textFormatValue;
    public TextView textSizeValue;
    public TextView progressText;
    public TextView fileNameText;

    public RelativeLayout backOriginal;
    public RelativeLayout backReversed;
    public ImageView playButton;

    public ViewGroup seekLayout;
    public RangeSeekBar2<Integer> rangeSeekBar;
    public PlayheadSeekBar<Integer> playheadSeekBar;

    public Dialog processingDialog;

    public Dialog creatingDialog;
    // On Done it holds the timestamped output file. The completion callback scans it, and
    // openEditor hands it to the editor.
    public String reversedPath;
    public String outputFilePath;
    // Latest FFmpeg progress. It is written only from the drained queue and set back to null by
    // cancelExecution before each run.
    public Statistics statistics;

    // A concurrent queue, so FFmpeg callbacks can add work from whatever thread calls them while
    // drainRunnable polls it.
    public static final Queue<Callable<Object>> pendingCalls = new ConcurrentLinkedQueue<>();
    // Created with no explicit Looper, so it posts to the Looper of the thread that loads this
    // class.
    public static final Handler mainHandler = new Handler();
    // Runs every queued Callable in order until the queue is empty, then schedules itself again.
    // One call throwing does not stop the rest, because each exception is caught and dropped.
    public static final Runnable drainRunnable = new Runnable() {

        @Override
        public void run() {
            while (true) {
                Callable<Object> call = pendingCalls.poll();

                if(call!=null){
                    try{call.call();}
                    catch (Exception e) {

                    }

                }
                else break;
            }

            // The loop keeps itself alive by reposting. It stops only through removeCallbacks,
            // which onResume calls before posting so that just one loop is ever scheduled.
            mainHandler.postDelayed(this, 250);
        }
    };

    // Playhead loop for the preview. While playing, it reposts itself every 50 ms, about 20
    // updates a second, and stops once playback reaches the end of the selected range.
    @SuppressLint("HandlerLeak")
    public class ProgressHandler extends Handler {
        /**
         * True while a message is queued. Both tickRunnable and togglePlayback check it, so at
         * most one update is pending at a time.
         */
        public boolean messagePending = false;
        /**
         * Sends the next tick only if none is waiting, so repeated posts cannot pile up messages.
         */
        public Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (!messagePending) {
                    messagePending = true;
                    sendEmptyMessage(0);
                }
            }
        };

        @Override
        public void handleMessage(Message msg) {
            // Cleared first, so a tick posted from this message can queue the next one.
            messagePending = false;

            DK_ActivityVideoReverse.this.playheadSeekBar.setSelectedMaxValue(DK_ActivityVideoReverse.this.videoView.getCurrentPosition());

            // Keep ticking only while playing and still before the range end; otherwise fall
            // through and stop the loop.
            if (DK_ActivityVideoReverse.this.videoView.isPlaying() && DK_ActivityVideoReverse.this.videoView.getCurrentPosition() < DK_ActivityVideoReverse.this.rangeSeekBar.getSelectedMaxValue()) {
                DK_ActivityVideoReverse.this.playheadSeekBar.setVisibility(View.VISIBLE);
                postDelayed(tickRunnable, 50);
                return;
            }
            // Playback passed the end of the range: pause and rewind to the range start, so the
            // next play begins at the selection.
            if (DK_ActivityVideoReverse.this.videoView.isPlaying()) {
                DK_ActivityVideoReverse.this.videoView.pause();

                DK_ActivityVideoReverse.this.playButton.setBackgroundResource(R.drawable.btn_play_song);

                DK_ActivityVideoReverse.this.videoView.seekTo((DK_ActivityVideoReverse.this.rangeSeekBar.getSelectedMinValue()));

                DK_ActivityVideoReverse.this.playheadSeekBar.setSelectedMinValue(DK_ActivityVideoReverse.this.rangeSeekBar.getSelectedMinValue());
                //Hide the playhead while paused
                DK_ActivityVideoReverse.this.playheadSeekBar.setVisibility(View.INVISIBLE);
            }
            if (!DK_ActivityVideoReverse.this.videoView.isPlaying()) {
                DK_ActivityVideoReverse.this.playButton.setBackgroundResource(R.drawable.btn_play_song);
                //Show the playhead while paused
                DK_ActivityVideoReverse.this.playheadSeekBar.setVisibility(View.VISIBLE);

            }
        }
    }

    // Runs on the drain loop for each statistics update. The percent is capped at 100. If
    // durationSec is 0, the positive time divided by 0f is infinite, the int cast gives the
    // largest int, and the text shows "100%".
    public void updateProgress() {

        if (statistics == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        }
        // Updates with no encoded time yet are ignored, so the text stays at its last value, "0%"
        // at the start.
        if (statistics.getTime() > 0) {
            // Shows the encoded time as a share of the selected duration, e.g. 2500 ms of 5 s shows "50%".
            progressText.setText(Math.min(100, (int) (statistics.getTime() / (durationSec * 10f))) + "%");
        }

    }

    // After the dispatcher runs, it also starts the video list with CLEAR_TOP and finishes this
    // screen.
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        Intent goIntent = new Intent(DK_ActivityVideoReverse.this, DK_ActivityVideoList.class);
        goIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goIntent);
        DK_ActivityVideoReverse.this.finish();

    }

    // Retakes the wake lock that onPause released and restarts the queue drain loop.
    // onVideoTabActivated re-registers the FFmpeg statistics callback, because onDestroy of this
    // or another screen may have cleared it.
    @Override
    public void onResume() {
        super.onResume();
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Removing before posting keeps a single drain loop even when onResume runs many
            // times.
            mainHandler.removeCallbacks(drainRunnable);
            mainHandler.postDelayed(drainRunnable, 250);
            onVideoTabActivated();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reread on every resume, so the path follows the current intent.
        videoUri = getIntent().getStringExtra("videouri");

        videoPath = videoUri;


    }

    @SuppressLint("InvalidWakeLockTag")
    public void initViews() {

        String formatspinner;
        String content;
        int pointersize;
        DisplayMetrics dm = new DisplayMetrics();
        DK_ActivityVideoReverse.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        int minDimension = width > height ? height : width;
        pointersize = minDimension / 100;
        PowerManager powerManager = (PowerManager) DK_ActivityVideoReverse.this.getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK with no timeout; onPause releases it and onResume takes it again.
        wakeLock = powerManager.newWakeLock(6, "VideoMerge");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        // The extra must hold a usable path, since the file name, the MediaInfo lookups and the
        // VideoView source all come from it.
        videoUri = getIntent().getStringExtra("videouri");
        videoPath = videoUri;

        fileNameText = (TextView) findViewById(R.id.Filename);

        fileNameText.setText(new File(videoPath).getName());
        this.imgbtnReverse = (RelativeLayout) findViewById(R.id.imgbtn_Reversed);
        this.imgbtnOriginal = (RelativeLayout) findViewById(R.id.imgbtn_Original);

        this.backOriginal = (RelativeLayout) findViewById(R.id.back_Original);
        this.backReversed = (RelativeLayout) findViewById(R.id.back_Reversed);

        this.textFormatValue = (TextView) findViewById(R.id.textformatValue);
        this.textSizeValue = (TextView) findViewById(R.id.textsizeValue);
        this.textCompressPercentage = (TextView) findViewById(R.id.textCompressPercentage);
        this.textCompressSize = (TextView) findViewById(R.id.textcompressSize);
        this.videoView = (VideoView) findViewById(R.id.addcutsvideoview);
        this.playButton = (ImageView) findViewById(R.id.videoplaybtn);

        this.leftPointer = (TextView) findViewById(R.id.left_pointer);
        this.midPointer = (TextView) findViewById(R.id.mid_pointer);
        this.rightPointer = (TextView) findViewById(R.id.right_pointer);


        content = videoPath;

        String fsize = CommonUtils.newBuilder("Size :- ").append(MediaInfo.getFileSize(content)).toString();
        this.textSizeValue.setText(fsize);

        formatspinner = CommonUtils.newBuilder("Format :- ").append(MediaInfo.getFormat(content)).toString();
        this.textFormatValue.setText(formatspinner);

        // On first setup the reversed tab is highlighted and the size estimate is computed.
        // startMs and endMs are still 0 here, so a duration of 0 is passed.
        if (tabMode == 0) {
            setTabMode(7);
        }


        // Posted rather than called directly: processingDialog is created in onCreate after
        // initViews returns, so the show runs once it exists. setupTrimBars or the error listener
        // dismisses it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DK_ActivityVideoReverse.this.processingDialog != null) {
                    DK_ActivityVideoReverse.this.processingDialog.show();
                }
            }
        });
        setupVideoPlayer();
        // Original tab: reverse the picture only.
        this.imgbtnOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DK_ActivityVideoReverse.this.reverseMode = 0;
                DK_ActivityVideoReverse.this.setTabMode(6);
            }
        });
        // Reversed tab: reverse picture and audio.
        this.imgbtnReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DK_ActivityVideoReverse.this.reverseMode = 1;
                DK_ActivityVideoReverse.this.setTabMode(7);
            }
        });


    }

    // Both branches move the video to the range start. Pausing hides the playhead. Playing starts
    // the ProgressHandler loop only if no message is already pending, so toggling fast does not
    // start a second loop.
    public void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.seekTo(rangeSeekBar.getSelectedMinValue());
            playButton.setBackgroundResource(R.drawable.btn_play_song);
            playheadSeekBar.setVisibility(View.INVISIBLE);
        } else {
            videoView.seekTo((rangeSeekBar.getSelectedMinValue()));
            videoView.start();
            //Move the playhead to the current position
            playheadSeekBar.setSelectedMaxValue(videoView.getCurrentPosition());
            //Start the handler that keeps the playhead updated
            if (!progressHandler.messagePending) {
                progressHandler.messagePending = true;
                progressHandler.sendEmptyMessage(0);
            }
            playButton.setBackgroundResource(R.drawable.btn_pause_song);
            playheadSeekBar.setVisibility(View.VISIBLE);
        }
    }

    // Replaces FFmpeg's global statistics callback. Each Statistics object is wrapped in a
    // Callable and queued, so the field assignment and the progress text change happen on the
    // drain loop.
    public void registerStatisticsListener() {
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics statistics) {


                Callable<Object> c = new Callable<Object>() {
                    @Override
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        DK_ActivityVideoReverse.this.statistics = statistics;
                        DK_ActivityVideoReverse.this.updateProgress();
                        return null;
                    }
                };
                // queued for execution on the main thread
                DK_ActivityVideoReverse.pendingCalls.add(c);
            }
        });
    }
    // Queues a Callable that returns null; the drain loop runs it and discards the result.
    public void postNoOp() {
        Callable<Object> c = new Callable<Object>() {
            @Override
            public Object call() {
                return null;
            }
        };
        // queued for execution on the main thread
        DK_ActivityVideoReverse.pendingCalls.add(c);
    }

    // Builds hh:mm:ss from milliseconds. For example, 3,725,000 ms gives hours 1 and minutes 62 −
    // 60 = 2; the seconds field comes from CommonUtils.remainingSeconds.
    public static String formatTime(int millisec) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisec), TimeUnit.MILLISECONDS.toMinutes(millisec) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisec)), CommonUtils.remainingSeconds(TimeUnit.MILLISECONDS, millisec,
                TimeUnit.MINUTES, TimeUnit.MILLISECONDS.toSeconds(millisec)));
    }

    // The name is "video_", a year_month_day_hour_minute_second stamp, then ".mp4". Locale.ENGLISH
    // keeps the month abbreviation the same on any device language.
    public final String createOutputFileName() {
        return CommonUtils.newBuilder("video_").append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()))
                .append(".mp4").toString();
    }

    // Shows the highlight for the selected tab. Modes 0 and 9 hide both highlights, and any other
    // value leaves them as they were.
    public void updateTabVisibility() {

        if (tabMode == 6) {

            backOriginal.setVisibility(View.VISIBLE);
            backReversed.setVisibility(View.GONE);

        }
        if (tabMode == 7) {

            backOriginal.setVisibility(View.GONE);
            backReversed.setVisibility(View.VISIBLE);

        }
        if (tabMode == 9) {

            backOriginal.setVisibility(View.GONE);
            backReversed.setVisibility(View.GONE);

        }
        if (tabMode == 0) {

            backOriginal.setVisibility(View.GONE);
            backReversed.setVisibility(View.GONE);

        }

    }

    // Called from onResume, so the statistics callback points at this activity each time it comes
    // to the front.
    public void onVideoTabActivated() {
        Log.d("BackGround", "Video Tab Activated");
        registerStatisticsListener();
    }


    // Hides the banner first. The isShowing check stops a second show when Done is pressed again.
    public void showCreatingDialog() {
        if (this.bannerContainer != null) {
            this.bannerContainer.setVisibility(View.GONE);
        }
        if (!creatingDialog.isShowing()) {
            creatingDialog.show();
        }
    }

    // Called before each execution, so progress from an earlier run cannot show in the new one.
    public void cancelExecution() {
        statistics = null;
        Config.resetStatistics();
    }

    // Rebuilds both bars over 0..videoDuration, so videoDuration must be set before this call, as
    // onPrepared does. Old bars are removed from the layout first. After the bars are placed, the
    // loading dialog is dismissed.
    public void setupTrimBars(int startMs, int endMs) {


        this.leftPointer.setText("" + formatTime(startMs));
        this.rightPointer.setText("" + formatTime(endMs));
        this.midPointer.setText("" + formatTime(endMs - startMs));

        if (this.seekLayout != null) {
            this.seekLayout.removeAllViews();
            this.seekLayout = null;
            this.rangeSeekBar = null;
            this.playheadSeekBar = null;
        }
        this.seekLayout = (ViewGroup) findViewById(R.id.seekLayout);
        // The range bar is the one the user drags; the playhead bar below it only shows position.
        this.rangeSeekBar = new RangeSeekBar2<>(Integer.valueOf(0), Integer.valueOf(this.videoDuration), this);
        this.playheadSeekBar = new PlayheadSeekBar<>(Integer.valueOf(0), Integer.valueOf(this.videoDuration), this);
        this.rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar2.RangeSeekBarListener() {
            @Override
            public void onRangeChanged(RangeSeekBar2 rangeSeekBar, Object minObject, Object maxObject, boolean z) {
                Integer minValue = (Integer) minObject;
                Integer maxValue = (Integer) maxObject;
                if (DK_ActivityVideoReverse.this.videoView.isPlaying()) {
                    DK_ActivityVideoReverse.this.videoView.pause();
                    DK_ActivityVideoReverse.this.playButton.setBackgroundResource(R.drawable.btn_play_song);
                }
                // The max is unchanged, so the left thumb moved. It is clamped to at least 1000 ms
                // before the max; for example, max 5000 with min dragged to 4500 gives min 4000.
                if (DK_ActivityVideoReverse.this.endMs == maxValue.intValue()) {
                    // keep at least one second between the two thumbs
                    if (maxValue.intValue() - minValue.intValue() <= 1000) {
                        minValue = maxValue.intValue() - 1000;
                    }
                    DK_ActivityVideoReverse.this.videoView.seekTo(minValue);
                } else if (DK_ActivityVideoReverse.this.startMs == minValue.intValue()) {
                    if (maxValue.intValue() - minValue.intValue() <= 1000) {
                        maxValue = minValue.intValue() + 1000;
                    }
                    DK_ActivityVideoReverse.this.videoView.seekTo(minValue);
                }
                // Write the clamped values back, so the bar, the labels, the playhead bar and
                // startMs/endMs all agree.
                DK_ActivityVideoReverse.this.rangeSeekBar.setSelectedMaxValue(maxValue);
                DK_ActivityVideoReverse.this.rangeSeekBar.setSelectedMinValue(minValue);
                DK_ActivityVideoReverse.this.leftPointer.setText(DK_ActivityVideoReverse.formatTime(minValue.intValue()));
                DK_ActivityVideoReverse.this.rightPointer.setText(DK_ActivityVideoReverse.formatTime(maxValue.intValue()));
                DK_ActivityVideoReverse.this.midPointer.setText(DK_ActivityVideoReverse.formatTime(maxValue.intValue() - minValue.intValue()));
                DK_ActivityVideoReverse.this.playheadSeekBar.setSelectedMinValue(minValue);
                DK_ActivityVideoReverse.this.playheadSeekBar.setSelectedMaxValue(maxValue);
                DK_ActivityVideoReverse.this.startMs = minValue;
                DK_ActivityVideoReverse.this.endMs = maxValue;
            }
        });
        // Views are added before the selection is set, and the selection uses the arguments, so a
        // restore after pause keeps the earlier range.
        this.seekLayout.addView(this.rangeSeekBar);
        this.seekLayout.addView(this.playheadSeekBar);
        this.rangeSeekBar.setSelectedMinValue(Integer.valueOf(startMs));
        this.rangeSeekBar.setSelectedMaxValue(Integer.valueOf(endMs));
        this.playheadSeekBar.setSelectedMinValue(Integer.valueOf(startMs));
        this.playheadSeekBar.setSelectedMaxValue(Integer.valueOf(endMs));
        // Disabled so touches cannot move it; it only follows playback.
        this.playheadSeekBar.setEnabled(false);
        this.playheadSeekBar.setVisibility(View.INVISIBLE);


        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
        }
    }

    // Uses reversedPath as the output to scan. Exceptions here are caught and dropped.
    public void executeCommand(String[] command) {
        try {
            executeAndScan(command, reversedPath);

        } catch (Exception e) {

        }
    }
    // Clears old statistics, then starts FFmpeg without waiting. The completion callback logs
    // FFmpeg's output, queues a no-op, then queues the real handler. That handler runs on the
    // drain loop, so it cannot run before the Done handler that started the command has returned
    // and the dialog is up.
    public void executeAndScan( final String[] command, final String outputPath) {

        try {
            cancelExecution();
            FFmpeg.executeAsync(command, new ExecuteCallback() {
                @Override
                public void apply(long executionId, final int returnCode) {
                    // Writes the last command's console output to the log at INFO level.
                    Config.printLastCommandOutput(Log.INFO);
                    DK_ActivityVideoReverse.this.postNoOp();
                    Callable<Object> c = new Callable<Object>() {
                        @Override
                        public Object call() {
                            // Only a zero return code scans the output and opens the editor; any
                            // other code closes the progress dialog and shows a message.
                            if (returnCode == 0) {
                                try {
                                    // The file is scanned twice: once with MediaScannerConnection
                                    // using outputPath, and once with the scan broadcast using
                                    // reversedPath. Through executeCommand the two are the same
                                    // file.
                                    MediaScannerConnection.scanFile(DK_ActivityVideoReverse.this.getApplicationContext(), new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            StringBuilder sb = new StringBuilder();
                                            sb.append("file ");
                                            sb.append(path);
                                            sb.append(" was scanned seccessfully: ");
                                            sb.append(uri);
                                        }
                                    });
                                    System.gc();
                                    Intent mediascan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                    mediascan.setData(Uri.fromFile(new File(DK_ActivityVideoReverse.this.reversedPath)));
                                    DK_ActivityVideoReverse.this.sendBroadcast(mediascan);
                                    // On success the dialog closes and onSaveComplete opens the
                                    // editor; this activity then finishes.
                                    DK_ActivityVideoReverse.this.creatingDialog.dismiss();
                                    DK_ActivityVideoReverse.this.onSaveComplete();
                                    DK_ActivityVideoReverse.this.finish();
                                } catch (Exception e) {
                                    String msg = e.getMessage();
                                    // If the scan or the start of the next screen throws, only the
                                    // dialog closes and the user stays here.
                                    DK_ActivityVideoReverse.this.creatingDialog.dismiss();
                                }
                            } else {
                                DK_ActivityVideoReverse.this.creatingDialog.dismiss();
                                Toast.makeText(DK_ActivityVideoReverse.this, "Video reverse failed", Toast.LENGTH_SHORT).show();
                            }
                            return null;
                        }
                    };
                    DK_ActivityVideoReverse.pendingCalls.add(c);
                }
            });
        } catch (Exception e) {
        }
    }
    public void onReturnFromBackground() {

    }
    // Integer division drops the fraction; for example, 0 to 4999 ms gives 4.
    public int durationSeconds(int startMs, int endMs) {
        return (endMs - startMs) / 1000;
    }

    // Stores the mode, updates the highlight and refreshes the estimated size and reduction
    // percent from MediaInfo. Both figures use the current whole-second duration and this mode.
    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
        updateTabVisibility();
        this.textCompressSize.setText("" + MediaInfo.getCompressedSize(videoPath, durationSeconds(this.startMs, this.endMs), this.tabMode));
        this.textCompressPercentage.setText(CommonUtils.newBuilder("-").append(MediaInfo.getCompressPercentage(videoPath, durationSeconds(this.startMs, this.endMs), this.tabMode)).append("%").toString());
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Setup order matters here. initViews runs before the dialogs exist, and
        // initCreatingDialog creates progressText, which updateProgress later writes to.
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 28, the layout may extend into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.dk_mbyp_videoreverseactivity);


        bannerContainer = (LinearLayout) findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(this, bannerContainer);


        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView txtTitle = toolbar.findViewById(R.id.toolbar_title);
        txtTitle.setText("Video Reverse");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        playerActive = true;
        initViews();


        instance = this;
        initCreatingDialog();
        // This dialog covers the screen and cannot be cancelled while the video loads; initViews
        // posts its show.
        this.processingDialog = new Dialog(this);

        CommonUtils.setWindowColor(0, this.processingDialog.getWindow());
        this.processingDialog.setContentView(R.layout.dk_mbyp_dialog_processingvc);
        this.processingDialog.findViewById(R.id.iv_loading_icon).setBackgroundResource(R.drawable.frg_vid_reverse);
        this.processingDialog.findViewById(R.id.iv_loading_bg).setBackgroundResource(R.drawable.vid_icon_bg_4);
        LinearLayout nativeContainer = (LinearLayout) this.processingDialog.findViewById(R.id.llNative);

        this.processingDialog.getWindow().setLayout(-1, -1);
        this.processingDialog.setCancelable(false);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }


    // Clearing the global statistics callback stops FFmpeg from calling back into this activity
    // after it is gone.
    @Override
    public void onDestroy() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        Config.enableStatisticsCallback(null);
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;

        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
            return handled;
        } else if (menuItem.getItemId() == R.id.Done) {

            try {
                if (this.videoView.isPlaying()) {
                    this.playButton.setBackgroundResource(R.drawable.btn_play_song);
                    this.videoView.pause();
                }
            } catch (Exception e) {
            }
            // Milliseconds become whole seconds for FFmpeg; for example, 2500 to 7800 ms gives
            // start 2, end 7 and duration 5.
            this.startSec = this.rangeSeekBar.getSelectedMinValue() / 1000;
            this.endSec = this.rangeSeekBar.getSelectedMaxValue() / 1000;
            this.durationSec = this.endSec - this.startSec;
            // The folder is created under vEditorPath when missing. The file name adds the current
            // time in milliseconds, so each save gets a new file.
            this.reversedPath = MainMagicFragmnet.vEditorPath + "/" + getResources().getString(R.string.VideoReverse);
            File file = new File(this.reversedPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            this.reversedPath = file.getAbsolutePath() + "/Rev_" + System.currentTimeMillis() + ".mp4";
            String[] segDevidedclp4CommandNOEFX = new String[0];
            int videoTabMode = this.reverseMode;
            if (videoTabMode == 0) {

                // -ss and -t before -i seek the input and read only durationSec seconds of it, so reverse
                // sees just the chosen range.
                segDevidedclp4CommandNOEFX = new String[]{"-ss", CommonUtils.newBuilder("").append(this.startSec).toString(), "-t", "" + this.durationSec, "-y", "-i", videoPath, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", "-vf", "reverse", this.reversedPath};
            } else if (videoTabMode == 1) {
                // The same command as the original tab, plus areverse, so the audio plays
                // backwards as well.
                segDevidedclp4CommandNOEFX = new String[]{"-ss", CommonUtils.newBuilder("").append(this.startSec).toString(), "-t", "" + this.durationSec, "-y", "-i", videoPath, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", "-vf", "reverse", "-af", "areverse", this.reversedPath};
            }
            // The command runs asynchronously, so saveOutput shows the progress dialog while
            // FFmpeg works.
            executeCommand(segDevidedclp4CommandNOEFX);
            saveOutput();


        }
        // Both Done and other items also reach the superclass.
        return super.onOptionsItemSelected(menuItem);

    }


    // Releases the wake lock and marks the player inactive, so the next onPrepared restores the
    // saved range instead of resetting it. It also pauses the preview and hides the playhead.
    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        this.playerActive = false;
        try {
            if (this.videoView.isPlaying()) {
                this.playButton.setBackgroundResource(R.drawable.btn_play_song);
                this.videoView.pause();
            }
        } catch (Exception e) {
        }
        if (this.playheadSeekBar != null && this.playheadSeekBar.getVisibility() == View.VISIBLE) {
            this.playheadSeekBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Only when the flag is set does it cancel all notifications; the flag is then cleared.
        if (this.returnedFromBackground) {
            onReturnFromBackground();
            ((NotificationManager) instance.getSystemService("notification")).cancelAll();
        }
        this.returnedFromBackground = false;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    //Setup VideoView and set listener to detect when the video is ready to play
    public void setupVideoPlayer() {
        // Setting the source starts preparation; the listener below runs once the duration is
        // known.
        this.videoView.setVideoURI(Uri.parse(videoPath));
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // First load: select the whole video and build the bars from its duration.
                if (DK_ActivityVideoReverse.this.playerActive) {
                    DK_ActivityVideoReverse.this.startMs = 0;
                    DK_ActivityVideoReverse.this.endMs = mp.getDuration();
                    //Set range for the trim bars
                    DK_ActivityVideoReverse.this.videoDuration = mp.getDuration();
                    //Initialize bottom range bar
                    DK_ActivityVideoReverse.this.setupTrimBars(0, DK_ActivityVideoReverse.this.videoDuration);
                    //Start and pause in order to show a preview frame
                    DK_ActivityVideoReverse.this.videoView.start();
                    DK_ActivityVideoReverse.this.videoView.pause();
                    DK_ActivityVideoReverse.this.videoView.seekTo(300);
                    return;
                }
                // Reload after a pause: rebuild the bars with the saved range and show the frame
                // at its start.
                DK_ActivityVideoReverse.this.setupTrimBars(DK_ActivityVideoReverse.this.startMs, DK_ActivityVideoReverse.this.endMs);
                DK_ActivityVideoReverse.this.videoView.start();
                DK_ActivityVideoReverse.this.videoView.pause();
                DK_ActivityVideoReverse.this.videoView.seekTo((DK_ActivityVideoReverse.this.startMs));
            }
        });
        // Closes the loading dialog on any playback error and returns false, so the error is not
        // marked as handled.
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (DK_ActivityVideoReverse.this.processingDialog != null && DK_ActivityVideoReverse.this.processingDialog.isShowing()) {
                    DK_ActivityVideoReverse.this.processingDialog.dismiss();
                }
                return false;
            }
        });
        //Set listener for play button
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayback();

            }
        });
    }

    public void onSaveComplete() {
        openEditor();

    }

    // Opens the editor player with the reversed file passed as the "song" extra, then finishes
    // this screen.
    public void openEditor() {

        Intent intent = new Intent(getApplicationContext(),
                DK_EditorVideoPlayer.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("song", reversedPath);


        DK_ActivityVideoReverse.this.startActivity(intent);
        DK_ActivityVideoReverse.this.finish();

    }

    public void showProgressDialog() {
        showCreatingDialog();
    }

    // Builds the full-screen, non-cancellable progress dialog and keeps its percent text in
    // progressText for updateProgress. Any failure is only logged.
    public void initCreatingDialog() {
        try {
            this.creatingDialog = new Dialog(this);
            View inflate = getLayoutInflater().inflate(R.layout.mbyp_magic_dialog_createvideo, null);

            this.creatingDialog.setContentView(inflate);


            this.progressText = (TextView) inflate.findViewById(R.id.txtProgress);
            TextView txtWaitText = (TextView) inflate.findViewById(R.id.txtWait);
            this.progressText.setText("0%");

            AdsHelper.loadBannerAd(this, (LinearLayout) inflate.findViewById(R.id.llBanner));

            // Transparent background; clearFlags below removes FLAG_DIM_BEHIND so the screen
            // behind is not dimmed.
            this.creatingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.creatingDialog.setCancelable(false);
            this.creatingDialog.setCanceledOnTouchOutside(false);
            this.creatingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.creatingDialog.getWindow().setLayout(-1, -1);
            this.creatingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Fullscreen flags and the cutout mode match the activity window, so the dialog covers
            // the same area.
            this.creatingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 28) {
                creatingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                creatingDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }


            try {
                this.creatingDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Records a timestamped path in AppPaths.tempDir and shows the progress dialog; FFmpeg itself
    // writes to reversedPath.
    public void saveOutput() {

        try {
            this.outputFilePath = new File(AppPaths.tempDir, createOutputFileName()).getAbsolutePath();

            showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
