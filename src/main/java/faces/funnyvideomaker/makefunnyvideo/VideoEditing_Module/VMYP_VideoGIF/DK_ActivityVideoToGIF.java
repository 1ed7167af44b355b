/*
 * Serves two tools picked by AppConfig.editMode: 7 takes one frame as an image, and any other
 * value makes a GIF. The range is held in videoPlayerState in milliseconds. The play button starts
 * the preview at its start, and Done passes start and stop to buildCommand. On Done the mode also
 * picks the output folder string, the name prefix and the extension. DK_EditorCommandRunner.run
 * then receives the command together with a DK_ActivityGIFPreview intent that carries the output
 * path.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoGIF;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.AppConfig;
import com.ads.GifPreparedListener;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorCommandRunner;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorVideoSliceSeekBar;

import java.io.File;
import java.util.Locale;

/**
 * Video to GIF (mode 12) / Video to Image (mode 7): the video from the "path" extra and a range; Done writes the range
 * as a GIF (10 fps, 320 px wide) or the range's first frame as a JPEG under Documents/VEditor/<VideoToGIF|VideoToImage>
 * and opens DK_ActivityGIFPreview with it.
 */
public class DK_ActivityVideoToGIF extends AppCompatActivity {

    /**
     * Selected range in milliseconds: start is where the preview and the output begin, and stop is
     * where the GIF ends.
     */
    public static class VideoPlayerState {
        public int start;
        public int stop;
    }

    public String videoPath;
    public VideoView videoView;
    public DK_EditorVideoSliceSeekBar videoSliceSeekBar;
    public TextView textViewLeft;
    public TextView textViewRight;
    public TextView textViewDuration;
    public ImageView playButton;
    public String startTime;
    public String endTime;
    public VideoPlayerState videoPlayerState = new VideoPlayerState();
    public Dialog processingDialog;

    public static String formatTime(int millis) {
        // Only whole seconds count: 65999 ms gives s = 65 and "01:05". Minutes are not wrapped, so
        // 3725000 ms gives "62:05".
        int s = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Mode 7: one JPEG frame at startMs; otherwise a GIF of [startMs, stopMs). */
    public static String[] buildCommand(int mode, String input, String output, int startMs, int stopMs) {
        if (mode == 7) {
            // Putting -ss before -i seeks in the input, then a single frame is written; stopMs is
            // ignored in this mode.
            return new String[]{"-y", "-ss", DK_EditorCommandRunner.seconds(startMs), "-i", input, "-vframes", "1", output};
        }
        // The length given to -t is stopMs - startMs, so a 2000..5000 range takes 3000 ms of
        // video. fps=10 keeps ten frames per second, and scale=320:-1 sets a 320 px width with the
        // height following the aspect ratio.
        return new String[]{"-y", "-ss", DK_EditorCommandRunner.seconds(startMs), "-t", DK_EditorCommandRunner.seconds(stopMs - startMs), "-i", input,
                "-vf", "fps=10,scale=320:-1", output};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbyp_activity_video_cutter);
        // The mode is read here for the title and again at Done for the output, so each follows
        // the value it has at that moment.
        DK_EditorCommandRunner.setupToolbar(this, AppConfig.editMode == 7 ? "Video To Image" : "Video To GIF");
        videoPath = getIntent().getStringExtra("path");
        if (videoPath == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.Filename)).setText(new File(videoPath).getName());
        videoView = findViewById(R.id.videoView1);
        videoSliceSeekBar = findViewById(R.id.seek_bar1);
        textViewLeft = findViewById(R.id.left_pointer);
        textViewRight = findViewById(R.id.right_pointer);
        textViewDuration = findViewById(R.id.dur);
        playButton = findViewById(R.id.buttonply1);
        processingDialog = DK_EditorCommandRunner.processingDialog(this);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setBackgroundResource(R.drawable.btn_play_song);
                } else {
                    // Each start seeks back to the range start, so pressing play after a pause
                    // replays from there instead of continuing.
                    videoView.seekTo(videoPlayerState.start);
                    videoView.start();
                    playButton.setBackgroundResource(R.drawable.btn_pause_song);
                }
            }
        });
        videoView.setOnPreparedListener(new GifPreparedListener(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setBackgroundResource(R.drawable.btn_play_song);
            }
        });
        videoView.setVideoPath(videoPath);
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
            // Mode 7 selects the image folder, the prefix "image" and ".jpg"; other modes use
            // "gif" and ".gif", and the output format follows that extension.
            boolean image = AppConfig.editMode == 7;
            String output = DK_EditorCommandRunner.outputPath(this, image ? R.string.VideoToImage : R.string.VideoToGIF,
                    image ? "image" : "gif", image ? ".jpg" : ".gif");
            DK_EditorCommandRunner.run(this, processingDialog, buildCommand(AppConfig.editMode, videoPath, output, videoPlayerState.start, videoPlayerState.stop),
                    output, new Intent(this, DK_ActivityGIFPreview.class).putExtra("videourl", output).putExtra("isfrommain", true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
