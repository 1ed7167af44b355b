/*
 * Shows music categories as tabs and the songs of the selected category in a horizontal list.
 * onCreate wires the views and, when online, calls loadCategories, which fetches category JSON,
 * fills the static categories list and calls setupTabs. Selecting a tab sets selectedIndex and
 * calls loadSongs, which fetches that category's songs into songs, appends them to allSongs and
 * refreshes SongAdapter. SongAdapter reads the activity's songs list and marks the entry whose
 * name equals EditMagicalMainActivity.selectedSongName. The static categories, songAdapter and
 * addMusicLayout are shared across instances, and onDestroy clears the latter two only when they
 * belong to the destroyed activity.
 */
package faces.funnyvideomaker.makefunnyvideo.tempsolution;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ads.BaseActivity;
import com.app.common.Category;
import com.ads.CommonUtils;
import com.ads.HttpRequest;
import com.app.common.NetworkUtils;
import com.ads.PlaybackView;
import com.ads.Priority;
import com.ads.ResponseError;
import com.ads.ResponseListener;
import com.ads.SongClickListener;
import com.ads.GridSpacingDecoration;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Songdata extends BaseActivity {
    /**
     * Static; set in onCreate from this activity's view and hidden when the language text is
     * clicked. onDestroy clears it only if it still refers to this activity's view.
     */
    public static LinearLayout addMusicLayout;
    /**
     * Static list filled by loadCategories. Tab positions index straight into it, so selectedIndex
     * must stay below its size when loadSongs runs.
     */
    public static ArrayList<Category> categories = new ArrayList<>();
    public static String selectedName = null;
    /**
     * Static adapter created in onCreate with this activity as its context; loadSongs attaches it
     * to songList after each successful parse.
     */
    public static SongAdapter songAdapter;
    public TextView languageText;
    /**
     * Every song parsed by any successful loadSongs call in this instance. It is never cleared, so
     * it grows across tab changes and repeat loads of the same category.
     */
    public ArrayList<SongItem> allSongs;
    public RelativeLayout loadingLayout;
    public MediaPlayer mediaPlayer;
    /**
     * Songs of the current category; the adapter reads this field on every call instead of keeping
     * its own copy.
     */
    public ArrayList<SongItem> songs;
    public RecyclerView songList;
    public PlaybackView playerControls;
    /**
     * Tab position of the current category, 0 until a tab is selected; loadSongs uses it both to
     * pick the category id and to drop replies for tabs no longer shown.
     */
    public int selectedIndex;
    public TabLayout tabs;
    /**
     * Set on the first category error retry and never reset, so loadCategories retries at most
     * once per activity instance.
     */
    private boolean categoriesRetried = false;
    /**
     * Limits loadSongs to one retry; onTabSelected resets it, so each tab selection allows one
     * more.
     */
    private boolean songsRetried = false;

    /**
     * Binds songs to rows inflated from dk_addmusic_itemlayout. Because it reads the enclosing
     * activity's songs field, callers must notify it after that list changes.
     */
    public class SongAdapter extends RecyclerView.Adapter {
        public Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            // The cast holds because onCreateViewHolder only creates this ViewHolder type.
            ViewHolder viewHolder = (ViewHolder) holder;
            Log.e("VVV1234", CommonUtils.appendAndLog(CommonUtils.newBuilder("tabAdepterModelsmagic.get(position) "), songs.get(i).name, "VVV1234", "tabAdepterModelsmagic.getsongname ").append(songs.get(i).getName()).toString());
            final Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.rotate_clockwise);
            viewHolder.nameText.setText(songs.get(i).name);
            // Rows are recycled, so both branches are needed: without the else, a reused row would
            // keep the selection mark and rotation of the song it showed before. Matching is by
            // name, so two songs with the same name would both appear selected.
            if (EditMagicalMainActivity.selectedSongName.equals(songs.get(i).name)) {
                viewHolder.selectImage.setVisibility(View.VISIBLE);
                viewHolder.displayImage.startAnimation(loadAnimation);
            } else {
                viewHolder.selectImage.setVisibility(View.GONE);
                viewHolder.displayImage.clearAnimation();
            }
            // A new listener per bind carries the current position i; what a click does is left to
            // SongClickListener.
            viewHolder.itemView.setOnClickListener(new SongClickListener(this, i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the row gets matching layout params.
            return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.dk_addmusic_itemlayout, viewGroup, false));
        }

        public SongAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView displayImage;
            public ImageView selectImage;

            public ViewHolder(View view) {
                super(view);
                this.nameText = (TextView) view.findViewById(R.id.tv_lyrics_name);
                ImageView arrowImage = (ImageView) view.findViewById(R.id.arrow);
                this.displayImage = (ImageView) view.findViewById(R.id.imgDisplay);
                this.selectImage = (ImageView) view.findViewById(R.id.imgSelect);
                ImageView dotImage = (ImageView) view.findViewById(R.id.imgDot);
            }
        }
    }

    /**
     * Requests the category list and, on success, rebuilds categories and calls setupTabs. The
     * call is asynchronous: the method returns at once and results arrive in the listener. With a
     * spanCount of 3 the URL ends in "/Get_Category_Magical.php/3".
     */
    public void loadCategories() {
        StringBuilder builder = new StringBuilder();
        builder.append(MainMagicFragmnet.mainUrl);
        builder.append("/Get_Category_Magical.php/");
        builder.append(MainMagicFragmnet.spanCount);
        Log.d("AAAAA", builder.toString());
        String url = builder.toString();
        categories = CommonUtils.clearAndReturnNew(categories);
        new ArrayList<>();
        try {
            HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder<>(url);
            requestBuilder.tag = "test";
            requestBuilder.priority = Priority.LOW;
            HttpRequest httpRequest = new HttpRequest<>(requestBuilder);
            httpRequest.getAsJSONObject(new ResponseListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.has("data")) {
                            // If "data" is not an array, getJSONArray throws, the error is
                            // printed, jsonArray stays null and setupTabs then runs on an empty
                            // list, adding no tabs.
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = response.getJSONArray("data");
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            // The old list is emptied before being replaced, so any other holder
                            // of the previous static reference sees it empty.
                            categories.clear();
                            categories = new ArrayList<>();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each entry needs id, name, icon and color_code. A missing or
                                    // mistyped key throws out of the loop to the outer catch, so
                                    // setupTabs is skipped and categories keeps only the entries
                                    // parsed before it.
                                    categories.add(new Category(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name"), jsonArray.getJSONObject(i).getString("icon"), jsonArray.getJSONObject(i).getString("color_code")));
                                }
                            }
                            // Only reached when the response has "data"; a reply without it adds
                            // no tabs.
                            setupTabs();
                        }
                    } catch (JSONException e) {
                        Log.e("catch", e.getMessage());
                    }
                }

                @Override
                public void onError(ResponseError error) {
                    Log.e("AndroidNetworking", error.errorDetail);
                    try {
                        if (isNetworkAvailable().booleanValue()) {
                            // Retries once while the network check passes. Later errors send
                            // no new request.
                            if (!categoriesRetried) {
                                categoriesRetried = true;
                                loadCategories();
                            }
                        } else {
                            Toast.makeText(Songdata.this, "Please check your internet connection ...", 0).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("catch111", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the songs of categories[selectedIndex], showing loadingLayout while waiting and
     * hiding it once a reply or error arrives. A request is sent only when loadingLayout is set
     * and mainUrl is non-null.
     */
    public void loadSongs() {
        songs = CommonUtils.clearAndReturnNew(songs);
        try {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
                if (MainMagicFragmnet.mainUrl != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(MainMagicFragmnet.mainUrl);
                    sb.append("/Get_Data.php");
                    sb.append("/" + MainMagicFragmnet.spanCount);
                    // With spanCount 3 and a category id of 7 the URL ends in "/Get_Data.php/3/7".
                    // If categories is empty or selectedIndex is past its end, get throws, no
                    // request is sent and the final catch logs it.
                    sb.append("/" + categories.get(selectedIndex).id);
                    Log.e("SecondMusic","callTaskListmagic"+sb.toString());
                    String url = sb.toString();
                    // Captures the tab at request time so the reply can be checked against the tab
                    // selected when it arrives.
                    final int requestedIndex = selectedIndex;
                    HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder<>(url);
                    requestBuilder.tag = "test";
                    requestBuilder.priority = Priority.LOW;
                    HttpRequest httpRequest = new HttpRequest<>(requestBuilder);
                    httpRequest.getAsJSONObject(new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A reply for a tab no longer selected is dropped without touching
                            // songs or the loading view. Example: tab 0 is requested, the user
                            // selects tab 2, then tab 0's reply arrives; 0 != 2, so it returns and
                            // tab 2's own request fills the list.
                            if (requestedIndex != selectedIndex) {
                                return;
                            }
                            try {
                                // Emptied before the "data" check, so a reply without a songs
                                // array leaves the list empty.
                                songs.clear();
                                // Only an array under "data" holds songs
                                if (response.has("data") && response.optJSONObject("data") == null) {
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Per-item try: a song missing name, lyrics, audio or
                                        // audio_size is logged and skipped while the rest still
                                        // load.
                                        try {
                                            SongItem songItem = new SongItem(i, jsonArray.getJSONObject(i).getString("name"), jsonArray.getJSONObject(i).getString("lyrics"), jsonArray.getJSONObject(i).getString("audio"), jsonArray.getJSONObject(i).getInt("audio_size"));
                                            songs.add(songItem);
                                            Log.e("SecondMusic", "list---" + i + "---" + songItem.name);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e("SecondMusic", "Exce---" + e.getMessage());
                                        }
                                    }
                                    try {
                                        Log.e("SecondMusic", "Arraysize---" + songs.size());
                                        allSongs.addAll(songs);
                                        // Re-attaches the static adapter each time; if it is null
                                        // the resulting exception is caught and logged below,
                                        // leaving the list unchanged on screen.
                                        songList.setAdapter(songAdapter);
                                        songAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        Log.e("SecondMusic","Exce2---"+e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("Volly", "" + e);
                            }
                            try {
                                // Runs after every reply that passes the tab check, including ones
                                // that failed to parse, so the loading view does not stay up.
                                loadingLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ResponseError error) {
                            // Hides the loading view before any retry; a retry shows it again when
                            // loadSongs runs.
                            try {
                                Log.e("SecondMusic", "onError---"+error.getMessage());
                                loadingLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (isNetworkAvailable().booleanValue()) {
                                    // Retried once until a tab is selected again. selectedIndex is
                                    // read again, so a tab change before the retry loads the new
                                    // category.
                                    if (!songsRetried) {
                                        songsRetried = true;
                                        loadSongs();
                                    }
                                } else {
                                    Toast.makeText(Songdata.this, "Please check your internet connection ...", 0).show();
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
            Log.e("SecondMusic","Final catch---"+e.getMessage());
        }
    }

    /**
     * Adds one tab per category, labelled with its name, and installs the selection listener that
     * drives loadSongs. The listener is set inside the loop before each addTab, so it is in place
     * when the first tab is added: TabLayout selects the first tab added to an empty layout, which
     * fires onTabSelected for position 0 and loads that category's songs. Each later pass replaces
     * the listener with an equal one. With no categories, neither tabs nor a listener are added.
     */
    public void setupTabs() {
        Log.d("AAAA", CommonUtils.newBuilder("setupTabIconsmagic:-").append(categories.size()).toString());
        for (int i = 0; i < categories.size(); i++) {
            try {
                this.tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        CommonUtils.appendIntAndLog(CommonUtils.newBuilder("  "), tab.getPosition(), "juikjui");
                        // Positions map directly to categories indexes because tabs are added in
                        // list order.
                        selectedIndex = tab.getPosition();
                        // A fresh selection allows one more song retry.
                        songsRetried = false;
                        songAdapter.notifyDataSetChanged();
                        loadSongs();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }
                });
                StringBuilder builder = new StringBuilder();
                builder.append(categories.get(i).name);
                Log.e("kkkkk123", "---" + builder.toString());
                TabLayout tabLayout = this.tabs;
                TabLayout.Tab newTab = this.tabs.newTab();
                newTab.setText(builder.toString());
                tabLayout.addTab(newTab);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Holds the name, audio and audio_size values of one song entry; the adapter uses name for
     * both the label and the selection match.
     */
    public class SongItem {
        public String name;
        public String audio;
        public int audioSize;

        public SongItem(int index, String name, String lyrics, String audio, int audioSize) {
            this.name = name;
            this.audio = audio;
            this.audioSize = audioSize;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * songs and allSongs must exist before any load, since loadSongs and the adapter use them
     * directly; selectedIndex starts at the first tab.
     */
    public Songdata() {
        new ArrayList<>();
        this.songs = new ArrayList<>();
        this.allSongs = new ArrayList<>();
        new ArrayList<>();
        this.selectedIndex = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_songdata);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.loadingsong);
        this.addMusicLayout = (LinearLayout) findViewById(R.id.ll_addMusic);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_SongBtn);
        this.languageText = (TextView) findViewById(R.id.imglang);
        this.tabs = (TabLayout) findViewById(R.id.tabs);
        this.songList = (RecyclerView) findViewById(R.id.songdatarcylr);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.loadingsong);
        this.songList = (RecyclerView) findViewById(R.id.songdatarcylr);
        // 0 is RecyclerView.HORIZONTAL and the layout is not reversed, so songs scroll sideways in
        // list order.
        this.songList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.songList.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        // Replaces the static adapter with one bound to this activity; onDestroy checks its
        // context so it clears only its own.
        this.songAdapter = new SongAdapter(this);
        this.mediaPlayer = new MediaPlayer();
        try {
            // Offline at start means a toast and no categories request, so no tabs and no songs
            // appear.
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadCategories();
            } else {
                Toast.makeText(this, "Please check your internet connection !!!", 0).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // Hides the add-music layout and opens the language picker for a result with request code
        // 1111.
        this.languageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMusicLayout.setVisibility(View.GONE);
                Intent intent = new Intent(Songdata.this, AddMusic_LanguageCatActivity.class);
                startActivityForResult(intent, 1111);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Resets the play button to its play image when the controls hold a media player; any
            // exception here is ignored.
            if (playerControls != null) {
                if (playerControls.mediaPlayer != null) {
                    playerControls.playButton.setImageResource(R.drawable.btn_play_song);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's native resources; nulling the field lets later checks see
        // it is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Another Songdata may have replaced the static adapter; clearing only when its context is
        // this activity keeps a newer instance's adapter while dropping the reference to this
        // destroyed one.
        if (songAdapter != null && songAdapter.context == this) {
            songAdapter = null;
        }
        // Same rule for the static layout: cleared only if it is still this activity's view.
        if (addMusicLayout != null && addMusicLayout == findViewById(R.id.ll_addMusic)) {
            addMusicLayout = null;
        }
    }

    /**
     * Returns true when the active network is connected or connecting; otherwise scans every
     * network and returns true only if a Wi-Fi or mobile one is both connected and available.
     * Callers unbox the result with booleanValue.
     */
    public Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Starts true; only the paths below set it false.
        boolean connected = true;
        boolean connecting = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (!connecting && (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !connectivityManager.getActiveNetworkInfo().isAvailable())) {
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                // Look for any connected and available Wi-Fi or mobile network
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                int length = allNetworkInfo.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        // No match found: connecting is false on this path, so the result is
                        // false.
                        connected = connecting;
                        break;
                    }
                    NetworkInfo networkInfo = allNetworkInfo[i];
                    System.out.println(CommonUtils.newBuilder("get network type :::").append(networkInfo.getTypeName()).toString());
                    if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") || networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                        if (networkInfo.isConnected()) {
                            if (networkInfo.isAvailable()) {
                                break;
                            }
                        }
                    }
                    i++;
                }
            } else {
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("http://www.google.com").openConnection();
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.connect();
                    if (httpURLConnection.getResponseCode() != 200) {
                        connected = false;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    connected = false;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    connected = false;
                }
            }
        }
        return connected;
    }
}
