// Story-maker frame encoder: prepare(w, h, file), then each addFrame(bitmap) is stored as a JPEG under the
// external cache's Image/ folder, and finish() encodes them at 50 frames a second (one frame per 20 ms of the
// template), with the music when hasAudio, into the mp4 through FFmpeg; SaveListener.onSaved gets the file
// (null on failure).
package com.ads;

import android.content.Context;
import android.graphics.Bitmap;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoEncoder {
    public interface SaveListener {
        void onSaved(File file);
    }

    public final Context context;
    public final SaveListener listener;
    public boolean hasAudio;
    public String audioPath;
    public boolean audioFromStorage;
    public int width, height;
    public File outputFile;
    public File frameDir;
    public int frameCount;

    public VideoEncoder(Context context, SaveListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void prepare(int width, int height, File outputFile) {
        this.width = width;
        this.height = height;
        this.outputFile = outputFile;
        frameDir = new File(context.getExternalCacheDir() + "/Image/");
        frameDir.mkdirs();
        frameCount = 0;
    }

    public void addFrame(Bitmap bitmap) throws IOException {
        Bitmap frame = bitmap.getWidth() == width && bitmap.getHeight() == height ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        try (FileOutputStream out = new FileOutputStream(new File(frameDir, String.format("frame_%05d.jpg", frameCount)))) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        frameCount++;
    }

    /** Frames are written as they come, so none wait. */
    public int getPendingFrameCount() {
        return 0;
    }

    public void finish() {
        List<String> command = new ArrayList<>(Arrays.asList("-y", "-framerate", "50", "-i", frameDir.getAbsolutePath() + "/frame_%05d.jpg"));
        if (hasAudio) {
            command.addAll(Arrays.asList("-i", audioPath, "-c:a", "aac", "-shortest"));
        }
        command.addAll(Arrays.asList("-c:v", "mpeg4", "-q:v", "4", "-pix_fmt", "yuv420p", outputFile.getAbsolutePath()));
        FFmpeg.executeAsync(command.toArray(new String[0]), new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                listener.onSaved(returnCode == 0 ? outputFile : null);
            }
        });
    }
}
