/*
 * Lets the user pick a range of the video and a slow-down of 2x, 3x or 4x, then runs FFmpeg to
 * write the slowed clip and opens it in the player. onCreate reads the path, builds the range bar,
 * the speed choices and the processing dialog, and sizes the bar once the video is prepared. While
 * isPlaying is true, updatePlayback starts from the left edge and posts tick, which moves the
 * playing thumb every 50 ms and presses the play button at the right edge. Done stops playback,
 * builds the command from the bar's edges and the chosen level, and hands it to the command
 * runner.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_Slowmotion;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.PlayPauseClickListener2;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorCommandRunner;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoRotate.DK_ActivityVideoRotate;

import java.io.File;
import java.util.Locale;

/**
 * Slow motion tool: the video from the "videofilename" extra, a trim range and a slow-down (2x, 3x, 4x); Done writes
 * Documents/VEditor/<SlowMotionVideo>/slow_HHmmss.mp4 (picture and sound slowed alike) and plays it.
 */
public class DK_ActivitySlowMotionVideo extends AppCompatActivity {
    public String videoPath;
    public VideoView videoView;
    public DK_EditorVideoSliceSeekBar sliceSeekBar;
    public TextView leftPointer;
    public TextView rightPointer;
    public ImageView playPauseButton;
    public boolean isPlaying;
    public RadioGroup speedGroup;
    public Dialog processingDialog;
    /**
     * Created on the main thread, so tick runs there and may touch the views; onDestroy clears its
     * pending posts.
     */
    public final Handler handler = new Handler();
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            sliceSeekBar.setPlayingProgress(videoView.getCurrentPosition());
            // At the right edge the play button is pressed, the same path a user tap takes, rather
            // than pausing the video directly.
            if (isPlaying && videoView.getCurrentPosition() >= sliceSeekBar.getRightProgress()) {
                playPauseButton.performClick();
            } else if (isPlaying) {
                // Reposts only while playing, so once isPlaying is false the loop stops on its own
                // and leaves nothing queued.
                handler.postDelayed(this, 50);
            }
        }
    };

    /** Trim to [startMs, endMs) and play it `level` times slower: setpts for the picture, atempo steps (0.5 .. 1) for the sound. */
    public static String[] buildCommand(String input, String output, int startMs, int endMs, int level) {
        // Each atempo step is kept at 0.5 or above, so the factor is doubled into a chain: level 2
        // gives "atempo=0.5000", level 3 starts at 0.3333 and gives "atempo=0.5,atempo=0.6667"
        // (0.5 × 0.6667 ≈ 1/3), level 4 gives "atempo=0.5,atempo=0.5000".
        StringBuilder atempo = new StringBuilder();
        double factor = 1.0 / level;
        while (factor < 0.5) {
            atempo.append("atempo=0.5,");
            factor *= 2;
        }
        atempo.append(String.format(Locale.US, "atempo=%.4f", factor));
        // -ss and -t stand before -i, so they cut the input: start 1500 and end 4000 give "-ss
        // 1.500 -t 2.500"; setpts multiplies every frame time by level, so the picture stretches
        // as much as the sound.
        return new String[]{"-y", "-ss", DK_EditorCommandRunner.seconds(startMs), "-t", DK_EditorCommandRunner.seconds(endMs - startMs), "-i", input,
                "-filter:v", "setpts=" + level + ".0*PTS", "-filter:a", atempo.toString(), "-r", "15", "-vcodec", "mpeg4", "-b:v", "2500k", output};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbyp_activity_video_cutter);
        DK_EditorCommandRunner.setupToolbar(this, "Slow Motion Video");
        videoPath = getIntent().getStringExtra("videofilename");
        // Without the extra the screen closes before any view is looked up or any listener is set.
        if (videoPath == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.Filename)).setText(new File(videoPath).getName());
        videoView = findViewById(R.id.videoView1);
        sliceSeekBar = findViewById(R.id.seek_bar1);
        leftPointer = findViewById(R.id.left_pointer);
        rightPointer = findViewById(R.id.right_pointer);
        playPauseButton = findViewById(R.id.buttonply1);
        playPauseButton.setOnClickListener(new PlayPauseClickListener2(this));
        // The checked index plus 2 becomes the slow-down level at Done, so the label order
        // matters: "2x" is index 0, "4x" is index 2.
        speedGroup = DK_EditorCommandRunner.addChoices((LinearLayout) findViewById(R.id.options), "2x", "3x", "4x");
        processingDialog = DK_EditorCommandRunner.processingDialog(this);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                sliceSeekBar.setSeekBarChangeListener(new DK_EditorVideoSliceSeekBar.SeekBarChangeListener() {
                    @Override
                    public void onRangeChanged(int leftProgress, int rightProgress) {
                        // The video seeks only while thumb 1 is being moved, so the preview
                        // follows that edge; both time labels update for either thumb.
                        if (sliceSeekBar.getSelectedThumb() == 1) {
                            videoView.seekTo(leftProgress);
                        }
                        leftPointer.setText(DK_ActivityVideoRotate.formatTime(leftProgress, false));
                        rightPointer.setText(DK_ActivityVideoRotate.formatTime(rightProgress, false));
                    }
                });
                // The bar works in milliseconds of the prepared clip: its maximum and right edge
                // are the full duration, its left edge 0.
                sliceSeekBar.setMaxValue(mp.getDuration());
                sliceSeekBar.setLeftProgress(0);
                sliceSeekBar.setRightProgress(mp.getDuration());
                sliceSeekBar.setProgressMinDiff(1000);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                playPauseButton.setBackgroundResource(R.drawable.btn_play_song);
            }
        });
        // Set after both listeners, so they are in place before preparation can finish.
        videoView.setVideoPath(videoPath);
    }

    /**
     * Acts on whatever isPlaying holds now; playing always restarts from the left edge and starts
     * the tick loop, while pausing removes the playing thumb.
     */
    public void updatePlayback() {
        if (isPlaying) {
            videoView.seekTo(sliceSeekBar.getLeftProgress());
            videoView.start();
            handler.post(tick);
        } else {
            videoView.pause();
            sliceSeekBar.removePlayingThumb();
        }
    }

    @Override
    protected void onDestroy() {
        // Keeps a queued tick from reaching the video and bar after the screen is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.Done) {
            // Playback is stopped through the same button a user would press, before encoding
            // starts.
            if (isPlaying) {
                playPauseButton.performClick();
            }
            // A new name on each Done: "slow_" plus the current date and time and ".mp4", in the
            // SlowMotionVideo folder.
            String output = DK_EditorCommandRunner.outputPath(this, R.string.SlowMotionVideo, "slow", ".mp4");
            // This overload finishes the screen on success and opens the player on the new file;
            // on a non-zero return code only a toast shows and the screen stays.
            DK_EditorCommandRunner.run(this, processingDialog, buildCommand(videoPath, output, sliceSeekBar.getLeftProgress(), sliceSeekBar.getRightProgress(),
                    DK_EditorCommandRunner.choice(speedGroup) + 2), output, new Intent(this, DK_EditorVideoPlayer.class).putExtra("song", output));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
