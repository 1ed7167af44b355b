// Shared app folders and the state a chosen mbit category hands to the preview (selectedCategory, categoryZipDir).
package com.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AppConstants2 {
    public static File appDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "MagicalVideo");
    public static File booVideoDir = new File(appDirectory, "BooVideo");
    public static File magicalVideoDir = new File(appDirectory, "MagicalVideo");
    public static File stillDir = new File(appDirectory, ".still");
    // Theme zips of a category go under .tempZIP/<category>; before any category tap, the folder itself.
    public static File categoryZipDir = new File(Environment.getExternalStorageDirectory(), "MagiclyParticleVideo/.tempZIP");
    public static String selectedCategory = "";
    public static int selectionSource;
    // Scratch folder (song clip, temp.mp3) and the folder of the song editor's online songs.
    public static File tempDir = new File(appDirectory, ".temp");
    public static File musicDir = new File(appDirectory, "Music");

    // Magical themes: the picked theme's template type (1 = mbit python.json, else system_log.json), the "new" badge
    // ids and the server's date format, the extra watermark image (none when ""), the loading dialog.
    public static int templateType, themeIndex, selectedIndex;
    public static ArrayList<Integer> newCategoryIds = new ArrayList<>(), newThemeIds = new ArrayList<>(), selectedIds = new ArrayList<>();
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static String watermarkPath = "";
    public static ProgressDialog progressDialog;

    public static void showProgress(Activity activity) {
        progressDialog = ProgressDialog.show(activity, null, "Loading...", true, false);
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    // Root of the extracted theme templates, ending in "/".
    public static String getBasePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void applyTypeface(Context context, TextView textView) {
        try {
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontsub.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void initialize(Context context) {
    }

    public static void onViewClicked(Activity activity, View view) {
    }

    public static void handleClick(Activity activity, View view) {
        onViewClicked(activity, view);
    }
}
