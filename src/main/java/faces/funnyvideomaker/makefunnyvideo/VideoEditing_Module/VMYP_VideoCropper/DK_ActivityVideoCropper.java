/*
 * Lets the user pick one of four aspect ratios and re-encodes the whole video with ffmpeg-style
 * arguments built by buildCommand. onCreate hides the trim bar of the shared layout, adds the
 * ratio choices and prepares a processing dialog. Done pauses playback, takes an output path,
 * looks up the chosen ratio, and hands the command, the dialog and a DK_EditorVideoPlayer intent
 * to DK_EditorCommandRunner.run.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoCropper;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.PlayPauseClickListener;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorCommandRunner;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoPlayer;

import java.io.File;

/**
 * Video crop tool: the video from the "path" extra cut to the largest centred frame of the chosen shape (1:1, 16:9,
 * 9:16, 4:5); Done writes Documents/VEditor/<VideoCroper>/crop_HHmmss.mp4 and plays it.
 */
public class DK_ActivityVideoCropper extends AppCompatActivity {
    /**
     * Row i must match the i-th label passed to addChoices in onCreate, because the chosen index
     * selects the row; reorder both together.
     */
    public static final int[][] RATIOS = {{1, 1}, {16, 9}, {9, 16}, {4, 5}};
    public String videoPath;
    public VideoView videoView;
    public ImageView playButton;
    public RadioGroup ratioGroup;
    public Dialog processingDialog;

    /** Centre crop to ratio w:h (even sizes, as the encoder needs). */
    public static String[] buildCommand(String input, String output, int w, int h) {
        // Width is the smaller of the full width and the width the ratio allows at full height,
        // and height is chosen the same way; each is rounded down to an even number. A 1920x1080
        // input at 9:16 gives min(1920, 607.5) = 607.5, so trunc(303.75) * 2 = 606 wide, and
        // min(1080, 3413) = 1080 high.
        String crop = "crop='trunc(min(iw,ih*" + w + "/" + h + ")/2)*2':'trunc(min(ih,iw*" + h + "/" + w + ")/2)*2'";
        return new String[]{"-y", "-i", input, "-vf", crop, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", output};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbyp_activity_video_cutter);
        DK_EditorCommandRunner.setupToolbar(this, "Video Croper");
        videoPath = getIntent().getStringExtra("path");
        if (videoPath == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.Filename)).setText(new File(videoPath).getName());
        // The crop always covers the whole video, so the range bar of the shared layout is hidden.
        findViewById(R.id.seek_bar1).setVisibility(View.GONE);
        videoView = findViewById(R.id.videoView1);
        playButton = findViewById(R.id.buttonply1);
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        ratioGroup = DK_EditorCommandRunner.addChoices((LinearLayout) findViewById(R.id.options), "1:1", "16:9", "9:16", "4:5");
        processingDialog = DK_EditorCommandRunner.processingDialog(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setBackgroundResource(R.drawable.btn_play_song);
            }
        });
        videoView.setVideoPath(videoPath);
    }

    /**
     * Pauses a running video and otherwise resumes from the current position; the button image is
     * not changed here.
     */
    public void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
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
            videoView.pause();
            String output = DK_EditorCommandRunner.outputPath(this, R.string.VideoCroper, "crop", ".mp4");
            // The value of choice(ratioGroup) is used directly as a RATIOS row, so it must lie in
            // 0..3.
            int[] ratio = RATIOS[DK_EditorCommandRunner.choice(ratioGroup)];
            DK_EditorCommandRunner.run(this, processingDialog, buildCommand(videoPath, output, ratio[0], ratio[1]), output,
                    new Intent(this, DK_EditorVideoPlayer.class).putExtra("song", output));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
