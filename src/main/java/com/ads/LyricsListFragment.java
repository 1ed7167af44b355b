/*
 * Shows one category of lyric songs as a searchable list and passes the chosen song on to the
 * lyrics editing flow. onCreateView builds the views, the adapter and a loading dialog, then calls
 * loadLyrics. loadLyrics requests the category's JSON and fills lyrics, the shown list, and
 * allLyrics, the full copy that search draws from. filter narrows lyrics by song name.
 * LyricsAdapter renders the rows, and a tap opens an input dialog whose result goes into shared
 * static fields before the image picker starts.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalImagePickerActivity;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalSelectSongsActivity;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LyricsListFragment extends Fragment {

    /**
     * Shown while a request runs; both the response and error callbacks hide it.
     */
    public LottieAnimationView loadingView;
    /**
     * Created in onCreateView. loadLyrics does nothing while this is null, so a call made before
     * onCreateView sends no request.
     */
    public LoadingDialog2 loadingDialog;
    /**
     * Row inflater for LyricsAdapter, taken from the activity's system service in onCreateView.
     */
    public LayoutInflater inflater;
    public LyricsAdapter adapter;
    /**
     * Index into EditLyricalSelectSongsActivity.categories, kept in the arguments too.
     */
    public int index = 0;
    /**
     * Set by the first error retry and never cleared here, so each fragment instance repeats a
     * failed request at most once.
     */
    public boolean retried = false;
    public ListView listView;
    /**
     * Rows the adapter shows; filter clears it and refills it from allLyrics.
     */
    public ArrayList<LyricItem> lyrics = new ArrayList<>();
    /**
     * Every item parsed from successful responses, and the source for filtering; filter never
     * changes it.
     */
    public ArrayList<LyricItem> allLyrics = new ArrayList<>();

    /**
     * One song row: display name, lyrics text, audio location, and the audio size that is passed
     * to the input dialog.
     */
    public class LyricItem {
        public String name;
        public String lyricsText;
        public String audioPath;
        public int audioSize;

        public LyricItem(int index, String name, String lyricsText, String audioPath, int audioSize) {
            this.name = name;
            this.lyricsText = lyricsText;
            this.audioPath = audioPath;
            this.audioSize = audioSize;
        }
    }

    /**
     * The system recreates fragments through this constructor; index and the category id come
     * back from the arguments, as a recreated activity empties the category list until its reply.
     */
    public LyricsListFragment() {
    }

    /**
     * Reads the category id right away, so the categories list must already hold an entry at
     * index; otherwise get throws IndexOutOfBoundsException.
     */
    @SuppressLint("ValidFragment")
    public LyricsListFragment(int index) {
        this.index = index;
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putInt("category", EditLyricalSelectSongsActivity.categories.get(index).id);
        setArguments(arguments);
    }

    /**
     * Replaces lyrics with a new list, then requests the category's data. The listener parses each
     * element of the returned data array into a LyricItem. Nothing is sent when loadingDialog or
     * the server base url is null.
     */
    public void loadLyrics() {
        lyrics = new ArrayList<>();
        try {
            if (loadingDialog != null) {
                loadingView.setVisibility(View.VISIBLE);
                if (EditMagicalMainActivity.mainUrlLyrical != null) {
                    // Forms base + "/Get_Data.php/" + networkStatus + "/" + category id, e.g.
                    // ".../Get_Data.php/1/4". A fragment without arguments throws into the outer
                    // catch, which leaves the loading view shown.
                    String url = EditMagicalMainActivity.mainUrlLyrical + "/Get_Data.php" + "/" + EditMagicalMainActivity.networkStatus +  "/" + requireArguments().getInt("category");
                    HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder<JSONObject>(url);
                    requestBuilder.tag = "test";
                    requestBuilder.priority = Priority.HIGH;
                    new HttpRequest<JSONObject>(requestBuilder).getAsJSONObject(new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                JSONArray jsonArray;
                                // Only a data entry that is not a JSON object is read as an array.
                                // If it is a string or a number, getJSONArray throws, the
                                // JSONException handler logs it, and the list stays empty.
                                if (response.has("data") && response.optJSONObject("data") == null) {
                                    jsonArray = response.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each element is parsed on its own, so an element with a
                                        // missing or mistyped field is skipped without losing the
                                        // rest.
                                        try {
                                            LyricItem images_model = new LyricItem(i, jsonArray.getJSONObject(i).getString("name"),
                                                    jsonArray.getJSONObject(i).getString("lyrics"),
                                                    jsonArray.getJSONObject(i).getString("audio"),
                                                    jsonArray.getJSONObject(i).getInt("audio_size")
                                            );
                                            lyrics.add(images_model);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        // Appended, not replaced: allLyrics keeps its earlier
                                        // items and grows with each successful response, while
                                        // lyrics holds only this response.
                                        allLyrics.addAll(lyrics);
                                        // The adapter is attached only here, so the list has no
                                        // adapter until the first response with a data array.
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("Volly", "" + e);
                            }
                            // Runs after every parsing outcome, including a JSON error, so the
                            // spinner never stays up after a response.
                            try {
                                loadingView.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ResponseError error) {
                            try {
                                loadingView.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // When the network is reported up, the request is repeated at
                                // once, a single time. Later errors send no new request.
                                if (isNetworkAvailable(getActivity())) {
                                    if (!retried) {
                                        retried = true;
                                        loadLyrics();
                                    }
                                } else {
                                    // Without a network the user is told instead. A detached
                                    // fragment has no activity or context, and the exception that
                                    // follows is caught below.
                                    Toast.makeText(getContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the active network is connected or connecting. A connected active network
     * that fails that test gets an HTTP check. With any other state, every network is scanned.
     */
    public Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if ((activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) || (activeNetworkInfo != null && activeNetworkInfo.isConnected() &&
                connectivityManager.getActiveNetworkInfo().isAvailable())) {
            return true;
        } else if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // Blocking probe of a public web page with a 3000 ms connect timeout. Only response
            // code 200 counts as online, and any IOException gives false.
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setConnectTimeout(3000);
                httpURLConnection.connect();

                if (httpURLConnection.getResponseCode() == 200) {
                    return true;
                } else {
                    return false;
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Each network's type name is printed. The first WIFI or MOBILE entry (case ignored)
            // that is both connected and available gives true.
            for (NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {
                System.out.println(CommonUtils.newBuilder("get network type :::").append(networkInfo.getTypeName()).toString());
                if ((networkInfo.getTypeName().equalsIgnoreCase("WIFI") || networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Forwards the search text to the adapter. Before onCreateView the adapter is null, and the
     * resulting exception is caught and printed.
     */
    public void filter(String newText) {
        try {
            adapter.filter(newText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when no arguments were set, so a fragment made with the empty
        // constructor and never given arguments fails here.
        index = requireArguments().getInt("index");
        View fragment_song = inflater.inflate(R.layout.fragment_edit_tab, container, false);
        try {
            // Hides the navigation bar in sticky immersive mode; a missing activity or window is
            // caught.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView = fragment_song.findViewById(R.id.listview);
        loadingView = fragment_song.findViewById(R.id.iv_loading);
        // Starts visible; loadLyrics' callbacks hide it when a response or error arrives.
        loadingView.setVisibility(View.VISIBLE);
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lyrics = CommonUtils.clearAndReturnNew(lyrics);
        allLyrics = CommonUtils.clearAndReturnNew(allLyrics);
        // Must exist before loadLyrics below, which skips the request while this is null; it is
        // made non-cancelable.
        loadingDialog = new LoadingDialog2(getActivity());
        loadingDialog.setCancelable(false);
        // Created before loadLyrics so the response callback has an adapter to attach.
        adapter = new LyricsAdapter(getContext());
        loadLyrics();
        return fragment_song;
    }


    /**
     * Reads the outer lyrics field directly, so changes to that list appear after
     * notifyDataSetChanged.
     */
    public class LyricsAdapter extends BaseAdapter {

        public LyricsAdapter(Context _context) {
            new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return lyrics.size();
        }

        @Override
        public Object getItem(int location) {
            return location;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row inflates adepter_lyrics and keeps its views in a
            // ViewHolder tag, and a reused convertView returns its holder from that tag.
            ViewHolder holder;
            View rowView = convertView;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                rowView = inflater.inflate(R.layout.adepter_lyrics, parent, false);
                holder.title = (TextView) rowView.findViewById(R.id.tv_lyrics_name);
                holder.arrow = rowView.findViewById(R.id.arrow);
                holder.useIcon = rowView.findViewById(R.id.imguse);
                rowView.setTag(holder);
            }
            // Only the file name of audioPath is used. For a path ending in song.mp3, the row
            // checks rootFolder/mp3/song.mp3 and shows the use icon when that file exists, the
            // arrow otherwise.
            File audio = new File(lyrics.get(position).audioPath);
            if (new File(AdManager.rootFolder + "/mp3/" + audio.getName()).exists()) {
                holder.useIcon.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
            } else {
                holder.useIcon.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.VISIBLE);
            }
            holder.title.setText(lyrics.get(position).name);
            // A fresh listener is set on every bind, capturing this position, so a recycled row
            // opens the song it now shows.
            rowView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        BaseDialog baseDialog = new InputDialog(lyrics.get(position).name, lyrics.get(position).audioSize, lyrics.get(position).audioPath, new InputDialog.ResultCallback() {
                            @Override
                            public void onSelect(Dialog dialog, String result, String id) {
                                try {
                                    // The shared static fields are filled before the picker
                                    // activity starts. The dialog is dismissed only if
                                    // startActivity and the ad call return without an exception.
                                    EditMagicalMainActivity.queryText = result;
                                    EditMagicalMainActivity.outputPath = AdManager.outputFolder;
                                    SelectionState.lyricsText = null;
                                    SelectionState.lyricsText = lyrics.get(position).lyricsText;
                                    EditMagicalMainActivity.songName = lyrics.get(position).name;
                                    try {
                                        startActivity(new Intent(getActivity(), EditLyricalImagePickerActivity.class));
                                        AdManager.showAd(getActivity());
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        baseDialog.setCancelable(false);
                        // Shown non-cancelable through the fragment manager, under an empty tag.
                        baseDialog.show(getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return rowView;
        }

        public class ViewHolder {
            public TextView title;
            public ImageView arrow, useIcon;
        }

        /**
         * Case-insensitive substring match on names in the default locale, so "LOVE" keeps a song
         * named "Endless Love". An empty query restores every item from allLyrics. A null query
         * throws before clear, so the list stays as it was.
         */
        public void filter(String charText) {
            try {
                charText = charText.toLowerCase(Locale.getDefault());
                lyrics.clear();
                if (charText.length() == 0) {
                    try {
                        lyrics.addAll(allLyrics);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        for (LyricItem wp : allLyrics) {
                            if (wp.name.toLowerCase(Locale.getDefault()).contains(charText)) {
                                try {
                                    lyrics.add(wp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
