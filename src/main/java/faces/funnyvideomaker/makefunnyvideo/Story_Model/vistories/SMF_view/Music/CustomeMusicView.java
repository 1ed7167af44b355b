/*
 * Provides a music picker view that fetches a category list as JSON and turns each category into a
 * tab. Selecting a tab fetches that category's audio items into a horizontal list. Tapping an item
 * plays the song from a local mp3 cache under coverGridPath, or first downloads it there with
 * DownloadAudioTask while showing a percentage. The fields downloadState, ready,
 * selectedItemPosition and the static mediaPlayer are shared between the adapter, playSong, the
 * create button and the task. The create button passes the chosen file path through
 * EditMagicalMainActivity.videoPath and then calls CreateVideoStoryActivitySMF.startCreateVideo.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.Music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ads.CommonUtils;
import com.ads.HttpRequest;
import com.ads.CategoryItem;
import com.ads.AudioItem;
import com.ads.CategoryResponse;
import com.ads.SubCategoryResponse;
import com.ads.AudioPlayer;
import com.ads.Priority;
import com.ads.ResponseError;
import com.ads.ResponseListener;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/**
 * Compound LinearLayout that owns its child widgets after inflation; each constructor runs
 * inflateLayout, so the category request starts as soon as the view is built.
 */
public class CustomeMusicView extends LinearLayout {
    public RecyclerView recyclerView;
    public SubCategoryAdapter adapter;
    public TabLayout tabLayout;
    public List<CategoryItem> categories;
    /**
     * Holds the category id last requested, which is the tab position plus one; it stays 0 until a
     * tab is selected.
     */
    public int selectedCategory = 0;
    public RelativeLayout loadingLayout;
    public TextView audioNameText;
    public TextView percentageText;
    public ImageView pauseButton;
    public ImageView playButton;
    public LinearLayout selectMusicLayout;
    /**
     * Set true once the chosen song file is local and playback was set up, and false after a
     * failed download; the create button starts video creation only while it is true. It stays
     * null until playSong or a finished download sets it.
     */
    public Boolean ready;
    public ImageView createButton;
    public SeekBar progressSeekBar;
    /**
     * Static, so the player last started by any instance of this view is the one stopped before
     * the next song or before video creation.
     */
    public static AudioPlayer mediaPlayer;
    /**
     * 0 while no download runs and 1 while DownloadAudioTask is in flight; item taps and the
     * create button are refused while it is 1.
     */
    public int downloadState = 0;
    /**
     * Adapter position of the highlighted row; binding draws the white dot, tick and rotating
     * thumbnail from it.
     */
    public int selectedItemPosition = 0;
    public RelativeLayout mainLoader;
    public String audioPath; // song url
    public String audioTitle; // audio title
    public Context context;
    /**
     * Expected byte size of the current song as reported by its item, used as the divisor for
     * download percentages.
     */
    public int totalBytes;

    public CustomeMusicView(Context context) {
        super(context);
        inflateLayout();
    }

    public CustomeMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public CustomeMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * The layout must be attached before findViews can look up children, and findViews must run
     * before getCategory, whose callbacks use mainLoader and the tabs.
     */
    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.dk_mbitf_view_edit_music2, this, true);
        findViews();
        getCategory();
    }

    public void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        loadingLayout = findViewById(R.id.loading);
        selectMusicLayout = findViewById(R.id.layoutSelectMusic);

        recyclerView = (RecyclerView) findViewById(R.id.rcvCategoryMusic);
        // Songs scroll sideways in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);

        percentageText = findViewById(R.id.tv_percentage);
        progressSeekBar = findViewById(R.id.seekBar2);
        createButton = findViewById(R.id.btn_create);
        playButton = findViewById(R.id.iv_play);
        pauseButton = findViewById(R.id.iv_pause);
        audioNameText = findViewById(R.id.tv_audioname);

        mainLoader = findViewById(R.id.rl_mainloader);

        // Starts idle so the first item tap is accepted.
        downloadState = 0;
    }

    /**
     * Builds one tab per category in list order, so tab position i matches categories.get(i). The
     * listener is set again on each pass, and each call replaces the previous one, which leaves a
     * single active listener.
     */
    public void setupTabs() {
        Log.d("AAAA", CommonUtils.newBuilder("setupTabIconsmagic").append(categories.size()).toString());
        for (int i = 0; i < categories.size(); i++) {
            try{
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        CommonUtils.appendIntAndLog(CommonUtils.newBuilder("  "), tab.getPosition(), "juikjui");

                        // The requested id is the tab position plus one: the first tab (position
                        // 0) requests id 1, the third tab requests id 3.
                        selectedCategory = tab.getPosition() + 1;
                        // The overlay stays up until loadSubCategories succeeds or fails.
                        loadingLayout.setVisibility(VISIBLE);
                        loadSubCategories(selectedCategory);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(categories.get(i).getName());
                Log.e("kkkkk123", "---" + stringBuilder.toString());
                // Adding the first tab to an empty TabLayout selects it, which fires the listener
                // set above and loads the first category's songs without any user input.
                tabLayout.addTab(tabLayout.newTab().setText(stringBuilder.toString()));

            }catch(Exception e){
                try{
                    e.printStackTrace();

                }catch(Exception f){
                    f.printStackTrace();
                    return;
                }

            }
        }
    }


    /**
     * Fetches the category list asynchronously at low priority, tagged "test"; on success the JSON
     * is parsed with Gson into CategoryResponse and becomes the tab set.
     */
    public void getCategory() {

        String url = EditMagicalMainActivity.coverGridMusicCat;
        Log.e("catUrl", "----------" + url);

        try {
            HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder<>(url);
            requestBuilder.tag = "test";
            requestBuilder.priority = Priority.LOW;
            new HttpRequest<>(requestBuilder).getAsJSONObject(new ResponseListener() {

                @Override
                public void onError(ResponseError error) {
                    Log.e("AndroidNetworking", error.message);
                    // On failure the main loader is shown and no tabs are built.
                    mainLoader.setVisibility(VISIBLE);
                }

                @Override
                public void onResponse(JSONObject response) {

                    // The loader is hidden before parsing, so it is gone even when parsing throws.
                    mainLoader.setVisibility(GONE);
                    Log.e("AndroidNetworking", "onResponse");
                    try {
                        Gson gson = new Gson();
                        CategoryResponse categoryResponse = gson.fromJson(response.toString(), CategoryResponse.class);
                        categories = categoryResponse.getItems();
                        // categories must be assigned first, because setupTabs reads it.
                        setupTabs();
                        Log.e("arrayListCategory", "----------" + categories.size());

                    } catch (Exception e) {
                        // Parse and tab errors are only printed; the tabs added so far remain.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is appended directly to the data URL, so id 3 requests coverGridMusicData + "3". Each
     * success builds a new adapter over the returned items, which drops the previous category's
     * list.
     */
    public void loadSubCategories(int catId) {

        String url = EditMagicalMainActivity.coverGridMusicData + catId;
        Log.e("catUrl", "----------" + url);

        try {
            HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder<>(url);
            requestBuilder.tag = "test";
            requestBuilder.priority = Priority.LOW;
            new HttpRequest<>(requestBuilder).getAsJSONObject(new ResponseListener() {

                @Override
                public void onError(ResponseError error) {
                    // On failure the overlay is hidden and the list shown before stays in place.
                    loadingLayout.setVisibility(GONE);
                    Log.e("AndroidNetworking", error.message);
                }

                @Override
                public void onResponse(JSONObject response) {

                    Log.e("AndroidNetworking", "onResponse");
                    try {
                        Gson gson = new Gson();
                        SubCategoryResponse subCategoriesResponse = gson.fromJson(response.toString(), SubCategoryResponse.class);
                        List<AudioItem> arrayListCategory = subCategoriesResponse.getItems();
                        adapter = new SubCategoryAdapter(getContext(), arrayListCategory);
                        Log.e("arrayListCategory", "----------" + arrayListCategory.size());
                        recyclerView.setAdapter(adapter);
                        // The overlay is hidden only after the new adapter is attached; if parsing
                        // throws, it stays visible.
                        loadingLayout.setVisibility(GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so bindings read and write the outer view's selectedItemPosition and
     * downloadState and call playSong.
     */
    public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public Context context;
        public List<AudioItem> items;

        public SubCategoryAdapter(Context mContext, List<AudioItem> categoryList) {
            this.items = categoryList;
            this.context = mContext;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Each item's id is its position.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.dk_mbitf_item_music_sub_cat, parent, false);
            RecyclerView.ViewHolder holder = new SubCategoryViewHolder(v);
            return holder;
        }

        /**
         * Draws a row from the shared selection state. Because a tap calls notifyDataSetChanged,
         * every visible row is rebound after each tap.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof SubCategoryViewHolder) {

                final AudioItem c = items.get(position);
                ((SubCategoryViewHolder) holder).titleText.setText(c.getName());
                Animation clockwise = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);

                ((SubCategoryViewHolder) holder).imageDisplay.setImageResource(MainMagicFragmnet.girlImageIds[(position % MainMagicFragmnet.girlImageIds.length)]);

                // Only the selected row gets the white dot and the spinning thumbnail. Other rows
                // are explicitly reset, because a recycled holder keeps whatever the previous row
                // set.
                if (selectedItemPosition == position) {

                    // While a download runs, the selected row's tick and dot are left as they are;
                    // only the rotation is restarted.
                    if (downloadState == 0) {

                        // A visible progress bar on this row suppresses the tick.
                        if (((SubCategoryViewHolder) holder).progressBar.getVisibility() == VISIBLE) {

                            ((SubCategoryViewHolder) holder).selectImage.setVisibility(GONE);

                        } else {
                            ((SubCategoryViewHolder) holder).selectImage.setVisibility(VISIBLE);
                        }
                        ((SubCategoryViewHolder) holder).dotImage.setBackground(context.getResources().getDrawable(R.drawable.white_dot));

                    }
                    ((SubCategoryViewHolder) holder).imageDisplay.startAnimation(clockwise);

                } else {
                    ((SubCategoryViewHolder) holder).selectImage.setVisibility(GONE);
                    ((SubCategoryViewHolder) holder).dotImage.setBackground(context.getResources().getDrawable(R.drawable.blackdot));
                    ((SubCategoryViewHolder) holder).imageDisplay.clearAnimation();
                }

                 ((SubCategoryViewHolder) holder).mainLayout.setOnClickListener(new OnClickListener() {
                    // position is captured at bind time; the tap records it as selected and
                    // rebinds every row before starting the song.
                    @Override
                    public void onClick(View v) {
                        selectedItemPosition = position;

                        notifyDataSetChanged();

                        // A second tap during a download only shows a toast, so one download runs
                        // at a time.
                        if (downloadState == 0) {
                            percentageText.setText("0%");
                            // Passes this holder so playSong can toggle this row's progress bar
                            // and tick.
                            playSong(c.getName(), c.getAudioSize(), c.getAudio(), (SubCategoryViewHolder) holder);

                        } else {
                            Toast.makeText(context, "Please Wait...", Toast.LENGTH_SHORT).show();
                        }

                    }

                });

            }

        }


        /**
         * Caches each row's child views so binding does not look them up again.
         */
        public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public LinearLayout mainLayout;
            public ImageView imageDisplay;
            public ImageView selectImage;
            public ImageView dotImage;
            public ProgressBar progressBar;

            public SubCategoryViewHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(R.id.catname);
                mainLayout = (LinearLayout) view.findViewById(R.id.liniarmain);
                TextView sizeText = (TextView) view.findViewById(R.id.size);
                imageDisplay = (ImageView) view.findViewById(R.id.imgDisplay);
                selectImage = (ImageView) view.findViewById(R.id.imgSelect);
                dotImage = (ImageView) view.findViewById(R.id.imgDot);
                progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

            }
        }
    }

    /**
     * Shows the player bar for the chosen song, then either plays the cached file or starts a
     * download to that same path. The cache file is named by the text after the last slash of the
     * URL, so a/b/song.mp3 is stored as mp3/song.mp3.
     */
    public final void playSong(final String s, final int total, final String audio, final SubCategoryAdapter.SubCategoryViewHolder holder) {
        Log.e("showDialog", "showDialog");
        // Play and pause stay hidden until a player takes over or a download finishes.
        progressSeekBar.setProgress(0);
        selectMusicLayout.setVisibility(View.VISIBLE);
        ((SubCategoryAdapter.SubCategoryViewHolder) holder).selectImage.setVisibility(GONE);
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(GONE);


        audioTitle = s;
        totalBytes = total;
        audioPath = audio;
        // mkdirs creates coverGridPath/mp3 and any missing parents on first use.
        File download_directory1 = new File(EditMagicalMainActivity.coverGridPath + "/mp3/");
        if (!download_directory1.exists()) {
            download_directory1.mkdirs();
        }

        File audioFile = new File(audioPath);
        final File downloadedPath = new File(EditMagicalMainActivity.coverGridPath + "/mp3/" + audioFile.getName());

        if (downloadedPath.exists()) {
            try {
                // Stops whatever song was playing before the shared player is prepared again.
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Nothing has to be downloaded, so taps are accepted again at once.
                downloadState = 0;

                ((SubCategoryAdapter.SubCategoryViewHolder) holder).progressBar.setVisibility(GONE);
                percentageText.setVisibility(GONE);
                ((SubCategoryAdapter.SubCategoryViewHolder) holder).selectImage.setVisibility(VISIBLE);


                try {
                    if (progressSeekBar != null && playButton != null && pauseButton != null) {
                        try {
                            // The player is a single shared AudioPlayer instance, created on
                            // first use and reused by every view and by DownloadAudioTask.
                            if (AudioPlayer.instance == null) {
                                AudioPlayer.instance = new AudioPlayer();
                            }

                            AudioPlayer mediaPlayer1 = AudioPlayer.instance;
                            // The player is prepared with the local file URI before the seek bar
                            // and buttons are wired, and playback starts last.
                            mediaPlayer1.prepare(this.getContext(), Uri.fromFile(downloadedPath));
                            mediaPlayer1.setSeekBar(progressSeekBar);
                            mediaPlayer1.setPlayButton(playButton);
                            mediaPlayer1.setPauseButton(pauseButton);
                            // Storing it in the static field lets the next playSong or the create
                            // button stop it.
                            mediaPlayer = mediaPlayer1;
                            mediaPlayer1.play();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SubCategoryAdapter.SubCategoryViewHolder) holder).progressBar.setVisibility(GONE);
                ((SubCategoryAdapter.SubCategoryViewHolder) holder).selectImage.setVisibility(VISIBLE);

                // The cached file is usable, so the create button may proceed.
                ready = true;

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // Not cached: this row's progress bar and the percentage text are shown, and the tick
            // and controls stay hidden until DownloadAudioTask finishes.
            progressSeekBar.setProgress(0);
            ((SubCategoryAdapter.SubCategoryViewHolder) holder).progressBar.setVisibility(View.VISIBLE);

            percentageText.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            pauseButton.setVisibility(GONE);
            ((SubCategoryAdapter.SubCategoryViewHolder) holder).selectImage.setVisibility(GONE);


            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }

            try {
                // spaces in the song url are encoded before downloading
                audioPath = audioPath.replace(" ", "%20");
                // Set before execute, so taps and the create button are refused until
                // onPostExecute clears it.
                downloadState = 1;
                // The target path uses the file name taken before the space replacement, so the
                // local file keeps its spaces while the URL carries %20.
                DownloadAudioTask downloadAudioTask = new DownloadAudioTask(context, audioPath, totalBytes, (EditMagicalMainActivity.coverGridPath + "/mp3/" + audioFile.getName()), ((SubCategoryAdapter.SubCategoryViewHolder) holder).progressBar, ((SubCategoryAdapter.SubCategoryViewHolder) holder).selectImage);
                // execute runs doInBackground on a worker thread; progress updates and completion
                // come back on the main thread.
                downloadAudioTask.execute(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // This path is the same whether the song was cached or is still downloading; the create
        // listener below captures it.
        File fileSong = new File(downloadedPath.getAbsolutePath());
        audioNameText.setText(audioTitle);


        // mutate gives this seek bar its own drawable state, so the tint does not spread to other
        // users of the same drawable.
        Drawable progressDrawable = progressSeekBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(getContext().getResources().getColor(R.color.theme3text), PorterDuff.Mode.SRC_IN);
        progressSeekBar.setProgressDrawable(progressDrawable);

        // The listener is replaced on each playSong call, so it holds the latest song's path.
        createButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creation goes ahead only when no download is running.
                if (downloadState == 0) {


                    try {
                        createButton.clearAnimation();
                        if (mediaPlayer != null) {

                            try {
                                mediaPlayer.stop();

                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    try {
                        // A failed download sets ready to false, which keeps the create step from
                        // starting.
                        if (ready) {
                            try {


                                Log.e("aBooleanmagic", "innnn");
                                // The chosen audio path is handed over through the static
                                // videoPath field, then the picker hides and creation starts.
                                EditMagicalMainActivity.videoPath = fileSong.getAbsolutePath();
                                selectMusicLayout.setVisibility(View.GONE);
                                CreateVideoStoryActivitySMF.startCreateVideo();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    Toast.makeText(CustomeMusicView.this.getContext(), "Please wait, Song already downloading...", Toast.LENGTH_SHORT).show();


                }

            }
        });

    }

    /**
     * AsyncTask that streams the song URL to filePath on a worker thread and publishes percent
     * strings. Afterwards, on the main thread, it either resets state on failure or shows the
     * controls and plays the file. As an inner class it updates the outer view's fields and
     * widgets directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadAudioTask extends AsyncTask {

        public int totalSize;
        public String filePath;
        public ProgressBar progressBar;
        public String url;
        public ImageView selectIcon;
        /**
         * Starts true; doInBackground sets it false on any exception, and both the finally block
         * and onPostExecute branch on it.
         */
        public Boolean succeeded = Boolean.valueOf(true);

        public DownloadAudioTask(Context context, String url, int totalSize, String filePath, ProgressBar progressBar, ImageView selectIcon) {
            this.url = url;
            this.totalSize = totalSize;
            this.filePath = filePath;
            this.progressBar = progressBar;
            this.selectIcon = selectIcon;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            File file = new File(this.filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread after doInBackground, so it may touch views.
         */
        @Override
        public void onPostExecute(Object s) {
            super.onPostExecute(s);
            try {
                // When the download failed, downloadState is cleared so clicks work again, and
                // ready so the create button does not use the missing file.
                if (!this.succeeded.booleanValue()) {
                    new StringBuilder().append("Can't Play Audio").append(this.url);
                    downloadState = 0;
                    ready = false;

                } else {
                    // On success the task marks the song ready, restores the controls and records
                    // the path in videoPath before playback starts.
                    final File localMp3 = new File(this.filePath);
                    try {

                        ready = true;
                        downloadState = 0;
                        progressBar.setVisibility(GONE);
                        selectIcon.setVisibility(View.VISIBLE);
                        percentageText.setVisibility(GONE);
                        pauseButton.setVisibility(VISIBLE);
                        EditMagicalMainActivity.videoPath = localMp3.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // Playback is set up the same way as the cached branch of playSong:
                        // prepare with the file URI, wire the seek bar and buttons, store the
                        // player in mediaPlayer, then play.
                        if (localMp3.exists()) {
                            AudioPlayer player = AudioPlayer.getInstance();
                            player.prepare(CustomeMusicView.this.getContext(), Uri.fromFile(localMp3));
                            player.setSeekBar(progressSeekBar);
                            player.setPlayButton(playButton);
                            player.setPauseButton(pauseButton);
                            mediaPlayer = player;
                            player.play();

                        }

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }


                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            percentageText.setText(CommonUtils.newBuilder("")
                    .append(Integer.parseInt((String) values[0]))
                    .append("%").toString());
            // Keeps play hidden while the download reports progress.
            playButton.setVisibility(GONE);

        }

        @Override
        public Object doInBackground(Object[] objects) {
            BufferedInputStream input = null;
            FileOutputStream output = null;
            try {
                URL url = new URL(this.url);
                // connect opens one connection; the bytes are then read through a second stream
                // obtained from openStream.
                url.openConnection().connect();
                long downloadedSize = 0L;
                // Reads go through an 8192-byte buffer in 1024-byte chunks.
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(this.filePath);
                byte[] data = new byte[1024];
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    downloadedSize += count;
                    // The percent is bytes so far times 100 divided by the expected size, in long
                    // arithmetic so large files do not overflow int: 512000 of 1024000 bytes gives
                    // 50. A totalSize of 0 makes the division throw, and the catch turns that into
                    // a failed download.
                    publishProgress(new String[]{new StringBuilder()
                            .append("")
                            .append((int) ((downloadedSize * 100) / ((long) this.totalSize))
                    ).toString()});

                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                try {
                    // Any failure, whether a bad URL, a network error or a write error, marks the
                    // download as failed.
                    this.succeeded = Boolean.valueOf(false);
                } catch (Exception e1) {
                    e.printStackTrace();
                }
                Log.e("Error: ", String.valueOf(e.getMessage()));
            } finally {
                try {
                    if (output != null) output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed download deletes its partial file, so it is not picked up later as
                // cached.
                if (!this.succeeded.booleanValue()) {
                    new File(this.filePath).delete();
                }
            }
            return null;

        }
    }
}
