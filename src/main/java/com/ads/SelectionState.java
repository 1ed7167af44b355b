// State of the lyrical video being made: the song's lyrics (split into lines, spread over the 8 pages), the text
// style switches (all caps, direction), and the lyric TextViews of a page in the current colours and typeface.
package com.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalVideoEditActivity;

import java.util.ArrayList;

public class SelectionState {
    public static String lyricsText;
    public static boolean capitalizeAll;
    public static boolean alternateDirection;
    public static ArrayList<String> lines = new ArrayList<>();

    /** Splits lyricsText into its non-empty lines. */
    public static void prepare() {
        lines = new ArrayList<>();
        if (lyricsText == null) return;
        for (String line : lyricsText.split("\\r?\\n")) {
            if (line.trim().length() > 0) lines.add(line.trim());
        }
    }

    /** Lines of one page (1 to 3, the lines shared evenly over the 8 pages), added to the container as TextViews. */
    public static TextView[] createLyricViews(Activity activity, LinearLayout container, int page, float textSize) {
        int perPage = Math.max(1, Math.min(3, (lines.size() + 7) / 8));
        TextView[] views = new TextView[perPage];
        for (int i = 0; i < perPage; i++) {
            int index = page * perPage + i;
            if (page < 0 || index >= lines.size()) break;
            TextView view = new TextView(activity);
            view.setText(capitalizeAll ? lines.get(index).toUpperCase() : lines.get(index));
            view.setTextSize(textSize);
            view.setTextColor(EditLyricalVideoEditActivity.textColor);
            view.setBackgroundColor(EditLyricalVideoEditActivity.textBackgroundColor);
            view.setTypeface(EditLyricalVideoEditActivity.selectedTypeface);
            view.setGravity(Gravity.CENTER);
            view.setPadding(8, 4, 8, 4);
            container.addView(view);
            views[i] = view;
        }
        return views;
    }
}
