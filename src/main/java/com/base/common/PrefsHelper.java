// Saved state of the "new" badges: the date the three-day window starts from (today when none is saved) and the ids
// still marked new (SharedPreferences).
package com.base.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;

public class PrefsHelper {
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("moment", Context.MODE_PRIVATE);
    }

    public static Date getSavedDate(Context context) {
        return new Date(prefs(context).getLong("date", System.currentTimeMillis()));
    }

    public static void saveDate(Context context, Date date) {
        prefs(context).edit().putLong("date", date.getTime()).apply();
    }

    public static ArrayList<Integer> getSavedIds(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : TextUtils.split(prefs(context).getString("ids", ""), ",")) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    public static void saveIds(Context context, ArrayList<Integer> ids) {
        prefs(context).edit().putString("ids", TextUtils.join(",", ids)).apply();
    }
}
