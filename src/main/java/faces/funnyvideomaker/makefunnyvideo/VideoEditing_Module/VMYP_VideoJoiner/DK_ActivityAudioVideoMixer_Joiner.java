/*
 * Lets the user trim a video range and a song's start point, preview them together, and then mix
 * them into an MP4 with FFmpeg. The video and audio seek bars, the players and the play button are
 * held in static fields so that the static SyncHandler can read them. SyncHandler keeps both seek
 * bars following playback until the video stops or reaches its right bound. Choosing Done runs
 * prepareOutputAndMix, then buildMixCommand, then runCommand, and shows a progress dialog. FFmpeg
 * callbacks arrive off the main thread, so they queue tasks in mainThreadTasks, which taskPoller
 * drains on mainHandler every 250 ms. Those tasks update the percentage and, on success, open the
 * player.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.ads.CommonUtils;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.ads.JoinerCompleteRunner;
import com.ads.SelectedAudio;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.arthenica.mobileffmpeg.Statistics;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_AudioVideoMixer.DK_AllSongListActivity;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorAudioSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Most views and the audio player are static so the static SyncHandler can reach them. onDestroy
 * nulls them again so a finished activity's views are not kept alive.
 */
public class DK_ActivityAudioVideoMixer_Joiner extends BaseActivity {

    /**
     * Holds the video path and the selected start and end in milliseconds. It is reused from
     * getLastNonConfigurationInstance when available; otherwise it is filled from the "song"
     * extra.
     */
    public ClipInfo sliceInfo = new ClipInfo();
    public TextView fileNameText;
    public TextView leftPointerText;
    public TextView rightPointerText;
    /**
     * The shared static views are assigned in onCreate and cleared in onDestroy only by the
     * instance that owns them.
     */
    public static LinearLayout audioSelectLayout;
    public static LinearLayout addButtonLayout;
    public static DK_EditorAudioSeekBar audioSeekBar;
    public TextView audioStartText;
    public static TextView audioEndText;
    public static TextView audioNameText;
    public static ImageView playButton;
    /**
     * Created in onResume and released on back, home, close and destroy. It is set to null after
     * each release, so the null checks elsewhere skip a released player.
     */
    public static MediaPlayer audioPlayer;
    public ImageView closeButton;
    public static DK_EditorVideoSliceSeekBar videoSeekBar = null;
    /**
     * Tracks which icon the play button shows; togglePlayback itself decides by asking
     * videoView.isPlaying().
     */
    public static Boolean isVideoPlaying = false;
    public static VideoView videoView = null;
    /**
     * Created once when the class loads and shared by every instance of the activity.
     */
    public static SyncHandler syncHandler = new SyncHandler();
    public Context activityContext;
    /**
     * Set when Done is chosen, before mixing starts. It serves as the FFmpeg output file, the path
     * handed to the media scanner and the "song" extra passed to the player.
     */
    public String mixedVideoPath;
    /**
     * An empty string means no song is chosen, and the Done item refuses to mix in that case.
     * onActivityResult fills it from the picker's "keypath" extra.
     */
    public String audioPath;

    /**
     * Built anew by showProgressDialog for each mix and dismissed by the FFmpeg completion task.
     */
    public Dialog progressDialog;
    public TextView progressText;

    @Override
    public void onBackPressed() {
        // Default back handling runs first; the player cleanup and the explicit return to the
        // video list follow.
        getOnBackPressedDispatcher().onBackPressed();

        // The shared selection is reset so the next screen starts without a song. The player is
        // stopped if it is playing and then released.
        SelectedAudio.index = 0;
        SelectedAudio.path = "";
        audioPath = "";
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
        // With CLEAR_TOP, any activities above an existing video list in the back stack are
        // removed, and this one then finishes itself.
        Intent b = new Intent(DK_ActivityAudioVideoMixer_Joiner.this, DK_ActivityVideoList.class);
        b.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(b);
        DK_ActivityAudioVideoMixer_Joiner.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs full screen, and on API 28 and later lays content out into the display cutout along
        // the short edges.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        }

        setContentView(faces.funnyvideomaker.makefunnyvideo.R.layout.dk_mbyp_activity_audio_video_mixer);
        Toolbar toolbar = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.toolbar);
        TextView titleText = toolbar.findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.toolbar_title);
        titleText.setText("Audio Video Mixer");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Clears any song chosen earlier so the Done item stays refused until a new song is
        // picked.
        SelectedAudio.index = 0;
        SelectedAudio.path = "";
        audioPath = "";
        isVideoPlaying = false;
        activityContext = this;

        fileNameText = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.Filename);
        audioSelectLayout = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.lnr_audio_select);
        audioSelectLayout.setVisibility(View.VISIBLE);
        addButtonLayout = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.imgbtn_add);
        leftPointerText = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.left_pointer);
        rightPointerText = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.right_pointer);
        audioSeekBar = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.audioSeekBar);
        videoSeekBar = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.seekBar1);
        videoView = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.videoView1);
        ImageView emptySpaceView = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.ivScreen);
        playButton = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.btnPlayVideo);
        audioStartText = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.tvStartAudio);
        audioEndText = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.tvEndAudio);
        audioNameText = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.audio_name);

        // A configuration change keeps the retained ClipInfo and so the trimmed range. Without
        // one, the path comes from the "song" extra. Missing extras throw inside the try, and
        // sliceInfo then keeps its defaults.
        Object videoObj = getLastNonConfigurationInstance();
        try {
            if (videoObj != null) {
                sliceInfo = (ClipInfo) videoObj;
            } else {
                Bundle extraBundle = getIntent().getExtras();
                sliceInfo.videoPath = extraBundle.getString("song");
                extraBundle.getString("song").split("/");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Needs videoView, videoSeekBar, playButton and fileNameText, all found above; onResume
        // calls it again.
        setupVideoPlayer();

        // Opens the song picker with request code 1409, which onActivityResult checks for before
        // reading the result.
        addButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioSelectLayout.setVisibility(View.VISIBLE);
                Intent i = new Intent(DK_ActivityAudioVideoMixer_Joiner.this, DK_AllSongListActivity.class);
                startActivityForResult(i, 1409);
            }
        });

        closeButton = findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.imgbtn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel pauses the video and clears the selected song. The audio
                // player is stopped if it is playing and then released.
                audioSelectLayout.setVisibility(View.GONE);
                SelectedAudio.index = 0;

                if (videoView != null && videoView.isPlaying()) {
                    try {
                        videoView.pause();
                        playButton.setBackgroundResource(faces.funnyvideomaker.makefunnyvideo.R.drawable.btn_play_song);
                        isVideoPlaying = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SelectedAudio.path = "";
                audioPath = "";
                if (audioPlayer != null) {
                    try {
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        }
                        audioPlayer.release();
                        audioPlayer = null;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Builds a full-screen, non-cancelable dialog with loading images. The percentage shown
        // while mixing goes to the separate progressDialog made in showProgressDialog.
        processingDialog = new Dialog(this);
        CommonUtils.setWindowColor(0, processingDialog.getWindow());
        processingDialog.setContentView(faces.funnyvideomaker.makefunnyvideo.R.layout.dk_mbyp_dialog_processingvc);
        processingDialog.findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.iv_loading_icon).setBackgroundResource(faces.funnyvideomaker.makefunnyvideo.R.drawable.frg_vid_achanger);
        processingDialog.findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.iv_loading_bg).setBackgroundResource(faces.funnyvideomaker.makefunnyvideo.R.drawable.vid_icon_bg_8);
        LinearLayout llNative = (LinearLayout) processingDialog.findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.llNative);
        processingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        processingDialog.setCancelable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow does the same cleanup and navigation as onBackPressed, then
        // reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            SelectedAudio.index = 0;
            SelectedAudio.path = "";
            audioPath = "";
            if (audioPlayer != null) {
                try {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    }
                    audioPlayer.release();
                    audioPlayer = null;
                    Log.e("", "back  button working...");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            Intent b = new Intent(DK_ActivityAudioVideoMixer_Joiner.this, DK_ActivityVideoList.class);
            b.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(b);
            DK_ActivityAudioVideoMixer_Joiner.this.finish();
            return true;
        }
        // The Done item starts a mix only when audioPath is non-empty; otherwise it shows a toast
        // asking for a song.
        if (item.getItemId() == faces.funnyvideomaker.makefunnyvideo.R.id.Done) {
            if (!audioPath.isEmpty()) {
                // Pauses both previews before FFmpeg starts working on the same files.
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

                // Gives a name like "_20240131_140509" for 14:05:09 on 31 January 2024, so mixes
                // from different days get different names.
                String timestamp = new SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.US).format(new Date());
                // Creates the output folder so FFmpeg has somewhere to write; the result of mkdirs
                // is not checked.
                File dir = new File(MainMagicFragmnet.vEditorPath + "/" + getResources().getString(faces.funnyvideomaker.makefunnyvideo.R.string.VideoJoiner));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Builds vEditorPath/<VideoJoiner string>/ActivityAudioVideoMixerjoiner_yyyyMMdd_HHmmss.mp4
                // inside the folder created above.
                mixedVideoPath = CommonUtils.appendThree(new StringBuilder().append(MainMagicFragmnet.vEditorPath).append("/").append(getResources().getString(faces.funnyvideomaker.makefunnyvideo.R.string.VideoJoiner)), "/ActivityAudioVideoMixerjoiner", timestamp, ".mp4");
                Log.d("vbgfcx", CommonUtils.newBuilder(" ").append(mixedVideoPath).toString());
                prepareOutputAndMix();
            } else {
                Toast.makeText(activityContext, "Please Select Song", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Removing the poller before posting it again keeps repeated resumes from running two
            // polling loops on the shared static handler.
            mainHandler.removeCallbacks(taskPoller);
            mainHandler.postDelayed(taskPoller, 250);
            // Sets the FFmpeg statistics callback again on every resume; onDestroy sets it back to
            // null.
            startStatisticsListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // With index 0, a fresh MediaPlayer replaces the old one, the video player is wired
            // again, and the player is pointed at audioPath. Any other index clears the selection
            // and hides the audio panel.
            if (SelectedAudio.index == 0) {
                if (audioPlayer != null) {
                    // Releasing the old player first frees its native resources before the field
                    // is overwritten.
                    audioPlayer.release();
                }
                audioPlayer = new MediaPlayer();
                playButton.setBackgroundResource(faces.funnyvideomaker.makefunnyvideo.R.drawable.btn_play_song);
                isVideoPlaying = false;
                setupVideoPlayer();
                audioSelectLayout.setVisibility(View.VISIBLE);
                try {
                    SelectedAudio.path.split("/");
                    audioNameText.setText(audioName);
                    Log.d("gsdftredh audiopath", SelectedAudio.path);
                    Log.d("gsdftredh requiredValue", audioName);
                    Log.e("pathhhh", audioPath);
                    // prepare() runs synchronously. If audioPath is empty or unreadable, the
                    // exception is caught and printed, and the player stays unprepared.
                    audioPlayer.setDataSource(audioPath);
                    audioPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mp) {
                        // Dragging the left thumb (thumb 1) seeks the audio. If the video is
                        // playing, it is restarted from its own left bound, so both previews start
                        // again together.
                        audioSeekBar.setSeekBarChangeListener(new DK_EditorAudioSeekBar.AudioSeekListener() {
                            @Override
                            public void onRangeChanged(int timeFrom, int timeTo) {
                                if (audioSeekBar.getSelectedThumb() == 1) {
                                    audioPlayer.seekTo(audioSeekBar.getLeftProgress());
                                }
                                audioStartText.setText(formatTime(timeFrom));
                                audioEndText.setText(formatTime(timeTo));
                                if (videoView != null && videoView.isPlaying()) {
                                    videoView.seekTo(videoSeekBar.getLeftProgress());
                                    videoView.start();
                                    videoSeekBar.setPlayingProgress(videoSeekBar.getLeftProgress());
                                    syncHandler.scheduleUpdate();
                                }
                            }
                        });

                        // The audio range starts out covering the whole track, and a minimum gap
                        // of 0 lets both thumbs meet.
                        audioSeekBar.setMaxValue(mp.getDuration());
                        audioSeekBar.setLeftProgress(0);
                        audioSeekBar.setRightProgress(mp.getDuration());
                        audioSeekBar.setProgressMinDiff(0);
                        audioStartText.setText("00:00");
                        try {
                            audioEndText.setText(formatDuration(mp.getDuration()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });
            } else {
                playButton.setBackgroundResource(faces.funnyvideomaker.makefunnyvideo.R.drawable.btn_play_song);
                isVideoPlaying = false;
                SelectedAudio.index = 0;
                SelectedAudio.path = "";
                audioPath = "";
                audioSelectLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the FFmpeg arguments. The video input is seeked to the slice start and limited to the
     * slice length, and the audio input is seeked to its left thumb. The first stream of each
     * input is mapped, and the output is cut to the same length. All times go from milliseconds to
     * whole seconds by integer division.
     */
    public void buildMixCommand() {
        // Truncates to whole seconds: a 30900 ms slice becomes 30.
        int totalDuration = sliceInfo.getDuration() / 1000;
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add("-y");
        // -ss placed before -i seeks the input itself; a start of 12500 ms becomes "12".
        cmd.add("-ss");
        cmd.add(String.valueOf(sliceInfo.startTime / 1000));
        cmd.add("-t");
        cmd.add(String.valueOf(totalDuration));
        cmd.add("-i");
        cmd.add(sliceInfo.videoPath);
        cmd.add("-ss");
        // Takes the audio start from the left thumb, so 45800 ms becomes "45". It falls back to 0
        // if the seek bar was already cleared.
        cmd.add(String.valueOf(audioSeekBar != null ? audioSeekBar.getLeftProgress() / 1000 : 0));
        cmd.add("-i");
        cmd.add(audioPath);
        // Map 0:0 takes the first stream of the video file and 1:0 the first stream of the song,
        // so any original audio track is dropped.
        cmd.add("-map");
        cmd.add("0:0");
        cmd.add("-map");
        cmd.add("1:0");
        // The video stream is copied and the audio is encoded to AAC, which an MP4 container can
        // hold. With video stream copy, cuts fall where the stream allows, not at the exact
        // millisecond.
        cmd.add("-acodec");
        cmd.add("aac");
        cmd.add("-vcodec");
        cmd.add("copy");
        cmd.add("-preset");
        cmd.add("ultrafast");
        // The output-side -ss 0 with the same -t keeps a song longer than the slice from extending
        // the result past the video length.
        cmd.add("-ss");
        cmd.add("0");
        cmd.add("-t");
        cmd.add(String.valueOf(totalDuration));
        cmd.add(mixedVideoPath);
        // executeAsync returns at once, so startProgress shows the dialog right after launch. The
        // completion task is queued to the poller on the main thread, so it cannot run before this
        // method returns.
        runCommand(cmd.toArray(new String[0]));
        startProgress();
    }

    /**
     * A concurrent queue, because FFmpeg callbacks add tasks from background threads while
     * taskPoller removes them on the handler's thread.
     */
    public static final Queue<Callable<Object>> mainThreadTasks = new ConcurrentLinkedQueue<Callable<Object>>();
    /**
     * A no-argument Handler binds to the looper of the thread that first initializes this class.
     */
    public static final Handler mainHandler = new Handler();
    // Drains the queued tasks on the main thread every 250 ms.
    public static final Runnable taskPoller = new Runnable() {
        // Polls until the queue is empty and runs each task in turn. An exception from one task is
        // swallowed, so the tasks after it still run.
        public void run() {
            Callable<Object> cb;
            do {
                cb = mainThreadTasks.poll();
                if (cb != null) {
                    try {
                        cb.call();
                    } catch (Exception e) {
                    }
                }
            } while (cb != null);

            // Reposting itself makes the poller run until removeCallbacks stops it in onResume or
            // onDestroy.
            mainHandler.postDelayed(this, 250);
        }
    };
    /**
     * Holds the latest FFmpeg statistics snapshot. It is written only inside queued tasks, so only
     * on the poller's thread.
     */
    public Statistics statistics;

    /**
     * The library calls apply off the main thread, so each snapshot is wrapped in a task and the
     * progress label is touched only when the poller runs it.
     */
    public void registerStatisticsCallback() {
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics newStatistics) {
                Callable<Object> task = new Callable<Object>() {
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        statistics = newStatistics;
                        updateProgress();
                        return null;
                    }
                };
                mainThreadTasks.add(task);
            }
        });
    }

    /**
     * Returns early before the first snapshot arrives and after resetStatistics has cleared it.
     */
    public void updateProgress() {
        if (statistics == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        }
        if (statistics.getTime() > 0) {
            // Progress is the processed output time as a share of the slice length, capped at 100.
            int progress = (int) Math.min(100, statistics.getTime() * 100L / Math.max(1, sliceInfo.getDuration()));
            // For 7500 ms processed of a 30000 ms slice, 750000 / 30000 = 25, shown as "25%". A
            // zero duration divides by 1 instead, and anything above 100 is capped.
            String progressLabel = progress + "%";
            progressText.setText(progressLabel);
        }
    }

    /**
     * Wires preparation, the range listener, the play button and completion for the video preview.
     * onCreate and onResume both call it.
     */
    public final void setupVideoPlayer() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Each range change stores the new bounds in sliceInfo, which buildMixCommand
                // later turns into the cut. Dragging the left thumb seeks the preview there.
                videoSeekBar.setSeekBarChangeListener(new DK_EditorVideoSliceSeekBar.SeekBarChangeListener() {
                    @Override
                    public void onRangeChanged(int timeFrom, int timeTo) {
                        if (videoSeekBar.getSelectedThumb() == 1) {
                            videoView.seekTo(videoSeekBar.getLeftProgress());
                        }

                        leftPointerText.setText(formatTime(timeFrom));
                        rightPointerText.setText(formatTime(timeTo));
                        sliceInfo.startTime = timeFrom;
                        sliceInfo.endTime = timeTo;

                        // If the song is playing, it is restarted from its own left bound so the
                        // audio lines up with the new video range.
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            try {
                                audioPlayer.seekTo(audioSeekBar.getLeftProgress());
                                audioSeekBar.setPlayingProgress(audioSeekBar.getLeftProgress());
                                audioPlayer.start();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                        // Mutes the video's own sound so the preview plays only the chosen song.
                        mp.setVolume(0, 0);
                    }
                });

                videoSeekBar.setMaxValue(mp.getDuration());
                // The left thumb is restored from sliceInfo.startTime, so a retained range
                // survives a configuration change; the right thumb is reset to the full length.
                videoSeekBar.setLeftProgress(sliceInfo.startTime);
                videoSeekBar.setRightProgress(mp.getDuration());
                videoSeekBar.setProgressMinDiff(0);
                // Positions the video at 100 ms so a frame near the start is displayed before
                // playback.
                videoView.seekTo(100);
            }
        });

        videoView.setVideoPath(sliceInfo.videoPath);
        fileNameText.setText(new File(sliceInfo.videoPath).getName());
        // Starts the audio first and then flips the icon flag. togglePlayback then pauses or
        // starts both players based on whether the video is actually playing.
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (audioPlayer != null) {
                    try {
                        audioPlayer.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (isVideoPlaying) {
                        playButton.setBackgroundResource(faces.funnyvideomaker.makefunnyvideo.R.drawable.btn_play_song);
                        isVideoPlaying = false;
                    } else {
                        playButton.setBackgroundResource(faces.funnyvideomaker.makefunnyvideo.R.drawable.btn_pause_song);
                        isVideoPlaying = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                togglePlayback();
            }
        });

        // At the end of the video, it rewinds to 0 and shows the play icon again.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                videoView.seekTo(0);
                playButton.setBackgroundResource(faces.funnyvideomaker.makefunnyvideo.R.drawable.btn_play_song);
                isVideoPlaying = false;
            }
        });
    }

    public void enqueueNoOp() {
        Callable<Object> task = new Callable<Object>() {
            public Object call() {
                return null;
            }
        };

        mainThreadTasks.add(task);
    }

    /**
     * Minutes come from TimeUnit, so 125000 ms gives 2, and %02d pads it to "02". The seconds
     * field comes from CommonUtils.remainingSeconds.
     */
    @SuppressLint("NewApi")
    public static String formatTime(long milliseconds) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                CommonUtils.remainingSeconds(TimeUnit.MILLISECONDS, milliseconds, TimeUnit.MINUTES, TimeUnit.MILLISECONDS.toSeconds(milliseconds)));
    }

    /**
     * Uses the same formula as formatTime; it fills the audio end label when the song is prepared.
     */
    @SuppressLint("NewApi")
    public static String formatDuration(long milliseconds) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                CommonUtils.remainingSeconds(TimeUnit.MILLISECONDS, milliseconds, TimeUnit.MINUTES, TimeUnit.MILLISECONDS.toSeconds(milliseconds)));
    }

    /**
     * Only shows the dialog; the percentage inside it is written later by updateProgress.
     */
    public void startProgress() {
        showProgressDialog();
    }

    public void startStatisticsListening() {
        Log.d("BackGround", "Video Tab Activated");
        registerStatisticsCallback();
    }

    /**
     * Clears both the stored snapshot and the library's statistics before each run, so a previous
     * mix's time does not show in the new one's progress.
     */
    public void resetStatistics() {
        statistics = null;
        Config.resetStatistics();
    }

    /**
     * Uses mixedVideoPath as the output to scan; any exception from starting the job is swallowed.
     */
    public void runCommand(String[] command) {
        try {
            executeCommandWithOutput(command, mixedVideoPath);
        } catch (Exception e) {
        }
    }

    /**
     * Resets statistics and starts FFmpeg asynchronously. The completion callback prints the
     * command output and queues a task for the main thread. Return code 0 scans the file,
     * dismisses the dialog and opens the player; any other code dismisses the dialog and shows a
     * failure toast, but only while the dialog is showing.
     */
    public void executeCommandWithOutput(final String[] command, final String outputPath) {
        try {
            resetStatistics();
            FFmpeg.executeAsync(command, new ExecuteCallback() {
                @Override
                public void apply(long executionId, final int returnCode) {
                    Config.printLastCommandOutput(Log.INFO);
                    enqueueNoOp();
                    Callable<Object> task = new Callable<Object>() {
                        public Object call() {
                            if (returnCode == 0) {
                                try {
                                    // Asks the media scanner to index the new file so other apps
                                    // can find it.
                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                            new StringBuilder().append("file ").append(path).append(" was scanned seccessfully: ").append(uri);
                                        }
                                    });
                                    System.gc();
                                    MediaScannerConnection.scanFile(activityContext, new String[]{mixedVideoPath}, new String[]{"mkv"}, null);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // navigateToPlayer starts the player with mixedVideoPath and
                                    // finishes; the finish() after it ends this activity again.
                                    navigateToPlayer();
                                    finish();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            } else if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                Toast.makeText(activityContext, "Mixing failed", Toast.LENGTH_SHORT).show();
                            }
                            return null;
                        }
                    };
                    mainThreadTasks.add(task);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Static, so it holds no reference to an activity and reads only the static views. The
     * updatePending flag keeps repeated scheduleUpdate calls to at most one queued message.
     */
    public static class SyncHandler extends Handler {
        public boolean updatePending = false;
        public Runnable updateRunnable = new JoinerCompleteRunner(this);

        public void scheduleUpdate() {
            if (!updatePending) {
                updatePending = true;
                SyncHandler.this.sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The flag is cleared first so a later scheduleUpdate can queue a new message.
            updatePending = false;
            videoSeekBar.setPlayingProgress(videoView.getCurrentPosition());
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                try {
                    audioSeekBar.setPlayingProgress(audioPlayer.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With a right bound of 20000 ms, a position of 20040 ms pauses the video and the
            // song, and the method returns without reposting. Otherwise, it reposts itself and
            // checks again.
            if (!videoView.isPlaying() || videoView.getCurrentPosition() >= videoSeekBar.getRightProgress()) {
                try {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        isVideoPlaying = false;
                    }
                    videoSeekBar.setSliceBlocked(false);
                    videoSeekBar.removePlayingThumb();
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        audioSeekBar.setSliceBlocked(false);
                        audioSeekBar.removePlayingThumb();
                    }
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            // While playback continues, updateRunnable is posted to this handler again every 50
            // ms.
            postDelayed(updateRunnable, 50);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the picker launched with 1409 is read. "key" gives the
        // display name and "keypath" the file, and setting audioPath lets the Done item mix.
        if (requestCode == 1409 && resultCode == RESULT_OK) {
            audioSelectLayout.setVisibility(View.VISIBLE);
            audioName = data.getStringExtra("key");
            String audio_path = data.getStringExtra("keypath");
            Log.d("gsdftredh", CommonUtils.newBuilder("   ").append(audioName).toString());
            Log.d("gsdftredh 222 ", "   " + audio_path);
            audioPath = audio_path;
            audioNameText.setText(audioName);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(faces.funnyvideomaker.makefunnyvideo.R.menu.menu_picker, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The teardown runs only when the static videoView is this activity's own view. An older
        // instance destroyed after a newer one was created therefore leaves the newer instance's
        // shared views alone.
        if (videoView == findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.videoView1)) {
            syncHandler.removeCallbacksAndMessages(null);
            syncHandler.updatePending = false;
            // Stops the poller and removes the statistics callback so neither keeps running for a
            // finished activity.
            mainHandler.removeCallbacks(taskPoller);
            Config.enableStatisticsCallback(null);
            if (audioPlayer != null) {
                audioPlayer.release();
                audioPlayer = null;
            }
            audioSelectLayout = null;
            addButtonLayout = null;
            audioSeekBar = null;
            audioEndText = null;
            audioNameText = null;
            playButton = null;
            videoSeekBar = null;
            videoView = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a new non-cancelable, full-screen dialog on each call and binds progressText to its
     * label, starting at "0%", so updateProgress has a label to write to.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new Dialog(this);
            View dialogView = getLayoutInflater().inflate(faces.funnyvideomaker.makefunnyvideo.R.layout.mbyp_magic_dialog_createvideo, null);
            progressDialog.setContentView(dialogView);
            progressText = dialogView.findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.txtProgress);
            TextView waitText = dialogView.findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.txtWait);
            progressText.setText("0%");
            LinearLayout bannerView = (LinearLayout) dialogView.findViewById(faces.funnyvideomaker.makefunnyvideo.R.id.llBanner);
            // Loads a banner ad into the dialog's llBanner container.
            AdsHelper.loadBannerAd(this, bannerView);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                progressDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                // Hides the navigation bar in sticky immersive mode; a failure is caught and
                // printed so the dialog still shows.
                progressDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String tempOutputPath;

    /**
     * Stores a timestamped path in AppPaths.tempDir in tempOutputPath, then builds and runs the
     * mix. The FFmpeg output itself is written to mixedVideoPath.
     */
    public void prepareOutputAndMix() {
        try {
            String outputName = generateOutputFileName();

            tempOutputPath = new File(AppPaths.tempDir, outputName).getAbsolutePath();
            buildMixCommand();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String generateOutputFileName() {
        // Uses English month abbreviations and a fixed pattern, so the name does not depend on the
        // device locale.
        return CommonUtils.newBuilder("video_").append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date())).append(".mp4").toString();
    }

    public void navigateToPlayer() {
        launchVideoPlayer();
    }

    /**
     * Passes the result under the "song" key, clears activities above an existing player, and
     * finishes this activity.
     */
    public void launchVideoPlayer() {
        Intent intent = new Intent(getApplicationContext(), DK_EditorVideoPlayer.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("song", mixedVideoPath);
        startActivity(intent);
        finish();
    }

    /**
     * While the video plays, this pauses it and the song, blocks the slice bar and returns.
     * Otherwise, it restarts the video at the left bound and starts the sync loop. The song is
     * sought to its left bound only if it is already playing, which the play button's
     * audioPlayer.start() usually ensures.
     */
    public void togglePlayback() {
        if (videoView.isPlaying()) {
            try {
                videoView.pause();
                videoSeekBar.setSliceBlocked(true);
                videoSeekBar.removePlayingThumb();

                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    try {
                        audioPlayer.pause();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                // This return keeps the start branch from running after a pause; if pausing
                // throws, control falls through and playback restarts.
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        videoView.seekTo(videoSeekBar.getLeftProgress());
        videoView.start();
        videoSeekBar.setPlayingProgress(videoSeekBar.getLeftProgress());
        syncHandler.scheduleUpdate();
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            try {
                audioPlayer.seekTo(audioSeekBar.getLeftProgress());
                audioSeekBar.setPlayingProgress(audioSeekBar.getLeftProgress());
                audioPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Display name from the picker's "key" extra; onResume also shows it in the audio panel.
     */
    public String audioName;
    /**
     * Set up in onCreate; the mix progress itself uses progressDialog.
     */
    public Dialog processingDialog;
}
