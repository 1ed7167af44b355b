/*
 * Shows the videos of the category chosen in MainMagicFragmnet as a horizontal carousel.
 * LoadParticlesTask fetches the list as JSON off the main thread, and ParticleAdapter binds it to
 * cards. A video is ready only when both a .jpg and a .mp3 exist under
 * VideoStorage.basePath/<name>/. Tapping a card or the create button calls downloadVideo. If
 * either file is missing it downloads both in parallel; otherwise it passes the file paths to
 * DK_VideoMakerActivity through AdManager static fields and opens it. onCurrentItemChanged keeps
 * selectedHolder and selectedIndex on the centred card, and imageDownloadId and musicDownloadId
 * block a second download while either is not -1.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ads.AdManager;
import com.ads.AdsHelper;
import com.ads.AppPaths;
import com.ads.CommonUtils;
import com.ads.BaseActivity;
import com.app.common.DownloadProgress;
import com.app.common.DownloadTarget;
import com.app.common.ErrorReporter;
import com.bumptech.glide.Glide;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.ads.OwnerHolder;
import com.app.common.ProgressListener;
import com.app.common.NetworkUtils;
import com.ads.ResultCallback2;
import com.ads.ResultData;
import com.app.common.StartListener;
import com.app.common.VideoItem;
import com.app.common.VideoResponse;
import com.app.common.VideoStorage;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DK_CatWiseVideoActivity extends BaseActivity implements DiscreteScrollView.OnItemChangedListener<DK_CatWiseVideoActivity.ParticleAdapter.ParticleViewHolder> {

    public RecyclerView recyclerView;
    public RelativeLayout particleLoader;
    public TextView categoryNameText;


    /**
     * Replaced wholesale by the fetched list in LoadParticlesTask; it starts empty, so the create
     * button's bounds check fails until data arrives.
     */
    public List<VideoItem> videos = new ArrayList<>();
    public TextView createButton;
    public DiscreteScrollView scrollView;
    /**
     * Index of the centred carousel item, paired with selectedHolder; both are set only by
     * onCurrentItemChanged.
     */
    public int selectedIndex = 0;

    public ParticleAdapter.ParticleViewHolder selectedHolder;
    /**
     * -1 means no image download is in flight; any other value is the id returned by
     * OwnerHolder.start. Together with musicDownloadId it keeps a second download from starting.
     */
    public int imageDownloadId = -1;
    public int musicDownloadId = -1;


    /**
     * Activity-level progress view; the create button passes it to downloadVideo, while card taps
     * pass the card's own progress view.
     */
    public RelativeLayout progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_cat_wise_video);
        LinearLayout llBanner = (LinearLayout) findViewById(R.id.llBanner);

        AdsHelper.loadBannerAd(this, llBanner);


        this.scrollView = (DiscreteScrollView) findViewById(R.id.discreteScrollView);
        this.createButton = (TextView) findViewById(R.id.craete_video);
        this.progressLayout = (RelativeLayout) findViewById(R.id.progress);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DK_CatWiseVideoActivity.this.finish();
            }
        });

        this.createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("particalfileexit", "cretae:--  " + selectedIndex);
                // selectedHolder stays null until the carousel reports an item, and the index
                // check guards against a position left over from an earlier list, so a tap before
                // data arrives does nothing.
                if (selectedHolder == null || selectedIndex >= videos.size()) {
                    return;
                }
                VideoItem videoItem = videos.get(selectedIndex);
                Log.e("create_video", "title:--  " + videoItem.name);
                // The progress view is the activity's, but the icons belong to the centred card,
                // so that card's download and play icons change.
                downloadVideo(videoItem, progressLayout, selectedHolder.downloadIcon, selectedHolder.playIcon, selectedIndex);
            }
        });

        particleLoader = (RelativeLayout) findViewById(R.id.particleloader);
        recyclerView = (RecyclerView) findViewById(R.id.rcvParticleData);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        categoryNameText = (TextView) findViewById(R.id.txtCatName);
        // Both the category name and the category id come from static fields of MainMagicFragmnet,
        // which must be set before this activity starts.
        categoryNameText.setText(MainMagicFragmnet.lastName);
        loadParticles(MainMagicFragmnet.lastCategory);

        scrollView = (DiscreteScrollView) findViewById(R.id.discreteScrollView);
        scrollView.setSlideOnFling(true);
        scrollView.setItemTransitionTimeMillis(100);
        scrollView.addOnItemChangedListener(this);

        // Centered pivots on both axes, maximum scale 1.0
        ScaleTransformer itemTransformer = new ScaleTransformer();
        Pivot pivotX = Pivot.X.CENTER.create();
        // The pivots are assigned to fields directly, so these checks enforce the axis rule: an X
        // pivot must have axis 0 and a Y pivot axis 1.
        if (pivotX.axis != 0) {
            throw new IllegalArgumentException("You passed a Pivot for wrong axis.");
        }
        itemTransformer.pivotX = pivotX;
        Pivot pivotY = Pivot.Y.CENTER.create();
        if (pivotY.axis != 1) {
            throw new IllegalArgumentException("You passed a Pivot for wrong axis.");
        }
        itemTransformer.pivotY = pivotY;
        // Difference between the maximum scale and minScale; for example, a minScale of 0.8 stores
        // 0.2. It has to be recomputed if minScale is changed afterwards.
        itemTransformer.maxMinDiff = 1.0F - itemTransformer.minScale;
        scrollView.setItemTransformer(itemTransformer);
    }

    @Override
    public void onCurrentItemChanged(ParticleAdapter.ParticleViewHolder currentItemHolder, int position) {
        // DiscreteScrollView calls this whenever the centred item changes; the holder is kept so
        // downloadVideo can toggle that card's icons.
        this.selectedHolder = currentItemHolder;
        selectedIndex = position;
    }


    /**
     * Starts a fetch only when the network is available; otherwise the retry dialog calls this
     * again once it is.
     */
    public final void loadParticles(String dynamicTab) {
        if (NetworkUtils.isNetworkAvailable(DK_CatWiseVideoActivity.this)) {
            DK_CatWiseVideoActivity.LoadParticlesTask loadParticlesTask = new DK_CatWiseVideoActivity.LoadParticlesTask(this, dynamicTab);
            loadParticlesTask.execute();
        } else {
            showNetworkDialog();
        }
    }


    public Dialog networkDialog;
    public View networkView;

    public void showNetworkDialog() {
        // Each call builds a new Dialog and replaces the field, so the retry handler dismisses the
        // most recently created one.
        this.networkDialog = new Dialog(this);
        this.networkView = getLayoutInflater().inflate(R.layout.mbyp_magic_dialog_network, null);
        this.networkDialog.setContentView(this.networkView);
        ((TextView) this.networkView.findViewById(R.id.txtRetry)).setOnClickListener(view -> {
            AppPaths.hideKeyboard(DK_CatWiseVideoActivity.this, view);
            // Retry does nothing while still offline, and the dialog cannot be cancelled, so it
            // stays up until connectivity returns.
            if (NetworkUtils.isNetworkAvailable(DK_CatWiseVideoActivity.this)) {
                DK_CatWiseVideoActivity.this.networkDialog.dismiss();
                DK_CatWiseVideoActivity.this.loadParticles(MainMagicFragmnet.lastCategory);
            }
        });
        CommonUtils.setWindowColor(0, this.networkDialog.getWindow());
        this.networkDialog.setCancelable(false);
        this.networkDialog.setCanceledOnTouchOutside(false);
        CommonUtils.setWindowColor(0, this.networkDialog.getWindow());
        // -1 is MATCH_PARENT for both width and height, so the dialog covers the screen.
        this.networkDialog.getWindow().setLayout(-1, -1);
        this.networkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.networkDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Cutout mode needs API 28; SHORT_EDGES lets the dialog extend into the display cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            this.networkDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.networkDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        try {
            // Immersive sticky hides the navigation bar; any exception here is only logged, so the
            // dialog is still shown.
            this.networkDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!this.networkDialog.isShowing()) {
            this.networkDialog.show();
        }

    }

    /**
     * Fetches the category's video list off the main thread, then installs a new adapter on the
     * carousel in onPostExecute.
     */
    public class LoadParticlesTask extends AsyncTask {
        public String categorId;
        public HttpURLConnection urlConnection;

        public LoadParticlesTask(Context context, String catId) {
            this.categorId = catId;
            // The loader is shown in the constructor, which runs on the thread that creates the
            // task (the main thread here), before execute.
            particleLoader.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                StringBuilder result = new StringBuilder();
                try {
                    // The category id must parse as an int; otherwise NumberFormatException is
                    // thrown here and reaches the inner catch.
                    URL url = new URL(MainMagicFragmnet.particalvideo() + Integer.parseInt(this.categorId));
                    this.urlConnection = (HttpURLConnection) url.openConnection();
                    // Lines are appended without separators, which does not change the JSON
                    // because newlines are only whitespace there.
                    BufferedReader in = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.urlConnection.getInputStream())));
                    while (true) {
                        String inputLine = in.readLine();
                        if (inputLine == null) {
                            break;
                        }
                        result.append(inputLine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    this.urlConnection.disconnect();
                }
                // JSONObject rejects malformed text before Gson maps it; an empty body from a
                // failed read also throws here and reaches the outer catch.
                JSONObject jsonObject = new JSONObject(result.toString());
                Gson gson = new Gson();
                VideoResponse videoReponse = gson.fromJson(jsonObject.toString(), VideoResponse.class);
                // Written on the background thread; AsyncTask makes fields set in doInBackground
                // visible in onPostExecute.
                videos = videoReponse.getVideos();
            } catch (Exception e2) {
                e2.printStackTrace();
                // Only the loader is hidden on failure; videos keeps its earlier value, which
                // onPostExecute still binds.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        particleLoader.setVisibility(View.GONE);
                    }
                };
                mainHandler.post(myRunnable);
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                // A fresh adapter is built from videos each time, so a failed load shows the
                // previous list, or an empty carousel on first load.
                ParticleAdapter particleAdapter = new ParticleAdapter(DK_CatWiseVideoActivity.this, videos);
                scrollView.setAdapter(particleAdapter);
                particleLoader.setVisibility(View.GONE);
            } catch (Exception e) {
                particleLoader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds VideoItem rows to particle_video_item cards and sends taps to downloadVideo.
     */
    public class ParticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        public List<VideoItem> items;

        /**
         * Overwritten on every bind, so it holds the most recently bound row rather than the
         * clicked one; the click handler reads items.get(position) instead.
         */
        public VideoItem currentItem;

        public class ParticleViewHolder extends RecyclerView.ViewHolder {
            public ImageView playIcon;
            public TextView nameText;
            public ImageView categoryImage;
            public ImageView downloadIcon;
            public RelativeLayout progressLayout;

            public ParticleViewHolder(View v) {
                super(v);
                this.playIcon = (ImageView) v.findViewById(R.id.play_img);
                this.categoryImage = (ImageView) v.findViewById(R.id.imgCategory);
                this.nameText = (TextView) v.findViewById(R.id.txtCategory);
                this.downloadIcon = (ImageView) v.findViewById(R.id.dwn_img);
                this.progressLayout = (RelativeLayout) v.findViewById(R.id.progress);
                TextView progressTextView = (TextView) v.findViewById(R.id.tv_percentage);
            }
        }

        public ParticleAdapter(Activity activity, List<VideoItem> items2) {
            this.items = items2;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // Returns the list size; the list passed to the constructor must be non-null.
            if (this.items.size() == 0) {
                return 0;
            }
            return this.items.size();
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ParticleViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.particle_video_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ParticleViewHolder) {
                Log.e("dercsddd", "null123  " + items.size());
                currentItem = this.items.get(position);

                final ParticleViewHolder viewHolder = (ParticleViewHolder) holder;
                viewHolder.nameText.setText(this.currentItem.name);

                Glide.with(this.activity).load(this.currentItem.imageUrl).placeholder(R.drawable.bg_rect_blackwhite).into(viewHolder.categoryImage);

                // A card counts as downloaded only when both files exist. For example, name Rose
                // checks basePath/Rose/Rose.jpg and basePath/Rose/Rose.mp3.
                File savedFile = new File(VideoStorage.basePath + "/" + currentItem.name + "/" + currentItem.name + ".jpg");
                File savedAudioFile = new File(VideoStorage.basePath + "/" + currentItem.name + "/" + currentItem.name + ".mp3");

                if (savedFile.exists() && savedAudioFile.exists()) {
                    viewHolder.downloadIcon.setVisibility(View.GONE);
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    viewHolder.playIcon.setVisibility(View.GONE);
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("sasasdasdada", "" + items.get(position).name + "");
                        Log.e("sasasdasdada", "" + position + "");
                        // Taps are refused offline even when both files already exist, because the
                        // network check comes before downloadVideo.
                        if (NetworkUtils.isNetworkAvailable(activity)) {

                            VideoItem videoItem = items.get(position);

                            // Passes this card's own progress view and icons, so only this card
                            // shows the download.
                            downloadVideo(videoItem, viewHolder.progressLayout, viewHolder.downloadIcon, viewHolder.playIcon, position);

                        } else {
                            Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                return;
            }
        }
    }


    /**
     * Either launches the maker with files already downloaded or starts both downloads. The caller
     * supplies the views to update and the item's adapter position.
     */
    public void downloadVideo(VideoItem videoItem, RelativeLayout progressLayout, ImageView dwnImg, ImageView playImg, int position) {

        // Constructed before basePath is read; the instance itself is not kept.
        new VideoStorage(DK_CatWiseVideoActivity.this);
        File folder = new File(VideoStorage.basePath + "/" + videoItem.name);


        File savedFile = new File(VideoStorage.basePath + "/" + videoItem.name + "/" + videoItem.name + ".jpg");

        File savedAudioFile = new File(VideoStorage.basePath + "/" + videoItem.name + "/" + videoItem.name + ".mp3");

        // Each path is resolved canonically and must lie under basePath. A name such as ../x
        // resolves outside it and is refused before any folder is created.
        if (!isInsideStorage(folder) || !isInsideStorage(savedFile) || !isInsideStorage(savedAudioFile)) {
            Toast.makeText(this, "Failed to download video please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }

        String styleName;

        // Maps styleId 1 to 11 to a label; any other id falls back to love. For example, styleId 3
        // at position 0 builds the name birthday1.
        switch (videoItem.styleId) {
            case 1:
                styleName = "love";
                break;
            case 2:
                styleName = "romantic";
                break;
            case 3:
                styleName = "birthday";
                break;
            case 4:
                styleName = "neon";
                break;
            case 5:
                styleName = "sad";
                break;
            case 6:
                styleName = "bubbles";
                break;
            case 7:
                styleName = "general";
                break;
            case 8:
                styleName = "god";
                break;
            case 9:
                styleName = "festival";
                break;
            case 10:
                styleName = "wish";
                break;

            case 11:
                styleName = "special";
                break;

            default:
                styleName = "love";
                break;
        }


        // Refuses while either id is set, so only one item downloads at a time; the folder may
        // already have been created above.
        if (this.imageDownloadId != -1 || this.musicDownloadId != -1) {
            Toast.makeText(this, "Please wait while downloading other video", Toast.LENGTH_SHORT).show();
            return;
        }
        if (savedFile.exists() && savedAudioFile.exists()) {

            videoItem.setImagePath(VideoStorage.basePath + "/" + videoItem.name + "/" + videoItem.name + ".jpg");
            String destPathImage = VideoStorage.basePath + "/" + videoItem.name + "/" + videoItem.name + ".jpg";
            String destPathAudio = VideoStorage.basePath + "/" + videoItem.name + "/" + videoItem.name + ".mp3";

            videoItem.setMusicPath(VideoStorage.basePath + "/" + videoItem.name + "/" + videoItem.name + ".mp3");

            String name = styleName + (position + 1);

            // Paths and ids reach DK_VideoMakerActivity through AdManager static fields rather
            // than intent extras, so they are set before startActivity.
            AdManager.musicPath = destPathAudio;
            AdManager.templateType = videoItem.styleId;
            AdManager.categoryId = videoItem.categoryId;
            AdManager.imagePath = destPathImage;

            startActivity(new Intent(DK_CatWiseVideoActivity.this, DK_VideoMakerActivity.class));


            // The interstitial is requested after the maker activity has been launched.
            AdsHelper.showInterstitialAd(this);

        } else {

            // Image and audio are saved into the same folder under the names the existence checks
            // expect, so a later tap takes the launch branch.
            DownloadTarget request = new DownloadTarget(videoItem.imageUrl, VideoStorage.basePath + "/" + videoItem.name, videoItem.name + ".jpg");
            OwnerHolder downloadCall = new OwnerHolder(request);

            downloadCall.startListener = new StartListener() {


                @Override
                public void onStart() {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            };

            // Image progress is ignored; only the audio download updates the progress view.
            downloadCall.progressListener = new ProgressListener() {


                @Override
                public void onProgress(DownloadProgress progress) {
                }
            };

            // start returns the id that serves as the busy marker; the image and audio downloads
            // run at the same time.
            this.imageDownloadId = downloadCall.start(new ResultCallback2() {


                @Override
                public void onDone() {
                    imageDownloadId = -1;
                    progressLayout.setVisibility(View.GONE);
                    dwnImg.setVisibility(View.GONE);
                    playImg.setVisibility(View.VISIBLE);

                    Log.i("VideoListFragmentTAG", "onDownloadComplete: image downloaded");

                }

                @Override
                public void onResult(ResultData result) {
                    imageDownloadId = -1;
                    musicDownloadId = -1;
                    ErrorReporter.reportFailure();
                    progressLayout.setVisibility(View.GONE);
                    dwnImg.setVisibility(View.VISIBLE);
                    Toast.makeText(DK_CatWiseVideoActivity.this, "Failed to download video please try again", Toast.LENGTH_SHORT).show();
                }
            });

            Log.e("particalfileexit","-"+videoItem.musicUrl);


            DownloadTarget request2 = new DownloadTarget(videoItem.musicUrl, VideoStorage.basePath + "/" + videoItem.name, videoItem.name + ".mp3");
            OwnerHolder downloadCall2 = new OwnerHolder(request2);

            downloadCall2.startListener = new StartListener() {


                @Override
                public void onStart() {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            };

            downloadCall2.progressListener = new ProgressListener() {


                @Override
                @SuppressLint("SetTextI18n")
                public void onProgress(DownloadProgress progress) {

                    Log.e("progressss111", "022222" + progress.toString());

                    // Multiplying by 100L before dividing keeps the percentage in long arithmetic;
                    // for example, 512000 of 1024000 bytes gives 50. totalBytes must be non-zero,
                    // since long division by zero throws.
                    int progressPercent = (int) (progress.bytesDownloaded * 100L / progress.totalBytes);

                    Log.e("progressss", "" + progressPercent);

                    // Only an exact 100 hides the progress view here; onDone hides it as well.
                    if (progressPercent == 100) {
                        progressLayout.setVisibility(View.GONE);
                    }

                }
            };

            this.musicDownloadId = downloadCall2.start(new ResultCallback2() {


                @Override
                public void onDone() {
                    // Completing the mp3 clears only the mp3 id, so the lock stays held while the
                    // image may still be downloading.
                    musicDownloadId = -1;
                    progressLayout.setVisibility(View.GONE);
                    dwnImg.setVisibility(View.GONE);
                    playImg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResult(ResultData result) {
                    ErrorReporter.reportFailure();
                    imageDownloadId = -1;
                    musicDownloadId = -1;
                    dwnImg.setVisibility(View.VISIBLE);
                    playImg.setVisibility(View.GONE);
                    Toast.makeText(DK_CatWiseVideoActivity.this, "Failed to download video please try again", Toast.LENGTH_SHORT).show();
                }
            });


        }


    }

    /**
     * Resolves basePath and the file canonically, then requires the base plus a trailing separator
     * as the prefix, so /data/videos2/x does not match a base of /data/videos. Any IOException
     * counts as outside.
     */
    private static boolean isInsideStorage(File file) {
        try {
            String base = new File(String.valueOf(VideoStorage.basePath)).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
