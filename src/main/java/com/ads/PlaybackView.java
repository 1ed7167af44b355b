// Music panel of the particle maker: lists the songs shipped under assets/musics, plays the tapped one
// looped and hands it (path + player) to its PlaybackListener; the button pauses/resumes it.
package com.ads;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import faces.funnyvideomaker.makefunnyvideo.R;

/**
 * context and listener may be set by whoever creates the fragment; onCreateView fills in only the
 * ones still null from the host activity.
 */
public class PlaybackView extends Fragment {
    public interface PlaybackListener {
        void onMusicSelected(String path, boolean fromAssets);

        void setMediaPlayer(MediaPlayer player);
    }

    public Context context;
    public PlaybackListener listener;
    public MediaPlayer mediaPlayer;
    public ImageView playButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the hosting activity when no context was handed in before the view was
        // built.
        if (context == null) {
            context = getActivity();
        }
        // The activity becomes the listener only if it implements PlaybackListener; otherwise song
        // picks are played but not reported.
        if (listener == null && getActivity() instanceof PlaybackListener) {
            listener = (PlaybackListener) getActivity();
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.btn_play_song);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any song has been picked there is no player, so the button does nothing.
                if (mediaPlayer == null) {
                    return;
                }
                // The icon is switched together with the player state, so it always shows the
                // action the next tap will take.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setImageResource(R.drawable.btn_play_song);
                } else {
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.btn_pause_song);
                }
            }
        });
        root.addView(playButton);
        String[] names;
        try {
            // A failure to list the folder is treated as having no songs, leaving an empty list.
            names = context.getAssets().list("musics");
        } catch (IOException e) {
            names = new String[0];
        }
        // A final copy is needed so the anonymous click listener can read the names.
        final String[] songs = names;
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, songs));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Asset paths are relative to the assets root, for example "musics/song.mp3".
                play("musics/" + songs[position]);
            }
        });
        root.addView(list);
        return root;
    }

    public void play(String assetPath) {
        try {
            // One player is kept for all picks; reset returns it to the idle state, the only state
            // in which setDataSource may be called again.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            // openFd works only for assets stored uncompressed in the APK; for others it throws,
            // which the catch below only logs.
            AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
            try {
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                // The descriptor may be closed once setDataSource has returned, as the player does
                // not need it after that.
                fd.close();
            }
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
            // prepareAsync returns at once; the player is not ready to start until
            // MusicPreparedListener is called.
            mediaPlayer.prepareAsync();
            if (listener != null) {
                // The listener hears of the pick right away, before preparing finishes, and gets
                // the same player instance on every pick.
                listener.onMusicSelected(assetPath, true);
                listener.setMediaPlayer(mediaPlayer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // The player is released with the fragment and the field cleared, so a later play
            // would build a new player instead of using a released one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
