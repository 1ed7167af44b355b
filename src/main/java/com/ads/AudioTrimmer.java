// Story-maker music trimmer: cuts lengthMs of the song from startMs into the cache through FFmpeg and reports
// TrimListener.onTrimmed("0", path) on success (FFmpeg's return code otherwise).
package com.ads;

import android.content.Context;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

public class AudioTrimmer {
    public interface TrimListener {
        void onTrimmed(String status, String path);
    }

    public final TrimListener listener;

    public AudioTrimmer(TrimListener listener) {
        this.listener = listener;
    }

    public void trim(Context context, String path, int startMs, int lengthMs, int totalMs) {
        final File out = new File(context.getExternalCacheDir(), "story_audio.m4a");
        int length = Math.max(0, Math.min(lengthMs, totalMs - startMs));
        String[] command = {"-y", "-ss", String.valueOf(startMs / 1000f), "-i", path, "-t", String.valueOf(length / 1000f), "-c:a", "aac", out.getAbsolutePath()};
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                listener.onTrimmed(String.valueOf(returnCode), out.getAbsolutePath());
            }
        });
    }
}
