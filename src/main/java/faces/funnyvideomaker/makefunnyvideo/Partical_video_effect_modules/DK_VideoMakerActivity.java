/*
 * Runs an editing screen that shows a chosen image under a Lottie effect animation, with looping
 * background music, an audio bar visualizer and text overlays, then starts a save screen with the
 * current paths and effect. onCreate reads the starting image, music, template and effect from
 * AdManager's static fields, wires a bottom bar whose buttons each open one panel and highlight
 * one icon, and starts loading song categories from a server. The categories become tabs, and
 * selecting a tab fetches that category's songs into a horizontal list. Picker screens report back
 * through onActivityResult by request code, while fragments given this activity as host or
 * listener call into the interface methods it implements. Effect images are read from
 * per-category, per-index asset folders under effects/ and cached by file name until the effect
 * changes.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.tabs.TabLayout;
import com.ads.AdManager;
import com.ads.AdsHelper;
import com.ads.Animator2;
import com.ads.AnimatorSequence;
import com.ads.BaseActivity;
import com.app.common.Category;
import com.app.common.ColorPickerFragment;
import com.ads.CommonUtils;
import androidx.fragment.app.FragmentTransaction;
import com.ads.HttpRequest;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.bumptech.glide.Glide;
import com.app.common.LineRenderer;
import com.app.common.MediaListener;
import com.ads.MojooBaseView;
import com.ads.MojooTextView;
import com.app.common.NetworkUtils;
import com.app.common.ParticleFragment;
import com.ads.PlaybackView;
import com.airbnb.lottie.RenderMode;
import com.ads.Priority;
import com.ads.ResponseError;
import com.ads.ResponseListener;
import com.ads.SongClickListener2;
import com.ads.GridSpacingDecoration;
import com.ads.StoryImageView;
import com.app.common.TextStyle;
import com.app.common.TextStyleManager;
import com.app.common.VideoStorage;
import com.app.common.VisualizerColors;
import com.app.common.VisualizerColorFragment;
import com.app.common.VisualizerListener;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.Text.DK_EditTextView12;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.Text.DK_TemplateView12;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.Text.DK_TextStyleActivity;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.animator.audioanimator.visualizer.VisualizerView;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.gallary.DK_YL_LyricalImagePickerActivity;
import faces.funnyvideomaker.makefunnyvideo.tempsolution.AddMusic_LanguageCatActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DK_VideoMakerActivity extends BaseActivity implements PlaybackView.PlaybackListener,
        ColorPickerFragment.ColorListener,
        MediaListener,
        VisualizerListener, ImageAssetDelegate {
    public String logTag = "VIDEOMAKER";
    /**
     * Visualizer bar color; setBarColor also copies it into VisualizerColors.primaryColor before
     * rebuilding the renderer.
     */
    public int barColor = Color.WHITE;
    /**
     * Stroke width of the visualizer bars; it also drives division, which becomes barWidth / 3
     * whenever that value is above 1.
     */
    public int barWidth = 25;
    /**
     * Static, so the value last set through setBarHeight is shared by every instance; changing it
     * does not redraw the visualizer.
     */
    public static double barHeight = 30;
    public ImageView playPauseButton;

    public ImageView visualizerIcon,visualizerColorIcon;
    public RelativeLayout particleLayout,loadingLayout,loadingSongLayout,visualizerLayout,visualizerColorLayout;
    public LinearLayout textButton;
    /**
     * Created in onCreate with reference counting turned off, so however many acquire calls come
     * first, the single release in onPause frees it.
     */
    public PowerManager.WakeLock wakeLock ;
    public String thumbLabel="";
    /**
     * Static, so these views stay reachable from other classes and keep pointing at the last
     * activity's views until the next onCreate reassigns them.
     */
    public static LinearLayout addMusicLayout,songButtonLayout;
    public TextView languageText;
    public TabLayout tabLayout;
    public RecyclerView songRecycler;
    public static TextView imageText;
    public static ImageView addTextIcon;

    public static boolean templateReady;
    /**
     * Drawable of the last selected effect thumbnail, stored statically by onThumbnailSelected.
     */
    public static int thumbnailRes;
    /**
     * Group size handed to LineRenderer; it starts at 2, but onCreate recomputes it from barWidth,
     * giving 25 / 3 = 8.
     */
    public int division = 2;

    public ColorPickerFragment visualizerFragment;
    public VisualizerColorFragment visualizerColorFragment;
    public VisualizerView visualizerView;
    public static DK_TemplateView12 templateView;
    public DK_EditTextView12 editTextView;

    public StoryImageView selectedItem;

    public PowerManager powerManager;
    public ImageView musicIcon,imageIcon,particleIcon,testImage;

    public LinearLayout particleButton,imageButton,visualizerColorButton,visualizerWidthLayout;
    public TextView musicText, particleText, visualizerText,visualizerColorText;
    public boolean isCycleColor = false;
    public ImageView croppedImage;
    public RelativeLayout imageContainer;
    /**
     * Gate for the timer's pulse animation; each tick does nothing while this is false.
     */
    public boolean isImageSet = false;
    public MediaPlayer mediaPlayer;
    public PlaybackView musicFragment;
    public static ImageView songIcon;
    public FrameLayout optionsFrame;
    public ParticleFragment particleFragment;
    public String imagePath = "";
    /**
     * Asset path of the current Lottie effect, set only by onThumbnailSelected and passed to the
     * save screen under the particalpath key.
     */
    public String particlePath;
    /**
     * Guards setMediaPlayer so the visualizer is linked to a player only once.
     */
    public boolean isPlayerAttached = false;
    /**
     * Each flag allows one automatic retry of its fetch for the life of the activity; no code in
     * this class sets either back to false.
     */
    public boolean songsRetried = false;
    public boolean categoriesRetried = false;
    public boolean hasMusic = false;
    /**
     * Static category list; tab positions in tabLayout index into it, which is how fetchSongs
     * turns selectedTab into a category id.
     */
    public static ArrayList<Category> tabItems=new ArrayList<>();
    /**
     * Static, so the tab callback and fetchSongs always reach the adapter made by the latest
     * onCreate.
     */
    public static SongAdapter songAdapter;
    public static TextView songText ;

    /**
     * Drives timerTask; it is scheduled in onCreate and cancelled in onDestroy.
     */
    public Timer timer = new Timer();
    public YoYo.YoYoString animationString;

    /**
     * Static so the path outlives the instance; loadMusic sets it to the path it loads, and
     * onMusicSelected may repoint it at a temp.mp3 copy of asset music.
     */
    public static String musicPath;
    public static Techniques animationTechnique;

    /**
     * Static snapshot of templateView's overlay views, refreshed by the export button just before
     * the save screen starts.
     */
    public static ArrayList<MojooTextView> exportViews = new ArrayList<MojooTextView>();
    public Context context;
    /**
     * Copied from AdManager in onCreate; templateId picks the effect category name and effectId
     * the starting effect index.
     */
    public int templateId,effectId;
    public AnimatorSequence animatorSet;

    /**
     * Static; set to 0 by the visualizer width button and to 1 by the visualizer color button.
     */
    public static int visualizerTabIndex;
    public static TextView textStyleText;
    public LottieAnimationView lottieView;
    /**
     * Per-category effect index sent to the save screen; it follows effectCategoryIndex after each
     * effect change.
     */
    public int effectNumber;

    /**
     * Effect folder name under effects/ in the assets, used by fetchBitmap and setLottieAnimation
     * to build paths.
     */
    public String category;

    /**
     * Decodes an asset image, then passes it through an in-memory PNG encode and decode, so the
     * bitmap returned comes from the re-encoded bytes. An IOException from opening or reading the
     * asset yields null, which fetchBitmap caches like a real bitmap. It reads the context field,
     * so onCreate must have set that first.
     */
    public Bitmap loadBitmap(String filename) {
        Bitmap test = null;
        AssetManager am = context.getAssets();
        InputStream is = null;

        try {
            is = am.open(filename);
            test = BitmapFactory.decodeStream(is);
            is.close();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            test.compress(Bitmap.CompressFormat.PNG, 70, stream);
            byte[] byteArray = stream.toByteArray();
            test = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));


        } catch (IOException e) {
            return null;
        }
        return test;
    }

    /**
     * Adapter over the outer activity's songs field rather than a copy; because it reads the field
     * on every call, a list replaced or cleared by fetchSongs shows after the next
     * notifyDataSetChanged.
     */
    public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
        public Context context;

        public SongAdapter(Context context) {
            this.context = context;
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup vg, int index) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches holder views itself.
            View v = LayoutInflater.from(context).inflate(R.layout.dk_addmusic_itemlayout, vg, false);
            SongViewHolder holder = new SongViewHolder(v);
            return holder;
        }

        /**
         * Binds one song row; the selected state is derived from EditMagicalMainActivity.songName
         * each time rather than stored in the row.
         */
        @Override
        public void onBindViewHolder(SongViewHolder holder, int index) {
            Log.e("VVV1234", "tabAdepterModelsmagic.get(position) "+songs.get(index).name);
            Log.e("VVV1234", "tabAdepterModelsmagic.getsongname "+songs.get(index).getName());
            Animation animation = AnimationUtils.loadAnimation(
                    context, R.anim.rotate_clockwise);

            holder.titleText.setText(songs.get(index).name);
            // A row whose name equals EditMagicalMainActivity.songName shows the select mark and a
            // spinning image. Both branches set state because recycled holders keep whatever the
            // previous bind left on them.
            if (EditMagicalMainActivity.songName.equals(songs.get(index).name)) {
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.displayImage.startAnimation(animation);
            }
            else {
                holder.selectImage.setVisibility(View.GONE);
                holder.displayImage.clearAnimation();
            }
            // The click listener gets this adapter and the bound position, so it is rebuilt on
            // each bind to match the holder's current item.
            holder.itemView.setOnClickListener(new SongClickListener2(this,index));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        /**
         * Keeps only the title, display image and select mark that onBindViewHolder updates.
         */
        public class SongViewHolder extends RecyclerView.ViewHolder {

            public TextView titleText;
            public ImageView displayImage, selectImage;


            public SongViewHolder(final View itemView) {
                super(itemView);
                titleText = (TextView)itemView.findViewById(R.id.tv_lyrics_name);
                ImageView arrow = (ImageView)itemView.findViewById(R.id.arrow);
                displayImage = (ImageView)itemView.findViewById(R.id.imgDisplay);
                selectImage = (ImageView)itemView.findViewById(R.id.imgSelect);
                ImageView imgDot = (ImageView)itemView.findViewById(R.id.imgDot);

            }
        }
    }
    /**
     * One song from the server's data array, holding the name shown in the list and the audio path
     * and size.
     */
    public class SongItem {
        public String name;
        public String  audioPath;
        public int audioSize;
        public SongItem(int categoryIndex, String name, String iconName, String audioPath, int audioSize) {

            this.name = name;
            this.audioPath = audioPath;
            this.audioSize = audioSize;

        }
        public String getName() {
            return name;
        }

    }
    /**
     * Songs of the currently selected tab; fetchSongs empties it when a request starts and again
     * when the response arrives.
     */
    public ArrayList<SongItem> songs =new ArrayList<>();
    /**
     * Grows with every successful song response, across all tabs, because fetchSongs only appends
     * to it.
     */
    public ArrayList<SongItem> allSongs =new ArrayList<>();

    /**
     * Requests the songs of the category at selectedTab and fills songs when the JSON answer
     * arrives. Nothing is sent unless loadingSongLayout and MainMagicFragmnet.mainUrl are set; the
     * loading layout is shown first and hidden in both callbacks. Example: mainUrl U, spanCount 5
     * and a tab whose category id is 12 give U/Get_Data.php/5/12. Any exception while building the
     * request is only logged by the outer catch.
     */
    public void fetchSongs() {
        songs = CommonUtils.clearAndReturnNew(songs);
        try {
            if (loadingSongLayout != null)
            {
                loadingSongLayout.setVisibility(View.VISIBLE);
                if (MainMagicFragmnet.mainUrl!=null)
                {
                    StringBuilder sb = new StringBuilder();
                    sb.append(MainMagicFragmnet.mainUrl);
                    sb.append("/Get_Data.php");
                    sb.append("/" + MainMagicFragmnet.spanCount);
                    // selectedTab must be a valid index into tabItems, so categories have to be
                    // loaded before songs can be fetched.
                    sb.append("/" + tabItems.get(selectedTab).id);
                    Log.e("SecondMusic", "callTaskListmagic"+ sb.toString());

                    String server_url = sb.toString();


                    HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(server_url);
                    builder.tag = "test";
                    builder.priority = Priority.LOW;
                    HttpRequest httpRequest = new HttpRequest(builder);
                    httpRequest.getAsJSONObject(new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Clearing on arrival means songs holds only this response's
                                // entries, even if another response filled it in the meantime.
                                songs.clear();
                                // The data value is parsed only when present and not a JSON
                                // object; if it is not an array either, getJSONArray throws and
                                // the catch below logs it, leaving songs empty.
                                if (response.has("data") && response.optJSONObject("data") == null) {

                                    JSONArray jsonaray = response.getJSONArray("data");


                                    for (int i = 0; i < jsonaray.length(); i++) {
                                        // Each entry is parsed in its own try, so one bad entry is
                                        // skipped without losing the rest. Example: three entries
                                        // where the second has no audio_size give two songs.
                                        try {
                                            SongItem item = new SongItem(
                                                    i,
                                                    jsonaray.getJSONObject(i).getString("name"),
                                                    jsonaray.getJSONObject(i).getString("lyrics"),
                                                    jsonaray.getJSONObject(i).getString("audio"),
                                                    jsonaray.getJSONObject(i).getInt("audio_size")
                                            );
                                            songs.add(item);
                                            Log.e("SecondMusic", "list---" + i + "---" + item.name);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            Log.e("SecondMusic", "Exce---" + e.getMessage());
                                        }
                                    }
                                    try {
                                        Log.e("SecondMusic", "Arraysize---" + songs.size());
                                        // Setting the adapter again and notifying rebinds the list
                                        // to the new songs; a failure in this block is logged and
                                        // does not stop the loading layout from being hidden
                                        // below.
                                        allSongs.addAll(songs);
                                        songRecycler.setAdapter(songAdapter);
                                        songAdapter.notifyDataSetChanged();

                                    }catch (Exception e){
                                        Log.e("SecondMusic", "Exce2---" + e.getMessage());

                                        e.printStackTrace();
                                    }


                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("Volly",""+e);
                            }
                            // Runs whatever happened during parsing, so the loading layout is
                            // hidden after every response.
                            try {
                                loadingSongLayout.setVisibility(View.GONE);
                            } catch (Exception e) { e.printStackTrace(); }
                        }
                        @Override
                        public void onError(ResponseError anError) {
                            try {
                                Log.e("SecondMusic", "onError---" + anError.getMessage());
                                loadingSongLayout.setVisibility(View.GONE);
                            } catch (Exception e) { e.printStackTrace(); }
                            try {
                                // On error, the fetch is retried at once while the network check
                                // passes, a single time. Later errors send no new request.
                                if (isNetworkAvailable() == true) {

                                    if (!songsRetried) {
                                        songsRetried = true;
                                        fetchSongs();
                                    }

                                } else {
                                    Toast.makeText(DK_VideoMakerActivity.this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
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
            Log.e("SecondMusic", "Final catch---" + e.getMessage());

        }

    }
    public int selectedTab=0;

    /**
     * Requests the category list and rebuilds tabItems and the tabs from it. Example: mainUrl U
     * and spanCount 5 give U/Get_Category_Magical.php/5. The language picker result changes
     * spanCount and calls this again after removing the old tabs.
     */
    public void fetchCategories() {
        StringBuilder sb = new StringBuilder();
        sb.append(MainMagicFragmnet.mainUrl);
        sb.append("/Get_Category_Magical.php/");
        sb.append(MainMagicFragmnet.spanCount);
        Log.d("AAAAA", ""+sb.toString());
        String server_url = sb.toString();
        tabItems = CommonUtils.clearAndReturnNew(tabItems);

        try {

            HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(server_url);
            builder.tag = "test";
            builder.priority = Priority.LOW;
            HttpRequest httpRequest = new HttpRequest(builder);
            httpRequest.getAsJSONObject(new ResponseListener() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // The loading layout is hidden as soon as any response arrives, before
                        // parsing starts.
                        loadingLayout.setVisibility(View.GONE);
                        // Without a data key, tabItems and the tabs are left as they were.
                        if (response.has("data")) {


                            JSONArray jsonaray = null;
                            try {
                                jsonaray = response.getJSONArray("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tabItems.clear();
                            tabItems = new ArrayList<>();
                            // A malformed entry throws JSONException out of this loop, so
                            // setupTabs is skipped and tabItems keeps only the entries parsed
                            // before it.
                            for (int i = 0; i < jsonaray.length(); i++) {
                                tabItems.add(new Category(
                                        jsonaray.getJSONObject(i).getInt("id"),
                                        jsonaray.getJSONObject(i).getString("name"),
                                        jsonaray.getJSONObject(i).getString("icon"),
                                        jsonaray.getJSONObject(i).getString("color_code")));

                            }

                             // Tabs are built only after the whole list has parsed.
                             setupTabs();

                        }
                    } catch (JSONException e) {
                        Log.e("catch", e.getMessage());
                    }

                }

                @Override
                public void onError(ResponseError anError) {
                    Log.e("AndroidNetworking", anError.errorDetail);
                    try {
                        // Retries once if the network check passes, otherwise shows a toast and
                        // sends nothing.
                        if (isNetworkAvailable() == true) {
                            // Retries once; later errors send no new request.
                            if (!categoriesRetried) {
                                categoriesRetried = true;
                                fetchCategories();
                            }
                        } else {
                            Toast.makeText(DK_VideoMakerActivity.this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("catch111", e.getMessage());
                    }
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
     /**
      * Appends one tab per category in tabItems order, so a tab's position equals its index in
      * tabItems, which fetchSongs relies on. The selection listener is set before each addTab:
      * Material TabLayout selects the first tab added to an empty layout and reports it to the
      * listener, which is what triggers the first song fetch. Each pass replaces the listener with
      * an identical one.
      */
     public void setupTabs() {

        Log.d("AAAA", "setupTabIconsmagic:-" + tabItems.size());

        for (int i = 0; i < tabItems.size(); i++) {
            try {

                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        Log.e("juikjui", "  " + tab.getPosition());
                        // selectedTab must be updated before fetchSongs, which reads it to pick
                        // the category id; the notify redraws the list from the current songs
                        // until the new response arrives.
                        selectedTab = tab.getPosition();
                        songAdapter.notifyDataSetChanged();

                        fetchSongs();

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                final String childTabNameStr = tabItems.get(i).name;
                Log.e("kkkkk123","---"+childTabNameStr);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(childTabNameStr);
                tabLayout.addTab(tab);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


    /**
     * Lottie images keyed by file name only, so it must be cleared whenever category or effect
     * index changes; setLottieAnimation and onThumbnailSelected both clear it.
     */
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Effect folder number under effects/<category>/; fetchBitmap and setLottieAnimation build
     * paths from it. It starts as effectId from AdManager and is later reduced per category in
     * onThumbnailSelected.
     */
    public int effectCategoryIndex = 0;


    /**
     * Builds the screen: binds views, reads the starting image, music and template from AdManager,
     * wires the bottom bar, starts the category fetch and, when an image path was given, loads the
     * image with its music and starting Lottie effect. The template and text-edit views are bound
     * last; click listeners that use editTextView only run after onCreate returns, so they see it
     * set.
     */
    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_maker);

        // Hides the navigation bar in sticky immersive mode; onResume applies the same flags
        // again.
        getWindow().getDecorView().setSystemUiVisibility (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Example: barWidth 25 gives 25 / 3 = 8, so division becomes 8; any width under 6 gives at
        // most 1 and division keeps its value.
        division = barWidth / 3 > 1 ? barWidth / 3 : division;

        // Must be set before loadBitmap or loadMusic read it.
        context = this;
        LinearLayout llBanner = (LinearLayout)findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(this,llBanner);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(26,
                "newtag");
        // With reference counting off, one release frees the lock however many acquire calls came
        // before, so onPause's single release balances the acquires in onResume and in the gallery
        // result.
        wakeLock.setReferenceCounted(false);
        LinearLayout bottomTools = (LinearLayout) findViewById(R.id.bottom_tools);
        if (mediaPlayer== null) {
            mediaPlayer = new MediaPlayer();
        }
        musicIcon = (ImageView) findViewById(R.id.add_music);
        testImage = (ImageView) findViewById(R.id.testimg);
        particleIcon = (ImageView) findViewById(R.id.add_particles);
        visualizerIcon = (ImageView) findViewById(R.id.visulizer_button);
        visualizerColorIcon = (ImageView)findViewById(R.id.visulizer_color);
        songIcon = (ImageView) findViewById(R.id.add_song);
        imageIcon = (ImageView) findViewById(R.id.add_image);
        ImageView addImagesShell = (ImageView) findViewById(R.id.add_image_sell);
        particleLayout = (RelativeLayout)findViewById(R.id.rl_framParticle);
        visualizerLayout = (RelativeLayout)findViewById(R.id.rl_framVisulizer);
        visualizerColorLayout = (RelativeLayout)findViewById(R.id.rl_framVisulizerColor);
        FrameLayout containerLayout = (FrameLayout)findViewById(R.id.containerParticle);
        containerLayout = (FrameLayout)findViewById(R.id.containerVisulizer);
        FrameLayout containerLayout2 = (FrameLayout)findViewById(R.id.containerVisulizerColor);
        visualizerView = (VisualizerView) findViewById(R.id.visulizer);
        imageContainer = (RelativeLayout) findViewById(R.id.image_container);
     RelativeLayout rl_fram = (RelativeLayout) findViewById(R.id.rl_fram);
        optionsFrame = (FrameLayout) findViewById(R.id.options_frame);
        croppedImage = (ImageView) findViewById(R.id.cropped_image);
        lottieView = (LottieAnimationView) findViewById(R.id.animationview);
        imageIcon = (ImageView)findViewById(R.id.add_image);
        visualizerWidthLayout = (LinearLayout)findViewById(R.id.visulizer_wh);
        visualizerColorButton = (LinearLayout)findViewById(R.id.visulizercolor);
        visualizerColorText =(TextView)findViewById(R.id.visulizercolortext);
        visualizerText =(TextView)findViewById(R.id.visulizertext);
        musicText = (TextView) findViewById(R.id.musictext);
        particleText = (TextView) findViewById(R.id.particaltext);
        songText = (TextView) findViewById(R.id.songtext);
        imageText = (TextView)findViewById(R.id.imagetext);
        imageButton = (LinearLayout)findViewById(R.id.ll_Image);
        particleButton = (LinearLayout)findViewById(R.id.ll_Particle);
        textButton = (LinearLayout)findViewById(R.id.ll_textBtn);
        textStyleText = (TextView)findViewById(R.id.textstyle);
        addTextIcon = (ImageView)findViewById(R.id.add_text);
        ImageView addText_shell = (ImageView) findViewById(R.id.add_text_sell);


        DK_Creatvideo_save_Activity.deleteTempFiles();




        imagePath = AdManager.imagePath;
        musicPath = AdManager.musicPath;
        effectId = AdManager.categoryId;
        templateId = AdManager.templateType;
        Log.e("pathsetmodel","mpath--"+ musicPath+"----eid---"+effectId+"---tid---"+templateId);
        Log.e("pathsetmodel","mpath2222--"+ musicPath);
        Log.e("pathsetmodel","imageepath--" +imagePath);

        // The particle tab starts highlighted, matching the particle panel that is opened just
        // below.
        particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical_sell));
        musicIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
        visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
        visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
        imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
        CommonUtils.setTextColorFromResource(this , R.color.end , particleText);
        CommonUtils.setTextColorFromResource(this , R.color.gray_text , musicText);
        CommonUtils.setTextColorFromResource(this , R.color.gray_text , visualizerText);
        visualizerColorText.setTextColor(getResources().getColor(R.color.gray_text));

        // Fixed 675 by 1200 pixel frame for the image, centered in its parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(675,1200);
        layoutParams.gravity = Gravity.CENTER;
        imageContainer.setLayoutParams(layoutParams);
        playPauseButton = (ImageView)findViewById(R.id.play_pause);
        if (mediaPlayer.isPlaying() == true){
            playPauseButton.setImageResource(R.drawable.btn_pause_song);
        }

        // The particle panel opens by default; its fragment is added only once here, and the
        // particle button reuses it while it is non-null.
        particleLayout.setVisibility(View.VISIBLE);
        if (particleFragment == null) {
            particleFragment = new ParticleFragment();
            particleFragment.host = this;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.containerParticle, particleFragment);
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // at the cost of losing this change on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }



        // Toggles mediaPlayer; starting is refused with a toast until loadMusic has set hasMusic.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(DK_VideoMakerActivity.this.mediaPlayer.isPlaying() == true){
                    DK_VideoMakerActivity.this.mediaPlayer.pause();
                    playPauseButton.setImageResource(R.drawable.btn_play_song);
                } else {
                    if(DK_VideoMakerActivity.this.hasMusic == false){
                        Toast.makeText(DK_VideoMakerActivity.this.context,"Please set any music first",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    DK_VideoMakerActivity.this.mediaPlayer.start();
                    playPauseButton.setImageResource(R.drawable.btn_pause_song);

                }
            }
        });



        addMusicLayout=(LinearLayout)findViewById(R.id.ll_addMusic);
        songButtonLayout=(LinearLayout)findViewById(R.id.ll_SongBtn);
        languageText =(TextView)findViewById(R.id.imglang);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        songRecycler = (RecyclerView)findViewById(R.id.songdatarcylr);
        loadingLayout =(RelativeLayout)findViewById(R.id.loading);
        loadingSongLayout =(RelativeLayout)findViewById(R.id.loadingsong);
        songRecycler = (RecyclerView)findViewById(R.id.songdatarcylr);
        // Horizontal song strip with item spacing taken from the item_margin_list dimension.
        songRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL , false));
        int itemMargin = (int) getResources().getDimension(R.dimen.item_margin_list);
        songRecycler.addItemDecoration(new GridSpacingDecoration(itemMargin));
        songAdapter = new SongAdapter(this);
        // The player made earlier is released and replaced with a fresh one before any music is
        // loaded, so loadMusic below starts from a new, idle player.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();

        try {

            // Categories are fetched only when online; otherwise a toast is shown and no tabs
            // appear.
            if (NetworkUtils.isNetworkAvailable(DK_VideoMakerActivity.this) == true) {
                fetchCategories();
            }else{
                Toast.makeText(DK_VideoMakerActivity.this, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // Opens the language picker with request code 1111; its result changes spanCount and
        // reloads the categories.
        languageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addMusicLayout.setVisibility(View.GONE);

                songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
                songText.setTextColor(getResources().getColor(R.color.gray_text));
                Intent intent= new Intent(DK_VideoMakerActivity.this, AddMusic_LanguageCatActivity.class);
                startActivityForResult(intent,1111);
            }
        });

        // Hides every panel, highlights only the image tab and opens the gallery picker with
        // request code 302; the chosen path comes back through onActivityResult.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMusicLayout.setVisibility(View.GONE);
                particleLayout.setVisibility(View.GONE);
                visualizerLayout.setVisibility(View.GONE);
                visualizerColorLayout.setVisibility(View.GONE);
                editTextView.setVisibility(View.GONE);
                imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image_sell));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.end, imageText);
                particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, particleText);
                songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, songText);
                addTextIcon.setImageDrawable(getDrawable(R.drawable.ic_text_prtcl));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, textStyleText);
                visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerText);
                visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
                visualizerColorText.setTextColor(getResources().getColor(R.color.gray_text));
                Intent intent2= new Intent(DK_VideoMakerActivity.this,DK_YL_LyricalImagePickerActivity.class);

                startActivityForResult(intent2,302);

            }
        });
        // Sets the same behavior again, replacing the listener assigned above.
        languageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addMusicLayout.setVisibility(View.GONE);

                songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
                songText.setTextColor(getResources().getColor(R.color.gray_text));
                Intent intent= new Intent(DK_VideoMakerActivity.this,AddMusic_LanguageCatActivity.class);
                startActivityForResult(intent,1111);

            }
        });

        // A tap on the image area closes every panel and returns all bottom icons to their plain
        // state.
        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMusicLayout.setVisibility(View.GONE);
                editTextView.setVisibility(View.GONE);
                particleLayout.setVisibility(View.GONE);
                visualizerLayout.setVisibility(View.GONE);
                visualizerColorLayout.setVisibility(View.GONE);
                imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, imageText);
                particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, particleText);
                songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, songText);
                addTextIcon.setImageDrawable(getDrawable(R.drawable.ic_text_prtcl));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, textStyleText);
                visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerText);
                visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerColorText);
            }
        });

        // Goes through onBackPressed so the panels and icons are reset before the activity
        // finishes.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shows the particle panel, creating its fragment only when none exists, and highlights
        // the particle tab.
        particleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                particleLayout .setVisibility(View.VISIBLE);
                visualizerLayout.setVisibility(View.GONE);
                visualizerColorLayout.setVisibility(View.GONE);

                if(particleFragment == null ) {
                    particleFragment = new ParticleFragment();
                    particleFragment.host = DK_VideoMakerActivity.this;
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerParticle, particleFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }

                imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, imageText);
                particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical_sell));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.end, particleText);
                songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, songText);
                addTextIcon.setImageDrawable(getDrawable(R.drawable.ic_text_prtcl));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, textStyleText);
                visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerText);
                visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerColorText);
            }
        });

        // Shows the song list panel and highlights the song tab; the list itself is filled by the
        // tab callbacks.
        songButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                particleLayout .setVisibility(View.GONE);
                visualizerLayout.setVisibility(View.GONE);
                visualizerColorLayout.setVisibility(View.GONE);
                addMusicLayout.setVisibility(View.VISIBLE);
                editTextView.setVisibility(View.GONE);
                imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, imageText);
                particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, particleText);
                songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical_sell));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.end, songText);
                addTextIcon.setImageDrawable(getDrawable(R.drawable.ic_text_prtcl));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, textStyleText);
                visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerText);
                visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerColorText);
            }
        });

        // Highlights the text tab and opens the text style picker with request code 1001; the
        // chosen style is added to templateView in onActivityResult. editTextView keeps its
        // current visibility here.
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                particleLayout .setVisibility(View.GONE);
                visualizerLayout.setVisibility(View.GONE);
                visualizerColorLayout.setVisibility(View.GONE);
                addMusicLayout.setVisibility(View.GONE);
                imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, imageText);
                particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, particleText);
                songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, songText);
                addTextIcon.setImageDrawable(getDrawable(R.drawable.ic_text_sell));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.end, textStyleText);
                visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerText);
                visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerColorText);

                Intent intent = new Intent(DK_VideoMakerActivity.this, DK_TextStyleActivity.class);
                startActivityForResult(intent,1001);
            }
        });

        // Opens the bar width and color panel and marks visualizerTabIndex 0; its
        // ColorPickerFragment is created once, with this activity as listener.
        visualizerWidthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                visualizerTabIndex = 0;
                Log.e("onCreateView","onClick  0 ");
                addMusicLayout.setVisibility(View.GONE);
                editTextView.setVisibility(View.GONE);
                particleLayout .setVisibility(View.GONE);
                visualizerLayout.setVisibility(View.VISIBLE);
                visualizerColorLayout.setVisibility(View.GONE);
                if (visualizerFragment == null) {
                    visualizerFragment = new ColorPickerFragment();
                    visualizerFragment.listener = DK_VideoMakerActivity.this;
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerVisulizer, visualizerFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, imageText);
                particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, particleText);
                songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, songText);
                addTextIcon.setImageDrawable(getDrawable(R.drawable.ic_text_prtcl));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, textStyleText);
                visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_sell));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.end, visualizerText);
                visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerColorText);

            }
        });

        // Opens the visualizer color panel and marks visualizerTabIndex 1; its
        // VisualizerColorFragment is created once, with this activity as listener.
        visualizerColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onCreateView","onClick  1 ");
                visualizerTabIndex = 1;
                addMusicLayout.setVisibility(View.GONE);
                editTextView.setVisibility(View.GONE);
                particleLayout .setVisibility(View.GONE);
                visualizerLayout.setVisibility(View.GONE);
                visualizerColorLayout.setVisibility(View.VISIBLE);
                if (visualizerColorFragment == null) {
                    visualizerColorFragment = new VisualizerColorFragment();
                    visualizerColorFragment.listener = DK_VideoMakerActivity.this;
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerVisulizerColor, visualizerColorFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, imageText);
                particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, particleText);
                songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, songText);
                addTextIcon.setImageDrawable(getDrawable(R.drawable.ic_text_prtcl));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, textStyleText);
                visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerText);
                visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color_sell));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.end, visualizerColorText);
            }
        });

        // Closes every panel, resets the bottom bar, snapshots the template's overlay views and
        // opens the save screen with the current paths and effect.
        findViewById(R.id.iv_export).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                addMusicLayout.setVisibility(View.GONE);
                particleLayout.setVisibility(View.GONE);
                visualizerLayout.setVisibility(View.GONE);
                visualizerColorLayout.setVisibility(View.GONE);
                editTextView.setVisibility(View.GONE);
                imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, imageText);
                particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, particleText);
                songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, songText);
                addTextIcon.setImageDrawable(getDrawable(R.drawable.ic_text_prtcl));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, textStyleText);
                visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
                CommonUtils.setTextColorFromResource(DK_VideoMakerActivity.this, R.color.gray_text, visualizerText);
                visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
                visualizerColorText.setTextColor(getResources().getColor(R.color.gray_text));

                Log.e("add_imageadd_image", "add_image");
                Log.e("VVVV", "Image Path : " + imagePath);
                Log.e("VVVV", "Music Path : " + musicPath);
                Log.e("VVVV", "File Path : " + particlePath);
                Log.e("VVVV", "Category : " + category);
                Log.e("VVVV", "Effect Number : " + effectNumber);


                // Copies the overlay views into the static exportViews so they stay reachable once
                // the Intent is sent; when getViews returns null the previous contents stay.
                if (templateView.getViews() != null){
                    exportViews.clear();
                    exportViews.addAll(templateView.getViews());

                }
                // The extra keys, including particalpath, are the names the save screen is started
                // with; option builds the same Intent.
                Intent intent = new Intent(DK_VideoMakerActivity.this, DK_Creatvideo_save_Activity.class);
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("musicPath", musicPath);
                intent.putExtra("particalpath", particlePath);
                intent.putExtra("category", category);
                intent.putExtra("effectNumber", effectNumber);
                startActivity(intent);
            }

        });

        lottieView.setRenderMode(RenderMode.SOFTWARE);
        Log.e("pathhhhaaa",  "img--"+imagePath);
        Log.e("pathhhhaaa",  "muus---" +musicPath);
        // The starting effect index comes from AdManager's categoryId, before any thumbnail is
        // picked.
        effectCategoryIndex = effectId;
        Log.e("effectNumber","--init---"+effectCategoryIndex);
        // Draws the visualizer once with the initial bar width, color and division.
        updateVisualizer();
        // First tick after 1000 ms, then every 500 ms, matching the 500 ms pulse duration that
        // timerTask sets.
        timer.schedule(timerTask, 1000, 500);


        // Image, music and starting effect are set up only when a starting image path was given.
        if (!imagePath.equals("")) {
            Glide.with(context).load(imagePath).into(croppedImage);
            // The playback fragment made here gets a context and this activity as listener; one
            // made later in addMusic gets neither.
            if (musicFragment == null) {
                musicFragment = new PlaybackView();
                musicFragment.context = context;
                musicFragment.listener = this;
            }
            loadMusic(musicPath, context);

            // Maps templateId to the effect folder name. Example: templateId 4 gives neon; any
            // value outside 1 to 11 falls back to love.
            switch (templateId){
                case 1:category="love";break;
                case 2:category="romantic";break;
                case 3:category="birthday";break;
                case 4:category="neon";break;
                case 5:category="sad";break;
                case 6:category="bubbles";break;
                case 7:category="general";break;
                case 8:category="god";break;
                case 9:category="festival";break;
                case 10:category="wish";break;
                case 11:category="special";break;
                default:category="love";break;
            }
            Log.e("categoryggg","----"+category);
            String assetName = category + effectCategoryIndex;
            // Loads effects/<category>/<index>/json/<index>.json; with category love and index 3
            // that is effects/love/3/json/3.json.
            setLottieAnimation();
            effectNumber=effectCategoryIndex;
            // From here on, image requests from the animation route to fetchBitmap, which reads
            // category and effectCategoryIndex to find the files.
            lottieView.setImageAssetDelegate(this);

        }



        // templateView is static, so the export handler reads the instance bound by the latest
        // onCreate.
        templateView = (DK_TemplateView12) findViewById(R.id.templateView);
        templateView.setOnTemplateListener(templateListener);

        editTextView = (DK_EditTextView12) findViewById(R.id.editTextView);
        editTextView.setTemplateView(templateView);
        editTextView.setOnEditTextViewListener(new EditTextListener());


    }

    public class EditTextListener implements DK_EditTextView12.EditTextViewListener {
        public DK_VideoMakerActivity activity = DK_VideoMakerActivity.this;

    }

    private Handler handler = new Handler();
    public DK_TemplateView12.OnTemplateListener templateListener = new TemplateListener();

    @Override
    public Bitmap fetchBitmap(LottieImageAsset item) {

        String filename = "effects/" + category + "/" + effectCategoryIndex + "/images/" + item.getFileName() + ".png";
        if (!bitmapCache.containsKey(item.getFileName())) {
            bitmapCache.put(item.getFileName(), loadBitmap(filename));
        }
        return bitmapCache.get(item.getFileName());
    }

    /**
     * Reacts to selections in templateView, keeping editTextView visible only while a text element
     * is selected.
     */
    public class TemplateListener implements DK_TemplateView12.OnTemplateListener {
        public DK_VideoMakerActivity activity = DK_VideoMakerActivity.this;






        @Override
        public void onSelectText() {
            Log.d("DDDD", "mainInterface2d : Select Text Edit");
            editTextView.showTextDialog();
        }

        /**
         * Image elements hide the text editor and text elements show it; any other element type
         * leaves it as it is.
         */
        @Override
        public void onElementSelected(MojooBaseView element) {
            if (element instanceof StoryImageView) {
                editTextView.setVisibility(View.GONE);
            } else if (element instanceof MojooTextView) {
                editTextView.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Clears the template's current selection and remembers the tapped image in selectedItem.
         */
        @Override
        public void onImageSelected(StoryImageView imageView) {
            Log.d("mojjoimageview","call mojjoimageview");
            templateView.setCurrentView(null);
            selectedItem = imageView;
            Log.d("mojjoimageview","123 call mojjoimageview");

        }
    }
    /**
     * Toggles the particle fragment in optionsFrame. With the frame hidden it shows the fragment;
     * with the frame already showing the particle fragment it resets the bottom bar and hides the
     * frame; with another fragment showing it switches to particles. The View parameter fits an
     * android:onClick handler.
     */
    public void addAnimation(View v) {

        Log.e("addAnimation","addAnimation");
        if (optionsFrame.getVisibility() != View.VISIBLE) {
            if (particleFragment == null) {
                particleFragment = new ParticleFragment();
                particleFragment.host = DK_VideoMakerActivity.this;
            }
        } else if (currentFragment instanceof ParticleFragment) {


            CommonUtils.setTextColorFromResource(this, R.color.gray_text, particleText);
            CommonUtils.setTextColorFromResource(this, R.color.gray_text, musicText);
            CommonUtils.setTextColorFromResource(this, R.color.gray_text, visualizerText);
            CommonUtils.setTextColorFromResource(this, R.color.gray_text, visualizerColorText);
            particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
            musicIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
            visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
            visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
            imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
            imageText.setTextColor(getResources().getColor(R.color.gray_text));
            hideOptions();

            return;
        } else {
            if(particleFragment == null){
                particleFragment = new ParticleFragment();
                particleFragment.host = DK_VideoMakerActivity.this;
            }
        }

        showFragment(particleFragment);
        // Restores full alpha over 200 ms, undoing the fade that hideOptions leaves at 0.
        optionsFrame.animate().alpha(1).setDuration(200);
        optionsFrame.setVisibility(View.VISIBLE);
        CommonUtils.setTextColorFromResource(this, R.color.end, particleText);
        CommonUtils.setTextColorFromResource(this, R.color.gray_text, musicText);
        CommonUtils.setTextColorFromResource(this, R.color.gray_text, visualizerText);
        CommonUtils.setTextColorFromResource(this, R.color.gray_text, visualizerColorText);
        particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical_sell));
        musicIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
        visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
        visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
        imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
        CommonUtils.setTextColorFromResource(this, R.color.gray_text, imageText);

    }
    /**
     * Last fragment given to showFragment; addAnimation and addMusic compare against it to decide
     * whether a click closes the frame.
     */
    public Fragment currentFragment;

    /**
     * Replaces the content of options_frame and records the fragment as current, which the toggle
     * checks in addAnimation and addMusic depend on.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.options_frame, fragment);
        // the fragment is always pushed on the back stack
        ft.addToBackStack(null);
        ft.commit();
        currentFragment = fragment;
    }

    /**
     * Opens the system chooser for any image type with request code 100.
     */
    public void addImage(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 100);
    }

    /**
     * Same three-way toggle as addAnimation, applied to the playback fragment, and highlights the
     * music tab when it shows the fragment.
     */
    public void addMusic(View v) {

        if (optionsFrame.getVisibility() != View.VISIBLE) {
            if (musicFragment == null) {
                musicFragment = new PlaybackView();
            }
        } else if (currentFragment instanceof PlaybackView) {

            hideOptions();
            CommonUtils.setTextColorFromResource(this, R.color.gray_text, particleText);
            CommonUtils.setTextColorFromResource(this, R.color.gray_text, musicText);
            CommonUtils.setTextColorFromResource(this, R.color.gray_text, visualizerText);
            CommonUtils.setTextColorFromResource(this, R.color.gray_text, visualizerColorText);
            particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
            musicIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
            visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
            visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
            imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
            CommonUtils.setTextColorFromResource(this, R.color.gray_text, imageText);

            return;
        } else {
            if (musicFragment == null) {
                musicFragment = new PlaybackView();
            }
        }

        showFragment(musicFragment);
        optionsFrame.animate().alpha(1).setDuration(200);
        optionsFrame.setVisibility(View.VISIBLE);
        CommonUtils.setTextColorFromResource(this, R.color.gray_text, particleText);
        CommonUtils.setTextColorFromResource(this, R.color.end, musicText);
        CommonUtils.setTextColorFromResource(this, R.color.gray_text, visualizerText);
        CommonUtils.setTextColorFromResource(this, R.color.gray_text, visualizerColorText);
        particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
        musicIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical_sell));
        visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
        visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
        imageIcon.setImageDrawable(getDrawable(R.drawable.ic_image));
        CommonUtils.setTextColorFromResource(this, R.color.gray_text, imageText);

    }
    /**
     * Returns true at once when the active network is connected or connecting. When there is no
     * active connection, it scans every network and returns true for the first WIFI or MOBILE
     * entry that is both connected and available, otherwise false. Callers compare the Boolean
     * with true, which unboxes it.
     */
    public Boolean isNetworkAvailable() {

        ConnectivityManager cm1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork1 = cm1.getActiveNetworkInfo();

        if (!(activeNetwork1 != null && activeNetwork1.isConnectedOrConnecting())
                && (activeNetwork1 == null || !activeNetwork1.isConnected() || !cm1.getActiveNetworkInfo().isAvailable())) {
            if ((activeNetwork1 == null || !activeNetwork1.isConnected())) {

                NetworkInfo[] netInfo = cm1.getAllNetworkInfo();

                for (NetworkInfo ni : netInfo) {
                    System.out.println("get network type :::" + ni.getTypeName());
                    if ((ni.getTypeName().equalsIgnoreCase("WIFI") ||
                            ni.getTypeName().equalsIgnoreCase("MOBILE")) && ni.isConnected()
                            && ni.isAvailable()) {
                        return true;
                    }
                }


            } else {
                try {
                    HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    if (urlc.getResponseCode() == 200) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }



    /**
     * Dispatches on request code; the blocks are separate ifs, so each is checked in turn, except
     * that the 102 success path returns early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Language result: catid is parsed as the new spanCount, so a missing or non-numeric value
        // throws. Old tabs are removed before the categories are fetched again, and the first new
        // tab's automatic selection then refetches songs.
        if (requestCode==1111 && resultCode == RESULT_OK){
            if (data!=null){
                String catidstr=data.getStringExtra("catid");
                MainMagicFragmnet.spanCount= Integer.parseInt(catidstr);
                tabLayout.removeAllTabs();
                fetchCategories();

            }

        }
        // Gallery result: the new path is stored; when it is not empty the image is shown, the
        // wake lock taken and the play icons synced with the players' state.
        if (requestCode == 302 && resultCode == RESULT_OK && data != null) {
            imagePath = data.getStringExtra("imgspath");
            Log.d("opopop 111", "----" + imagePath);

            if (!imagePath.equals("")) {
                Glide.with(context).load(imagePath).into(croppedImage);
                wakeLock.acquire();
                try {
                    if (musicFragment != null && musicFragment.mediaPlayer != null){
                        musicFragment.playButton.setImageResource(R.drawable.btn_play_song);
                    }

                    if (mediaPlayer != null){
                        if (mediaPlayer.isPlaying() == true){
                            playPauseButton.setImageResource(R.drawable.btn_pause_song);
                        } else {
                            playPauseButton.setImageResource(R.drawable.btn_play_song);
                        }
                    }

                } catch (Exception e) {}


            }
        }


        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    data.getData();
                } else {
                    Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Result 102 carries the path in selectedpath; a null path shows a toast instead of
        // loading.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    imagePath = data.getStringExtra("selectedpath");
                    if (imagePath != null) {
                        Glide.with(context).load(imagePath).into(croppedImage);
                        if (musicFragment != null) {
                            musicFragment.mediaPlayer.start();
                        }
                        return;
                    } else {
                        Toast.makeText(context, "Failed to load image", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
        // The style arrives as an enum constant name, so a missing or unknown name makes valueOf
        // throw.
        if(requestCode == 1001 && resultCode == RESULT_OK && data!= null) {

            Log.d("DDDD", "mstoryvari79a : Text Select11");


            String s=data.getStringExtra("text_style_select");
            TextStyle textStyle = TextStyle.valueOf(s);
            // The built text goes into templateView, where the export button later collects it
            // through getViews.
            templateView.addText(TextStyleManager.getInstance().build(textStyle));

        }
    }

    /**
     * Resets the bottom bar and closes the activity directly; super.onBackPressed is not called,
     * so the back stack entries added by showFragment are never popped by the back key.
     */
    @Override
    public void onBackPressed() {
        particleLayout.setVisibility(View.GONE);
        visualizerLayout.setVisibility(View.GONE);
        visualizerColorLayout.setVisibility(View.GONE);

        particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
        CommonUtils.setTextColorFromResource(this , R.color.gray_text , particleText);
        songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
        CommonUtils.setTextColorFromResource(this , R.color.gray_text , songText);
        visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
        CommonUtils.setTextColorFromResource(this , R.color.gray_text , visualizerText);
        visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
        visualizerColorText.setTextColor(getResources().getColor(R.color.gray_text));
        finish();

    }



    /**
     * Switches the Lottie effect to effectPath and restarts the thumbnail preview animation.
     * effectNumber is reduced modulo that category's effect count to give the folder index.
     * Example: love with effectNumber 17 gives 17 % 15 = 2, and wish with 5 gives 1. A category
     * name not listed leaves effectCategoryIndex unchanged.
     */
    @Override
    public void onThumbnailSelected(String effectPath, int effectNumber, String categoryName, int thumbnailRes, Techniques animationTechnique) {
        // Cleared first because the cached images belong to the previous effect's folder.
        bitmapCache.clear();
        Log.e("DDDDDD", " == " + "corona".hashCode());
        switch (categoryName) {
            case "birthday": effectCategoryIndex = effectNumber % 10; break;
            case "neon": effectCategoryIndex = effectNumber % 10; break;
            case "bubbles": effectCategoryIndex = effectNumber % 6; break;
            case "love": effectCategoryIndex = effectNumber % 15; break;
            case "romantic": effectCategoryIndex = effectNumber % 8; break;
            case "sad": effectCategoryIndex = effectNumber % 9; break;
            case "general": effectCategoryIndex = effectNumber % 9; break;
            case "god": effectCategoryIndex = effectNumber % 6; break;
            case "festival": effectCategoryIndex = effectNumber % 10; break;
            case "wish": effectCategoryIndex = effectNumber % 2; break;
            case "special": effectCategoryIndex = effectNumber % 12; break;
            case "corona": effectCategoryIndex = effectNumber % 9; break;
        }
        // effectIndex keeps the number as passed in, before the modulo.
        DK_VideoMakerActivity.this.effectIndex = effectNumber;
        DK_VideoMakerActivity.thumbnailRes = thumbnailRes;
        DK_VideoMakerActivity.animationTechnique = animationTechnique;

        testImage.setImageResource(thumbnailRes);
        // The previous preview animation is stopped before a new endless one starts on the same
        // view, so the two do not stack.
        if (animationString != null) {
            animationString.stop(true);
        }

        // Plays the chosen technique on testImage at 1200 ms per cycle, repeating without end; the
        // listener methods are empty.
        animationString = YoYo.with(animationTechnique)
                .duration(1200)
                .repeat(Animation.INFINITE)
                .pivot(Float.MAX_VALUE , Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(testImage);



        Log.e("thumb", "-"+ effectIndex);
        Log.e("thumb", " ----- " + thumbLabel);
        Log.e("thumb", "-"+ effectPath);
        // category and effectCategoryIndex must be set before the animation loads, because
        // fetchBitmap builds image paths from them.
        category = categoryName;
        String effectKey = category + (effectCategoryIndex + 1);
        Log.e("thumb", "" + effectCategoryIndex);
        // effectNumber follows the reduced index, which is what the save screen receives.
        this.effectNumber = effectCategoryIndex;
        // Loads from the caller's effectPath, not the path setLottieAnimation would build from
        // category and index.
        lottieView.setAnimation(effectPath);
        lottieView.playAnimation();

        particlePath = effectPath;

    }

    /**
     * For asset music, copies the asset to temp.mp3 in VideoStorage.basePath and points musicPath
     * at the copy. Any earlier temp.mp3 is overwritten. For non-asset music, musicPath is just the
     * given path.
     */
    @Override
    public void onMusicSelected(String path, boolean fromAssets) {
        // Set first, so non-asset music, and asset music whose folder listing fails, keep the
        // given path.
        musicPath = path;
        if(fromAssets){
            AssetManager assetManager = getAssets();
            String[] files = null;
            try {
                // The copy runs only when the musics asset folder can be listed; path itself is
                // not looked up in that list.
                files = assetManager.list("musics");

            } catch (IOException e) {
                Log.e("tag", "Failed to get asset file list.", e);
            }
            if(files != null) {

                InputStream in = null;
                OutputStream out = null;

                try {
                    in = assetManager.open(path);

                    // musicPath is switched to the copy before the copy runs. If opening or
                    // copying fails, musicPath goes back to the given path.
                    File outFile = new File(VideoStorage.basePath , "temp.mp3");
                    musicPath = VideoStorage.basePath + "/temp.mp3";
                    // Both branches open a FileOutputStream, which truncates an existing temp.mp3
                    // or creates a new one.
                    if(outFile.exists()) {
                        out = new FileOutputStream(outFile);
                        try{
                            copyStream(in ,out);
                        }catch (IOException e){
                            throw e;

                        }
                    } else {
                        outFile.delete();
                        out = new FileOutputStream(outFile);
                        copyStream(in, out);
                    }
                    // Streams are closed and nulled on success so the finally block skips them;
                    // after a failure it closes whichever is still open.
                    in.close();
                    in = null;
                    out.close();
                    out = null;
                } catch (IOException e) {
                    musicPath = path;

                    Log.e("tag", "Failed to copy asset file: ", e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ex){
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ex){

                        }
                    }

                }
            }




        }
        Log.i(logTag, "onMusicSelected: path" + path);
    }

    /**
     * Loads path into the shared mediaPlayer, set to loop, and hands it to setMediaPlayer. A path
     * that cannot be opened as a file source is retried as an asset through openFd; in that case
     * onMusicSelected then copies the asset to temp.mp3 and repoints musicPath at it. If both
     * attempts fail a toast is shown and the first error logged.
     */
    public void loadMusic(String path, Context context) {
        this.context = context;
        try {

            musicPath = path;
            // reset returns the player to its idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(path);
            // hasMusic unlocks the play button once a data source has been set.
            hasMusic = true;
            mediaPlayer.prepare();
            setMediaPlayer(mediaPlayer);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IOException e) {
            // not a plain file path: fall back to an asset of the same name
            try {
                AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(path);
                musicPath = path;
                mediaPlayer.reset();
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                // The descriptor can be closed once setDataSource has returned, since the player
                // has taken the file descriptor range by then.
                assetFileDescriptor.close();
                hasMusic = true;
                mediaPlayer.prepare();
                setMediaPlayer(mediaPlayer);
                // Called with fromAssets true, so the asset is copied and musicPath ends as the
                // temp.mp3 path when the copy succeeds.
                onMusicSelected(path, true);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });

            } catch (IOException ioException) {
                Toast.makeText(context, "failed to load music", Toast.LENGTH_SHORT).show();
                Log.e(logTag, "onBindViewHolder: assetfiledescriptor ", ioException);
            }
            Log.e(logTag, "loadMusic: ", e);
        }
    }

    /**
     * Stores the player and links it to visualizerView on the first call only; later calls keep
     * that first link, and loadMusic always passes the same mediaPlayer object.
     */
    @Override
    public void setMediaPlayer(MediaPlayer player) {
        this.mediaPlayer = player;
        if (!isPlayerAttached) {
            visualizerView.linkMediaPlayer(mediaPlayer);
        }
        isPlayerAttached = true;
    }

    @Override
    public void setVisualizerVisibility(boolean isVisible) {
        visualizerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the flag locally and in the static VisualizerColors.secondaryColor, then rebuilds the
     * renderer with it.
     */
    @Override
    public void setCycleColor(boolean cycleColor) {
        isCycleColor = cycleColor;
        VisualizerColors.secondaryColor = cycleColor;
        Log.e("SDSDSD", "addLineRenderer : isCycleColor : " + isCycleColor);
        updateVisualizer();
    }

    /**
     * Example: width 12 gives division 4; width 4 gives 1, so division keeps its previous value.
     * The renderer is then rebuilt with the new stroke width and division.
     */
    @Override
    public void setBarWidth(int newWidth) {
        this.barWidth = newWidth;
        division = barWidth / 3 > 1 ? barWidth / 3 : division;
        Log.i(logTag, "onBarWidthChanged: division" + division);

        updateVisualizer();

    }

    /**
     * Only the static barHeight changes; no redraw is requested here.
     */
    @Override
    public void setBarHeight(int height) {
        Log.i(logTag, "onBarheightChange: " + height);
        barHeight = height;
    }

    /**
     * Stores the color locally and in the static VisualizerColors.primaryColor, then rebuilds the
     * renderer with it.
     */
    @Override
    public void setBarColor(int barColor) {
        this.barColor = barColor;
        VisualizerColors.primaryColor = barColor;
        Log.e("SDSDSD", "onBarColorChangeListener : barColor : " + barColor);
        updateVisualizer();

    }


    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
     * caller owns both.
     */
    public final void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public void reset() {

    }


    /**
     * Raw effect number from the last onThumbnailSelected call, before the per-category modulo.
     */
    public int effectIndex = 0;

    /**
     * Runs on the Timer's own thread every 500 ms and hops to the UI thread, because views may
     * only be animated there. While isImageSet is true, each tick builds a new one-step sequence
     * that scales croppedImage to 1.04 over 500 ms and keeps it in animatorSet.
     */
    public TimerTask timerTask = new TimerTask() {


        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (isImageSet) {
                        View[] views = {croppedImage};
                        AnimatorSequence sequence = new AnimatorSequence();
                        Animator2 step = new Animator2(sequence, views);
                        sequence.animators.add(step);
                        step.scale(1.04f);
                        AnimatorSequence owner = step.sequence;
                        owner.duration = 500L;
                        owner.interpolator = new AccelerateInterpolator();
                        owner.interpolator = new AnticipateOvershootInterpolator();
                        owner.repeatMode = 1;
                        animatorSet = owner;
                        DK_VideoMakerActivity.this.animatorSet.start();

                    }
                }
            });

        }
    };


    /**
     * Fades the frame out over 200 ms and sets it GONE after the same delay, so the fade finishes
     * before the frame leaves the layout; a frame that is already hidden is left as it is.
     */
    public void hideOptions() {
        if (optionsFrame.getVisibility() == View.VISIBLE) {
            optionsFrame.animate().alpha(0).setDuration(200);
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable(){
                @Override
                public void run(){
                    optionsFrame.setVisibility(View.GONE);
                }
            }, 200);
        }
    }

    /**
     * View-taking wrapper around hideOptions, shaped to fit an android:onClick handler.
     */
    public void hideVisibleFragement(View v) {
        hideOptions();
    }

    /**
     * Replaces every renderer on visualizerView with a single LineRenderer built from division, a
     * paint of width barWidth and color barColor, and the cycle color flag. The width, color and
     * cycle setters call it after changing their value.
     */
    public final void updateVisualizer() {

        Log.e("SDSDSD", "addLineRenderer : barColor : " + barColor);
        Log.e("SDSDSD", "addLineRenderer : isCycleColor : " + isCycleColor);
        visualizerView.clearRenderers();
        Paint barPaint = new Paint();
        barPaint.setStrokeWidth(1f);
        barPaint.setAntiAlias(true);
        int color = Color.argb(88, 0, 128, 255);
        barPaint.setColor(color);

        Paint barPaint2 = new Paint();
        barPaint2.setStrokeWidth(barWidth);
        barPaint2.setAntiAlias(true);
        barPaint2.setColor(barColor);
        LineRenderer lineRenderer = new LineRenderer(division, barPaint2, false, isCycleColor);
        visualizerView.addRenderer(lineRenderer);

    }
    /**
     * Stops and releases the activity's player and cancels the timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks, which would otherwise keep posting to the UI thread
        // after the activity is gone.
        timer.cancel();
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }

    }
    /**
     * Pauses both the fragment's player and this activity's player and releases the wake lock if
     * it is held.
     */
    @Override
    public void onPause(){
        if (musicFragment != null && musicFragment.mediaPlayer != null){
            musicFragment.mediaPlayer.pause();
        }
        super.onPause();
        if (mediaPlayer != null){
            mediaPlayer.pause();
        }
        if (wakeLock.isHeld()){
            wakeLock.release();
        }

    }
    /**
     * Reapplies the immersive flags, takes the wake lock again and syncs the play icons: the
     * fragment's button is set to play, and this activity's button follows isPlaying. Errors
     * during the icon sync are swallowed.
     */
    @Override
    public void onResume(){
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }catch (Exception e){ e.printStackTrace(); }

        wakeLock.acquire();
        try {
            if (musicFragment != null && musicFragment.mediaPlayer != null){
                musicFragment.playButton.setImageResource(R.drawable.btn_play_song);
            }

            if (mediaPlayer != null){
                if (mediaPlayer.isPlaying() == true){
                    playPauseButton.setImageResource(R.drawable.btn_pause_song);
                } else {
                    playPauseButton.setImageResource(R.drawable.btn_play_song);
                }
            }

        } catch (Exception e) {}
    }



    /**
     * Starts the same save screen as the export button, but leaves addMusicLayout, editTextView
     * and exportViews untouched; the View parameter fits an android:onClick handler.
     */
    public void option(View view){
        particleLayout.setVisibility(View.GONE);
        visualizerLayout.setVisibility(View.GONE);
        visualizerColorLayout.setVisibility(View.GONE);
        particleIcon.setImageDrawable(getDrawable(R.drawable.ic_partical));
        CommonUtils.setTextColorFromResource(this , R.color.gray_text , particleText);
        songIcon.setImageDrawable(getDrawable(R.drawable.ic_music_partical));
        CommonUtils.setTextColorFromResource(this , R.color.gray_text , songText);
        visualizerIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer));
        CommonUtils.setTextColorFromResource(this , R.color.gray_text , visualizerText);
        visualizerColorIcon.setImageDrawable(getDrawable(R.drawable.ic_visulizer_color));
        visualizerColorText.setTextColor(getResources().getColor(R.color.gray_text));
        Log.e("add_image", "add_image");
        Log.e("VVVV", "Image Path : " + imagePath);
        Log.e("VVVV", "Music Path : " + musicPath);
        Log.e("VVVV", "File Path : " + particlePath);
        Log.e("VVVV", "Category : " + category);
        Log.e("VVVV", "Effect Number : " + effectNumber);
        Intent intent = new Intent(this, DK_Creatvideo_save_Activity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("musicPath", musicPath);
        intent.putExtra("particalpath", particlePath);
        intent.putExtra("category", category);
        intent.putExtra("effectNumber", effectNumber);
        startActivity(intent);
    }


    /**
     * Clears the image cache, then loads the JSON for category and effectCategoryIndex and plays
     * it; images the animation requests come through fetchBitmap once this activity is its image
     * delegate.
     */
    public void setLottieAnimation() {
        bitmapCache.clear();
        Log.e("effectNumber","--setLottieAnimation---"+effectCategoryIndex);
        lottieView.setAnimation("effects/" + category + "/" + effectCategoryIndex + "/json/" + effectCategoryIndex + ".json");
        Log.e("pattttttthhh", "......effects/" + category + "/" + effectCategoryIndex + "/json/" + effectCategoryIndex + ".json");
        lottieView.playAnimation();

    }
}
