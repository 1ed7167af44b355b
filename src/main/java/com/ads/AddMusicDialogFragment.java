/*
 * Previews one song in a full-screen dialog before it is chosen. onCreateDialog looks for the song
 * in the mp3 folder under coverGridPath, under the name formed by the last segment of audioUrl. If
 * the file is there, it plays through the shared AudioPlayer; if not, MusicDownloadTask saves it
 * there with a percentage display and plays it on success. Either path sets isAudioReady, which
 * gates the Create button that passes the file path to the MusicSelectListener. The four-argument
 * constructor must run before onCreateDialog, because onCreateDialog reads audioUrl.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_VideoMakerActivity;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

/**
 * Suppresses the lint rule against fragments with non-default constructors, which this class uses
 * to receive its song and listener.
 */
@SuppressLint("ValidFragment")
public class AddMusicDialogFragment extends BaseDialog {

    public ImageView cancelButton, createButton, playButton, pauseButton;
    public MusicSelectListener listener;
    /**
     * Expected size in bytes; the download divides by it for its percentage, and a zero makes that
     * division throw, which ends up reported as a failed download.
     */
    public int expectedLength;
    public AudioPlayer player;
    public String audioName;
    /**
     * The static views and animation are shared by all instances, and each onCreateDialog
     * overwrites them with its own dialog's views.
     */
    public static RelativeLayout ringLayout;
    public static ImageView selectSongImage;
    public ProgressBar progressBar;
    public TextView percentageText;
    public Dialog dialog;
    public MusicDownloadTask downloadTask;
    public static SeekBar seekBar;
    public String audioUrl;
    /**
     * Becomes true when the file is already on disk or the download succeeds; until then a Create
     * click only stops playback.
     */
    public Boolean isAudioReady = false;
    public static Animation rotateAnimation;

    /**
     * The system recreates the dialog through this constructor after a rotation or a restart;
     * BaseDialog then closes it, as it has lost its song and listener.
     */
    public AddMusicDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature has to come before setContentView below, or the window throws.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);

        CommonUtils.setWindowColor(Color.TRANSPARENT, dialog.getWindow());
        dialog.setContentView(R.layout.dk_add_music_dialog);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final LinearLayout llBanner = (LinearLayout) dialog.findViewById(R.id.llBanner);
        ringLayout = (RelativeLayout) dialog.findViewById(R.id.rl_ring);
        selectSongImage = (ImageView) dialog.findViewById(R.id.img_selectsong);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressbar);
        percentageText = (TextView) dialog.findViewById(R.id.tv_percentage);
        seekBar=(SeekBar)dialog.findViewById(R.id.seekBar2);

        cancelButton = (ImageView) dialog.findViewById(R.id.btn_cancel);
        createButton = (ImageView) dialog.findViewById(R.id.btn_create);
        playButton = (ImageView) dialog.findViewById(R.id.iv_play);
        pauseButton = (ImageView) dialog.findViewById(R.id.iv_pause);
        TextView audioTypeText = (TextView) dialog.findViewById(R.id.tv_audioname);

        CommonUtils.setWindowColor(Color.TRANSPARENT, dialog.getWindow());
        // Replaces the WRAP_CONTENT height set above, so the dialog covers the whole screen
        // without dimming what lies behind it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // From API 28 the window may extend past the screen limits and into a short-edge display
        // cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        try {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);

        ViewUtils.animateButton(getActivity(), createButton);

        // Both branches below read or write files in this folder, so it is created first.
        File musicdownaloadDirectory = new File(MainMagicFragmnet.coverGridPath + "/mp3/");
        if (!musicdownaloadDirectory.exists()) {
            musicdownaloadDirectory.mkdirs();
        }

        File file = new File(audioUrl);
        // The local name is the text after the last slash of audioUrl, so a url ending in
        // /songs/abc.mp3 maps to coverGridPath/mp3/abc.mp3.
        File filePath=new File(MainMagicFragmnet.coverGridPath + "/mp3/" +file.getName());
        if (filePath.exists()) {

            // Stops a player this instance already holds before the shared player is prepared
            // again.
            if (player != null) {
                try {
                    player.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            progressBar.setVisibility(View.GONE);
            percentageText.setVisibility(View.GONE);
            if (seekBar!=null && playButton!=null && pauseButton!=null) {
                Log.e("WWWW","Not Empty");
                // Lazily creates the shared player; every dialog reuses the same
                // AudioPlayer.instance.
                if (AudioPlayer.instance == null) {
                    AudioPlayer.instance = new AudioPlayer();
                }
                AudioPlayer musicPlayer = AudioPlayer.instance;
                // The file is prepared before the seek bar and buttons are attached and playback
                // starts.
                musicPlayer.prepare(getActivity(), Uri.fromFile(filePath));
                musicPlayer.setSeekBar(seekBar);
                musicPlayer.setPlayButton(playButton);
                musicPlayer.setPauseButton(pauseButton);
                player = musicPlayer;
                musicPlayer.play();
            }
            progressBar.setVisibility(View.GONE);
            // Set even when the view check above skipped playback, so Create can still select the
            // cached file.
            isAudioReady = true;
        } else {
            Log.e("WWWW","Empty");
            // Spaces are encoded only for the request; the local name was taken from the unencoded
            // url above, so the saved file keeps its spaces and matches filePath.
            audioUrl=audioUrl.replace(" ","%20");
            String mUrl = audioUrl;
            int mExpectedLength = expectedLength;

            // The task writes straight to the path checked above, so a finished download is found
            // as cached the next time.
            downloadTask = new MusicDownloadTask(this, mUrl, mExpectedLength, MainMagicFragmnet.coverGridPath + "/mp3/" + file.getName());
            downloadTask.execute();
        }

        // Same path as filePath; the Create handler reports it once isAudioReady is true.
        File audio = new File(filePath.getAbsolutePath());

        audioTypeText.setText(audioName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongPickerFragment.playbackPosition = SongPickerFragment.playbackState;
                // Stops whatever AudioPlayer.getInstance returns, whether or not this dialog
                // started playback.
                AudioPlayer.getInstance().stop();

                try {

                    if (downloadTask != null) {
                        try {
                            // The partial file is deleted here only while the task runs; after a
                            // successful cancel, onCancelled deletes it as well.
                            if (downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                                try {
                                    File partialFile = new File(MainMagicFragmnet.coverGridPath + "/mp3/" + file.getName());
                                    if (partialFile.exists()) {
                                        try {
                                            partialFile.delete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // cancel(true) also interrupts the background thread if it is still
                            // running.
                            downloadTask.cancel(true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (player != null) {
                        try {
                            player.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The listener hears onCancel before dismiss, and dismissing triggers
                    // onDismiss, which repeats the cancel and the stop.
                    listener.onCancel();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // These static views in DK_VideoMakerActivity are reset on every Create click,
                // even when the audio is not ready yet.
                DK_VideoMakerActivity.songIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_partical));
                DK_VideoMakerActivity.songText.setTextColor(getResources().getColor(R.color.gray_text));


                try {

                    createButton.clearAnimation();
                    if (player != null) {
                        try {
                            player.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // While a download is still running, or after it failed, the click does
                    // nothing more and the dialog stays open; otherwise closing is left to the
                    // listener, which receives the dialog.
                    if (isAudioReady) {
                        try {
                            AppConstants.selectedAudioPath = audio.getAbsolutePath();
                            // The same path is passed as both audioPath and imgName.
                            listener.onSelected(dialog, audio.getAbsolutePath(), audio.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return dialog;
    }

    /**
     * Stores the song details that onCreateDialog needs; audioUrl must not be null, because new
     * File(audioUrl) there throws on null.
     */
    @SuppressLint("ValidFragment")
    public AddMusicDialogFragment(String audioName, int audioLength, String audioUrl, MusicSelectListener listener) {
        this.audioName = audioName;
        this.expectedLength = audioLength;
        this.listener = listener;
        this.audioUrl = audioUrl;
    }

    /**
     * Runs for every dismissal, including both button paths: cancelling the task makes onCancelled
     * delete its partial file, and the player is stopped again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (downloadTask != null) {
            downloadTask.cancel(true);
        }

        try {
            if (player != null) {
                try {
                    player.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome: onCancel from the Cancel button, and onSelected with the dialog and
     * the saved file path from Create.
     */
    public interface MusicSelectListener {
        void onCancel();

        void onSelected(Dialog dialog, String audioPath, String imgName);
    }

    /**
     * Inner class, so its callbacks update the enclosing dialog's views and fields directly; owner
     * supplies only the context for the failure toast.
     */
    @SuppressLint("StaticFieldLeak")
    public class MusicDownloadTask extends AsyncTask<String, String, String> {
        public String Url;
        public int expectedLength;
        public String outputPath;
        /**
         * Starts true and turns false on any exception in doInBackground; onPostExecute reads it
         * on the main thread.
         */
        public Boolean succeeded = true;
        public final AddMusicDialogFragment owner;


        public MusicDownloadTask(AddMusicDialogFragment owner, String Url, int expectedLength, String outputPath) {
            this.owner = owner;

            this.succeeded = true;
            this.Url = Url;
            this.expectedLength = expectedLength;
            this.outputPath = outputPath;
        }

        /**
         * Called on the main thread instead of onPostExecute once the task is cancelled, and
         * removes whatever part of the file was written.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();

            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Ignores its varargs and uses the fields instead. Bytes are copied in 1024-byte chunks
         * with one percentage published per chunk: with expectedLength 2,000,000, after 500,000
         * bytes it reports 25, and a file larger than expected goes past 100.
         */
        @Override
        public String doInBackground(String... aurl) {
            Log.e("WWWW", "LMYP doInBackground : " + Url);
            try {
                URL url = new URL(Url);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();

                int fileLength = expectedLength;
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     FileOutputStream output = new FileOutputStream(outputPath)) {
                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // total is a long, so total * 100 does not overflow for files above about
                        // 21 MB.
                        publishProgress("" + (int) ((total * 100) / fileLength));
                        output.write(data, 0, count);
                    }

                    output.flush();
                }

            } catch (Exception e) {
                // Any failure, from connecting to writing, marks the task failed and removes the
                // partial file; null is returned in every case.
                try {
                    this.succeeded = false;
                } catch (Exception e1) {
                    e.printStackTrace();
                }
                new File(outputPath).delete();
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);

            // The value was formatted as a whole number in doInBackground, so it parses back
            // cleanly.
            percentageText.setText(Integer.parseInt(progress[0]) + "%");

        }

        /**
         * On success this marks the audio ready, swaps the progress views for the pause button and
         * plays the file through the shared player; on failure only a toast is shown and
         * isAudioReady stays false.
         */
        @Override
        public void onPostExecute(String unused) {
            super.onPostExecute(unused);

            if (this.succeeded) {
                File file = new File(outputPath);

                isAudioReady = true;

                progressBar.setVisibility(View.GONE);
                percentageText.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                Log.e("WWWW","onPostExecute = "+pauseButton.getVisibility());


                // A file that was deleted in the meantime is not played.
                if (file.exists()) {
                    try {
                        Log.e("WWWW","Play Music");
                        AudioPlayer musicPlayer = AudioPlayer.getInstance();
                        musicPlayer.prepare(getActivity(), Uri.fromFile(file));
                        musicPlayer.setSeekBar(seekBar);
                        musicPlayer.setPlayButton(playButton);
                        musicPlayer.setPauseButton(pauseButton);
                        player = musicPlayer;
                        musicPlayer.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(owner.getContext(), "Can't Play Audio" + Url, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
