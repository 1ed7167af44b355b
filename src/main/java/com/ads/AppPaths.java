// Shared app folders: baseDir (work files such as .Crop) and tempDir under it.
package com.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class AppPaths {
    // The song picker's menu button: a popup of the app menu (More apps).
    public static void showMenu(Activity activity, View anchor) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(activity, anchor);
        popup.inflate(faces.funnyvideomaker.makefunnyvideo.R.menu.drawer_menu);
        popup.setOnMenuItemClickListener(item -> {
            activity.startActivity(new android.content.Intent(activity, faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalMoreAppActivity.class));
            return true;
        });
        popup.show();
    }

    public static File baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), ".MagicalVideoTemp");
    public static File tempDir = new File(baseDir, "temp");
    /** Song last opened from the My Music page (AudioSelectAdapter). */
    public static String songPath;

    public static void hideKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Remembers the last saved video (the share screens call it with the new file). */
    public static String lastSavedVideo;

    public static void onVideoSaved(Context context, String path) {
        lastSavedVideo = path;
    }

    /** Asks the media scanner to index a file the app saved. */
    public static void notifyFileSaved(Context context, String path) {
        context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, android.net.Uri.fromFile(new File(path))));
    }

    /** Home button of the share screens: the tap animation is set by the caller's own listener. */
    public static void setupHomeButton(Activity activity, View view) {
        view.setClickable(true);
    }
}
