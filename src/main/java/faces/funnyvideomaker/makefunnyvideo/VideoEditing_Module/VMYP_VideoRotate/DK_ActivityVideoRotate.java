/*
 * Trims the video to a range and turns it a quarter, half or three-quarter turn, re-encoding with
 * ffmpeg-style arguments. The playing flag drives the preview: updatePlayState starts at
 * startMillis and posts tick, which moves the seek bar's playing mark every 50 ms and acts at
 * endMillis. onStop removes tick and onStart posts it again. VideoRotatePreparedListener receives
 * the activity when the video is prepared, and Done hands buildCommand's arguments, the dialog and
 * a DK_EditorVideoPlayer intent to DK_EditorCommandRunner.run.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoRotate;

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

import com.ads.VideoRotatePreparedListener;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorCommandRunner;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;

import java.io.File;
import java.util.Locale;

/**
 * Video rotate tool: the video from the "path" extra, a trim range and an angle (90, 180, 270 degrees clockwise);
 * Done writes Documents/VEditor/<VideoRotate>/rotate_HHmmss.mp4 and plays it.
 */
public class DK_ActivityVideoRotate extends AppCompatActivity {

    public static class TrimRange {
        public int start;
        public int end;
    }

    public String videoPath;
    public DK_EditorVideoSliceSeekBar seekBar;
    public VideoView videoView;
    public TextView startTimeView;
    public TextView endTimeView;
    public String startTimeText;
    public String durationText;
    public TrimRange trimRange = new TrimRange();
    /**
     * Range in milliseconds used by the preview and by Done; the preview also starts at
     * startMillis.
     */
    public int startMillis;
    public int endMillis;
    public ImageView playButton;
    /**
     * True while the preview should run; tick posts itself again only while this is set.
     */
    public boolean playing;
    public RadioGroup angleGroup;
    public Dialog processingDialog;
    public final Handler handler = new Handler();
    /**
     * Polls every 50 ms and moves the playing mark. Once the position reaches endMillis it
     * triggers the play button's click instead of posting again, so the polling ends.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seekBar.setPlayingProgress(videoView.getCurrentPosition());
            if (playing && videoView.getCurrentPosition() >= endMillis) {
                playButton.performClick();
            } else if (playing) {
                handler.postDelayed(this, 50);
            }
        }
    };

    /** Milliseconds as "HH:mm:ss" (withHours) or "mm:ss". */
    public static String formatTime(int millis, boolean withHours) {
        int s = millis / 1000;
        // Example 3725000 ms: s = 3725 gives "01:02:05" with hours and "62:05" without, since
        // minutes are then not wrapped.
        return withHours ? String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60) : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Trim to [startMs, endMs) and turn by transpose: 0 = 90, 1 = 180, 2 = 270 degrees clockwise. */
    public static String[] buildCommand(String input, String output, int startMs, int endMs, int angle) {
        // transpose=1 turns 90 degrees clockwise and transpose=2 turns 90 degrees
        // counter-clockwise, the same as 270 clockwise; two of them make 180. Any angle other than
        // 0 or 1 falls to the last branch.
        String filter = angle == 0 ? "transpose=1" : angle == 1 ? "transpose=2,transpose=2" : "transpose=2";
        return new String[]{"-y", "-ss", DK_EditorCommandRunner.seconds(startMs), "-t", DK_EditorCommandRunner.seconds(endMs - startMs), "-i", input,
                "-vf", filter, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", output};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbyp_activity_video_cutter);
        DK_EditorCommandRunner.setupToolbar(this, "Video Rotate");
        videoPath = getIntent().getStringExtra("path");
        if (videoPath == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.Filename)).setText(new File(videoPath).getName());
        seekBar = findViewById(R.id.seek_bar1);
        videoView = findViewById(R.id.videoView1);
        startTimeView = findViewById(R.id.left_pointer);
        endTimeView = findViewById(R.id.right_pointer);
        playButton = findViewById(R.id.buttonply1);
        // Label order must match buildCommand's angle codes 0, 1, 2, because the chosen index is
        // passed on as the angle.
        angleGroup = DK_EditorCommandRunner.addChoices((LinearLayout) findViewById(R.id.options), "90°", "180°", "270°");
        processingDialog = DK_EditorCommandRunner.processingDialog(this);
        videoView.setOnPreparedListener(new VideoRotatePreparedListener(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                playButton.setBackgroundResource(R.drawable.btn_play_song);
            }
        });
        videoView.setVideoPath(videoPath);
    }

    public void updatePlayState() {
        if (playing) {
            // Playback always restarts from the range start, not from the last pause position.
            videoView.seekTo(startMillis);
            videoView.start();
            handler.post(tick);
        } else {
            videoView.pause();
            seekBar.removePlayingThumb();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posts tick again on return during playback, since onStop removed it.
        if (playing) {
            handler.post(tick);
        }
    }

    @Override
    public void onStop() {
        // Stops polling while the screen is not visible, so tick does not touch the player in the
        // background.
        handler.removeCallbacks(tick);
        super.onStop();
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
            // A running preview first goes through the play button's click, the same path tick
            // uses at the range end.
            if (playing) {
                playButton.performClick();
            }
            String output = DK_EditorCommandRunner.outputPath(this, R.string.VideoRotate, "rotate", ".mp4");
            DK_EditorCommandRunner.run(this, processingDialog, buildCommand(videoPath, output, startMillis, endMillis, DK_EditorCommandRunner.choice(angleGroup)),
                    output, new Intent(this, DK_EditorVideoPlayer.class).putExtra("song", output));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
