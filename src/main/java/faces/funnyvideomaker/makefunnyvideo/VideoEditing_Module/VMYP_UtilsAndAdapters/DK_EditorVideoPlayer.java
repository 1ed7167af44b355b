/*
 * Plays the video file named by the "song" extra in a VideoView and starts it on its own once it
 * is prepared, while the back control closes the screen. The play button, the prepared and
 * completion callbacks and onPause all swap the button image between play and pause, so the image
 * follows whether the video is running. Listeners are attached before setVideoPath, which begins
 * preparation.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;

/**
 * Plays a video tool's result, given as the path in the "song" extra; the button plays and pauses it.
 */
public class DK_EditorVideoPlayer extends AppCompatActivity {
    public String videoPath;
    public VideoView videoView;
    public ImageView playButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbyp_activity_editor_video_player);
        videoPath = getIntent().getStringExtra("song");
        // Without a path there is nothing to play, and the early return leaves videoView and
        // playButton null.
        if (videoPath == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.Filename)).setText(new File(videoPath).getName());
        videoView = findViewById(R.id.videoView1);
        playButton = findViewById(R.id.buttonply1);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's own state decides the toggle rather than a flag, so the toggle
                // stays right after the automatic start and after completion.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setBackgroundResource(R.drawable.btn_play_song);
                } else {
                    videoView.start();
                    playButton.setBackgroundResource(R.drawable.btn_pause_song);
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                playButton.setBackgroundResource(R.drawable.btn_pause_song);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setBackgroundResource(R.drawable.btn_play_song);
            }
        });
        // Called last so the prepared and completion listeners are already registered when
        // preparation finishes.
        videoView.setVideoPath(videoPath);
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView is still null when onCreate returned early for a missing path.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setBackgroundResource(R.drawable.btn_play_song);
        }
    }
}
