// Answer of the "more apps" request: the JSON array becomes the screen's app list and grid.
package com.app.ads;

import android.util.Log;

import com.ads.ArrayResponseListener;
import com.ads.ResponseError;
import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.Arrays;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalMoreAppActivity;

public class MoreAppsResponseListener implements ArrayResponseListener {
    public final EditMagicalMoreAppActivity activity;

    public MoreAppsResponseListener(EditMagicalMoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Clearing first makes each reply replace the list rather than add to it.
        activity.apps.clear();
        // Gson maps each array element to a MoreApp by matching field names, and the resulting
        // array is wrapped and copied into apps.
        activity.apps.addAll(Arrays.asList(new Gson().fromJson(response.toString(), MoreApp[].class)));
        // activity.new is needed because MoreAppAdapter is an inner class of the activity; a fresh
        // adapter is set on every reply.
        activity.adapter = activity.new MoreAppAdapter(activity, activity.apps);
        activity.recyclerView.setAdapter(activity.adapter);
    }

    @Override
    public void onError(ResponseError error) {
        Log.d("MoreApps", error.getMessage());
    }
}
