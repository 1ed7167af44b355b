/*
 * Plays the audio file whose path comes in the "song" extra as soon as the screen opens, and lets
 * one button pause and resume it. onCreate prepares the MediaPlayer synchronously and closes the
 * screen if there is no path or the file cannot be played. The completion listener and the button
 * swap the play and pause images to match the player, and onDestroy releases it.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;

/**
 * Plays an audio result (Video to MP3), given as the path in the "song" extra; the button plays and pauses it.
 */
public class DK_EditorAudioPlayer extends AppCompatActivity {
    public String audioPath;
    public MediaPlayer mediaPlayer;
    public ImageView playButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbyp_activity_editor_audio_player);
        audioPath = getIntent().getStringExtra("song");
        // With no path the screen closes before any player is made, which leaves mediaPlayer null
        // for onDestroy.
        if (audioPath == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.Filename)).setText(new File(audioPath).getName());
        playButton = findViewById(R.id.buttonply1);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            // prepare() blocks until the file is ready, so start() may follow at once; a bad path
            // or unreadable file lands in the catch.
            mediaPlayer.prepare();
            mediaPlayer.start();
            playButton.setBackgroundResource(R.drawable.btn_pause_song);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to play this audio file", Toast.LENGTH_SHORT).show();
            finish();
            // Returning skips both listeners, so the button never acts on a player that failed to
            // prepare.
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setBackgroundResource(R.drawable.btn_play_song);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause or start in a state the player does not allow throws
                // IllegalStateException; it is logged and the image stays as it was.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playButton.setBackgroundResource(R.drawable.btn_play_song);
                    } else {
                        mediaPlayer.start();
                        playButton.setBackgroundResource(R.drawable.btn_pause_song);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Null only when onCreate returned for a missing path; a player whose prepare failed is
        // still released here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
