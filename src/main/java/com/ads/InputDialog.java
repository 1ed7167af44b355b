// Download dialog of a lyric song: fetches the song's audio into AdManager.rootFolder/mp3 (if not there yet),
// then "Use" hands its path on (AdManager.outputFolder and ResultCallback.onSelect).
package com.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Lint's rule against fragment constructors with arguments is suppressed, because the song data
 * comes through the second constructor and not through arguments.
 */
@SuppressLint("ValidFragment")
public class InputDialog extends BaseDialog {

    public interface ResultCallback {
        void onSelect(Dialog dialog, String result, String id);
    }

    /**
     * audioSize is the expected byte count used for the percentage. At zero or less, no progress
     * is published.
     */
    public String name;
    public int audioSize;
    public String audioUrl;
    public ResultCallback callback;
    public File audioFile;
    /**
     * ready turns true only once the complete file sits at audioFile, and the Use button does
     * nothing before that.
     */
    public boolean ready;
    public ProgressBar progressBar;
    public TextView percentageText;

    /**
     * The system recreates the dialog through this constructor after a rotation or a restart;
     * BaseDialog then closes it, as it has lost its song and callback.
     */
    public InputDialog() {
    }

    public InputDialog(String name, int audioSize, String audioUrl, ResultCallback callback) {
        this.name = name;
        this.audioSize = audioSize;
        this.audioUrl = audioUrl;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_lyrics_download);
        ((TextView) dialog.findViewById(R.id.tv_audioname)).setText(name);
        progressBar = dialog.findViewById(R.id.progressbar);
        percentageText = dialog.findViewById(R.id.tv_percentage);
        // Songs are cached under rootFolder/mp3, so a song fetched earlier opens ready with no
        // network access. mkdirs does nothing when the folder already exists.
        File folder = new File(AdManager.rootFolder + "/mp3/");
        folder.mkdirs();
        // The file is named after the text following the URL's last slash, so ".../songs/abc.mp3"
        // becomes "abc.mp3". Two URLs ending in the same name share one cached file.
        audioFile = new File(folder, new File(audioUrl).getName());
        if (audioFile.exists()) {
            setReady();
        } else {
            // The download starts as soon as the dialog is built.
            new DownloadTask().execute();
        }
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on Use before the file is complete are ignored.
                if (ready) {
                    // The shared AdManager.outputFolder is set before the callback, so code that
                    // reads it during onSelect already sees this path.
                    AdManager.outputFolder = audioFile.getAbsolutePath();
                    // The song name is passed as the id argument.
                    callback.onSelect(dialog, audioFile.getAbsolutePath(), name);
                }
            }
        });
        return dialog;
    }

    /**
     * This runs on the main thread from both paths, directly in onCreateDialog or from
     * onPostExecute.
     */
    public void setReady() {
        ready = true;
        progressBar.setVisibility(View.GONE);
        percentageText.setText("100%");
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        public Boolean doInBackground(Void... voids) {
            // Data goes to a ".part" file first, so audioFile exists only when the download is
            // complete. An interrupted run never leaves a partial file that looks cached.
            File part = new File(audioFile.getPath() + ".part");
            // Only spaces are encoded, as %20. try-with-resources closes both streams before the
            // rename below.
            try (InputStream in = new URL(audioUrl.replace(" ", "%20")).openStream();
                 FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    total += count;
                    // total is a long, so total * 100 cannot overflow: 4,096,000 of 8,192,000
                    // bytes publishes 50.
                    if (audioSize > 0) publishProgress((int) (total * 100 / audioSize));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The partial file is removed, so the next open of the dialog downloads from
                // scratch.
                part.delete();
                return false;
            }
            // Success depends on the rename. If it fails, ready stays false.
            return part.renameTo(audioFile);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // The real file can be larger than audioSize, so a computed 110 shows as "100%".
            percentageText.setText(Math.min(values[0], 100) + "%");
        }

        @Override
        public void onPostExecute(Boolean ok) {
            if (ok) {
                setReady();
            } else {
                // ready stays false, so Use stays inactive. Opening the dialog again starts a new
                // download.
                percentageText.setText(R.string.download_failed);
            }
        }
    }
}
