/*
 * Turns a tapped video into an MP3. It builds a timestamped output name in the VideoToMP3 folder
 * and runs FFmpeg asynchronously. When FFmpeg reports back, the result is posted to the main
 * thread, which either shows a failure toast or registers the file with the media scanner and
 * opens the audio player on it.
 */
package com.app.common;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_UtilsAndAdapters.DK_EditorAudioPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * VIDEO page of the Video to MP3 list: a tap extracts the video's sound to
 * Documents/VEditor/<VideoToMP3>/<name>_HHmmss.mp3 and plays it.
 */
public class MusicVideoPickerFragment extends VideoPickerFragment {
    @Override
    public void openVideo(String path) {
        final Activity activity = getActivity();
        File dir = new File(MainMagicFragmnet.vEditorPath, getString(R.string.VideoToMP3));
        dir.mkdirs();
        // The last extension is stripped and a timestamp added, so "trip.mp4" becomes
        // "trip_<yyyyMMdd>_<HHmmss>.mp3"; a name without a dot is kept whole.
        final String output = new File(dir, new File(path).getName().replaceFirst("\\.[^.]*$", "")
                + new SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp3").getAbsolutePath();
        Toast.makeText(activity, "Converting...", Toast.LENGTH_SHORT).show();
        FFmpeg.executeAsync(buildCommand(path, output), new ExecuteCallback() {
            @Override
            public void apply(long executionId, final int returnCode) {
                // The FFmpeg callback is posted to the main looper so that the toast and
                // startActivity run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A nonzero return code means FFmpeg did not finish successfully, so the
                        // file is neither scanned nor opened.
                        if (returnCode != 0) {
                            Toast.makeText(activity, "Conversion failed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Scanning makes the new MP3 visible to other apps through MediaStore.
                        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{output}, null, null);
                        activity.startActivity(new Intent(activity, DK_EditorAudioPlayer.class).putExtra("song", output).putExtra("isfrom", true));
                    }
                });
            }
        });
    }

    public static String[] buildCommand(String input, String output) {
        // -y overwrites an existing file and -vn drops the video stream. The audio is 128 kbit/s,
        // 2 channels at 44100 Hz, and FFmpeg picks the encoder from the .mp3 extension.
        return new String[]{"-y", "-i", input, "-vn", "-ab", "128k", "-ac", "2", "-ar", "44100", output};
    }
}
