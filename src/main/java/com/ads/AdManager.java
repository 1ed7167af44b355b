// Shared helpers and state of the app (ads part as a stand-in: no ad is shown); getStatus gives the lyrics language
// id used in the lyrical feed URLs.
package com.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class AdManager {
    public static String lyricalVideoPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "LyricalVideo").getAbsolutePath();
    public static String outputDir = lyricalVideoPath;
    /** Song players of the music pages; the My Music list stops and releases them before playing a song. */
    public static android.media.MediaPlayer musicPlayer;
    public static android.media.MediaPlayer audioPlayer;

    public static void init(Activity activity) {
    }

    public static void refresh() {
    }

    public static void preload() {
    }

    public static void onScreenOpened(Activity activity) {
    }

    public static void showInterstitial(Activity activity) {
    }

    public static int getStatus(Activity activity) {
        return 1;
    }

    public static int getState(Activity activity) {
        return getStatus(activity);
    }

    /** Text of an asset file (story templates and their list); null when it can't be read. */
    public static String readAssetText(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A story template's JSON text from the assets. */
    public static String loadJson(Context context, String path) {
        return readAssetText(context, path);
    }

    public static void log(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    /** File names in an asset folder (e.g. the fonts). */
    public static ArrayList<String> listAssets(Context context, String folder) {
        try {
            return new ArrayList<>(Arrays.asList(context.getAssets().list(folder)));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** Staggered animation value: time elapsed since the item's start (start / speed), times a scale. */
    public static float computeOffset(float start, float speed, float time, float scale) {
        return (time - start / speed) * scale;
    }

    public static float computeRevealEdge(float start, float speed, float time, float scale) {
        return computeOffset(start, speed, time, scale);
    }

    public static float staggeredValue(float start, float speed, float time, float scale) {
        return computeOffset(start, speed, time, scale);
    }

    // Lyrical video: songs under rootFolder/mp3, the chosen song's path (outputFolder, set by InputDialog),
    // arranged photos (tempDirectory), captured frames (framesDir).
    public static String rootFolder = lyricalVideoPath;
    public static String outputFolder;
    public static String tempDirectory = makeDir(lyricalVideoPath + "/.temp");
    public static String framesDir = makeDir(lyricalVideoPath + "/.frames");
    public static int screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;

    public static String makeDir(String path) {
        new File(path).mkdirs();
        return path;
    }

    public static void showAd(Activity activity) {
    }

    public static void showNextScreenAd(Activity activity) {
    }

    public static android.graphics.Bitmap decodeSampledBitmap(String path, int sampleSize) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /** Largest power of two that keeps the decoded width at least reqWidth. */
    public static int calculateSampleSize(String path, int reqWidth) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (reqWidth > 0 && options.outWidth / (sampleSize * 2) >= reqWidth) sampleSize *= 2;
        return sampleSize;
    }

    /** Hidden full-size image layer laid over the edited photo (filter overlays). */
    public static android.widget.ImageView createOverlayView(Activity activity, int width, int height) {
        android.widget.ImageView view = new android.widget.ImageView(activity);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(width, height);
        params.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        view.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        view.setVisibility(android.view.View.GONE);
        return view;
    }

    /** Blurred, mutable copy of the bitmap (shrunk by the radius and stretched back with filtering). */
    public static android.graphics.Bitmap blurBitmap(android.graphics.Bitmap bitmap, int radius, boolean filter, Context context) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        android.graphics.Bitmap small = android.graphics.Bitmap.createScaledBitmap(bitmap, Math.max(1, width / radius), Math.max(1, height / radius), filter);
        return android.graphics.Bitmap.createScaledBitmap(small, width, height, filter).copy(android.graphics.Bitmap.Config.ARGB_8888, true);
    }

    public static void clearFrames() {
        File[] files = new File(makeDir(framesDir)).listFiles();
        if (files != null) for (File file : files) file.delete();
    }

    /** True the first time it is asked for this key. */
    public static boolean isFirstRun(Context context, String key) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("first_run", 0);
        boolean first = !prefs.getBoolean(key, false);
        prefs.edit().putBoolean(key, true).apply();
        return first;
    }

    /** FFmpeg arguments: numbered JPEG frames at the given rate plus the song -> H.264/AAC mp4. */
    public static String[] buildVideoCommand(String frameRate, String framePattern, String audioPath, String outputPath) {
        return new String[]{"-y", "-framerate", frameRate, "-i", framePattern, "-i", audioPath, "-map", "0:v", "-map", "1:a",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:a", "aac", "-shortest", outputPath};
    }

    /** Particle template handed from the particle lists to the video maker. */
    public static String imagePath = "";
    public static String musicPath = "";
    public static int templateType;
    public static int categoryId;

    /** FFmpeg command for the particle video: the numbered frames at the given rate plus the music, to an mp4. */
    public static String[] buildCommand(String rate, String pattern, String audio, String out) {
        return new String[]{"-y", "-framerate", rate, "-i", pattern, "-i", audio, "-map", "0:v", "-map", "1:a",
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", out};
    }
}
