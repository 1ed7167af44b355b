/*
 * Shows a horizontal strip of particle-video categories above a two-column staggered grid of
 * videos, both filled from JSON that AsyncTasks fetch over HTTP. onViewCreated starts both loads.
 * Each load first checks the network and, when offline, opens a full-screen dialog whose Retry
 * starts both loads again. Background work writes videoList and categoryList, which onPostExecute
 * then reads on the main thread to build adapters. The video adapter mixes ad slots into the grid,
 * downloads an item's image and audio on a first tap, and on a later tap passes the local paths
 * through static AdManager fields to the video maker screen.
 */
package com.ads;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.common.DownloadTarget;
import com.app.common.NetworkUtils;
import com.app.common.VideoItem;
import com.app.common.VideoResponse;
import com.app.common.VideoStorage;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_CatWiseVideoActivity;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_VideoMakerActivity;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class ParticleSeeAllFragment extends Fragment {

    public RecyclerView videoRecycler;
    public RecyclerView categoryRecycler;
    /**
     * Starts empty and is replaced by whatever list the last parsed response held, which may be
     * null.
     */
    public List<VideoItem> videoList = new ArrayList<>();
    /**
     * Starts empty and is replaced by the sorted items of the last category response, or becomes
     * null when that response has none.
     */
    public List<CategoryItem> categoryList = new ArrayList<>();
    /**
     * Holds the most recently built network dialog, and each showNetworkDialog call replaces it.
     */
    public Dialog networkDialog;
    public RelativeLayout loaderLayout;
    public View networkDialogView;

    /**
     * Starts VideoListTask only when NetworkUtils reports a connection; the task's constructor
     * shows the loader at once.
     */
    public final void loadVideos() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) new VideoListTask().execute();
        else showNetworkDialog();
    }

    /**
     * Fetches categories from the URL returned by MainMagicFragmnet.particalcat(), or shows the
     * network dialog when offline.
     */
    public final void loadCategories() {
        if (NetworkUtils.isNetworkAvailable(getActivity()))
            new CategoryLoadTask(MainMagicFragmnet.particalcat()).execute();
        else showNetworkDialog();
    }

    /**
     * Builds a new full-screen dialog on every call that cannot be cancelled, so its Retry button
     * is the only way to close it.
     */
    public void showNetworkDialog() {
        Dialog dialog = networkDialog = new Dialog(getActivity());
        networkDialogView = getLayoutInflater().inflate(R.layout.mbyp_magic_dialog_network, null);
        networkDialog.setContentView(networkDialogView);

        networkDialogView.findViewById(R.id.txtRetry)
                .setOnClickListener(v -> {
                    AppPaths.hideKeyboard(getActivity(), v);
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        dialog.dismiss();
                        loadVideos();
                        loadCategories();
                    }
                });

        CommonUtils.setWindowColor(0, networkDialog.getWindow());

        // With cancelling and outside-touch dismissal both turned off, back presses and taps
        // outside the dialog do not close it.
        networkDialog.setCancelable(false);
        networkDialog.setCanceledOnTouchOutside(false);

        CommonUtils.setWindowColor(0, networkDialog.getWindow());
        // Fills the whole screen without dimming, so the dialog layout covers the screen itself.
        networkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        networkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        networkDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layoutInDisplayCutoutMode exists only from API 28, so the cutout settings apply from
        // that level up; SHORT_EDGES lets the dialog draw into the cutout area.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            networkDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            networkDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Hides the navigation bar in sticky immersive mode; any exception is only logged, so the
        // dialog is still shown.
        try {
            networkDialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!networkDialog.isShowing())
            networkDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the host activity's window full screen each time this view is created.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return inflater.inflate(R.layout.activity_particle_see_all, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        // Constructed before any path is built; the adapters read VideoStorage.basePath.
        new VideoStorage(context);
        categoryRecycler = view.findViewById(R.id.rcvParticleCatData);
        loaderLayout = view.findViewById(R.id.particleloader);
        videoRecycler = view.findViewById(R.id.rcvParticleData);


        // The strip scrolls horizontally, and its adapter is attached later on the main thread
        // when the category load finishes.
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        loadCategories();

        // Two spans with orientation value 1, which is StaggeredGridLayoutManager.VERTICAL.
        videoRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        videoRecycler.setHasFixedSize(true);
        loadVideos();
    }

    /**
     * Downloads the video list for the fixed id and, once finished, hands the list to a new
     * ParticleVideoAdapter on the grid.
     */
    public class VideoListTask extends AsyncTask<Object, Void, Object> {
        public HttpURLConnection connection;
        /**
         * Appended as text to the base URL, with no separator added.
         */
        public int id = 2;

        /**
         * Runs on the thread that creates the task, which is the main thread inside loadVideos, so
         * the loader can be shown here.
         */
        public VideoListTask() {
            loaderLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] args) {

            try {
                BufferedReader response = null;

                StringBuilder stringBuilder = new StringBuilder();
                // Connection or read errors are only logged here and leave the body empty; the
                // JSONObject constructor below then throws on the empty text, and the outer catch
                // takes over.
                try {


                    URL u = new URL(MainMagicFragmnet.particalvideo() + id);
                    connection = (HttpURLConnection) u.openConnection();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                    response = new BufferedReader(new InputStreamReader(bufferedInputStream));
                    // readLine drops line breaks, so the whole body is joined into one line, which
                    // parses as the same JSON.
                    while (true) {
                        String line = response.readLine();
                        if (line == null) {
                            break;
                        }
                        stringBuilder.append(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    connection.disconnect();

                }
                // Parsing through JSONObject first rejects any body that is not a JSON object
                // before Gson maps it onto VideoResponse.
                JSONObject json = new JSONObject(stringBuilder.toString());
                VideoResponse feed = new Gson().fromJson(json.toString(), VideoResponse.class);
                // Written off the main thread and read in onPostExecute, which AsyncTask runs on
                // the main thread after this method returns.
                videoList = feed.getVideos();

            } catch (Exception e) {
                // On any failure videoList keeps its earlier value, so onPostExecute can still
                // bind the previous list or the initial empty one.
                e.printStackTrace();

                // doInBackground runs off the main thread, so the loader has to be hidden through
                // the main looper, which also works once the fragment has left its activity.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loaderLayout.setVisibility(View.GONE);
                    }
                });

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return null;
        }


        /**
         * AsyncTask runs this on the main thread after doInBackground even when that method
         * failed, so the loader is hidden after both success and error, and also when building the
         * adapter throws.
         */
        @Override // android.os.AsyncTask
        public void onPostExecute(Object result) {
            try {
                // A response without the video list keeps the grid as it was.
                if (videoList != null) {
                    ParticleVideoAdapter adapter = new ParticleVideoAdapter(getActivity(), videoList);
                    videoRecycler.setAdapter(adapter);
                }

                loaderLayout.setVisibility(View.GONE);

            } catch (Exception e) {
                loaderLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPreExecute() {

        }
    }

    /**
     * Loads category items from the given URL, sorts them by order and installs a CategoryAdapter
     * on the strip.
     */
    public class CategoryLoadTask extends AsyncTask<Object, Void, Object> {
        public HttpURLConnection connection;
        public String url;

        public CategoryLoadTask(String url) {
            this.url = url;
        }

        @Override // android.os.AsyncTask
        public Object doInBackground(Object... args) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader response = null;
                try {
                    URL u = new URL(url);
                    connection = (HttpURLConnection) u.openConnection();
                    BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
                    response = new BufferedReader(new InputStreamReader(in));
                    String line = "";
                    while (true) {
                        line = response.readLine();
                        if (line == null) {
                            break;
                        }
                        stringBuilder.append(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    connection.disconnect();
                }
                // A body without the item list, or one Gson can't map, is caught below like a
                // JSON error, and the strip keeps its previous adapter.
                JSONObject json = new JSONObject(stringBuilder.toString());
                categoryList = ((CategoryResponse) new Gson().fromJson(json.toString(), CategoryResponse.class)).getItems();
                // Sorts ascending by getOrder, for example orders 3, 1, 2 become 1, 2, 3.
                // Long.compare avoids the overflow that subtracting longs could cause, and
                // Collections.sort is stable, so items with equal order keep their response order.
                Collections.sort(categoryList, new Comparator() {

                    public int compare(Object leftObject, Object rightObject) {
                        CategoryItem leftItem = (CategoryItem) leftObject;
                        CategoryItem rightItem = (CategoryItem) rightObject;
                        return Long.compare(leftItem.getOrder(), rightItem.getOrder());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Object result) {
            try {
                // Errors while binding are logged, and the strip keeps its previous adapter, as it
                // does when the response held no item list.
                if (categoryList != null) {
                    categoryRecycler.setAdapter(new CategoryAdapter(getActivity(), categoryList));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {

        }
    }

    /**
     * Binds each category's name, image and a background that cycles by position, and opens the
     * category screen when a row is tapped.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        public List<CategoryItem> categories;
        /**
         * Six background drawables used in turn by position: position 7 gives 7 % 6 = 1, which is
         * the second drawable.
         */
        public int[] thumbnailColors = {R.drawable.svone, R.drawable.svtwo, R.drawable.svthree, R.drawable.svfour, R.drawable.svfive, R.drawable.svsix};

        /**
         * Returns the list size; the zero branch gives the same result as size().
         */
        @Override
        public int getItemCount() {
            if (categories.size() == 0) {
                return 0;
            }
            return categories.size();
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        public CategoryAdapter(Activity activity, List<CategoryItem> categories) {
            this.categories = categories;
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(activity).inflate(R.layout.particle_home_cat_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CategoryViewHolder) {
                Log.e("CatDATA", CommonUtils.newBuilder("null123  ").append(categories.size()).toString());
                final CategoryItem category = categories.get(position);
                CategoryViewHolder viewholder = (CategoryViewHolder) holder;
                viewholder.titleView.setText(category.getName());
                viewholder.colorLayout.setBackgroundResource(thumbnailColors[position % thumbnailColors.length]);
                Glide.with(activity)
                        .load(category.getImageUrl())
                        .placeholder(activity.getResources().getDrawable(R.drawable.orange_selector))
                        .into(viewholder.iconView);
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        // The chosen category reaches the next screen only through these static
                        // fields, because the Intent carries no extras.
                        MainMagicFragmnet.lastName = category.getName();
                        MainMagicFragmnet.lastCategory = String.valueOf(category.getId());
                        AppPaths.hideKeyboard(getActivity(), v);

                        // Handler() binds to the current thread's looper, the main one here, and
                        // waits 500 ms before starting the activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Nothing opens if the user has left the screen in the meantime.
                                if (isAdded()) {
                                    startActivity(new Intent(getActivity(), DK_CatWiseVideoActivity.class));
                                }
                            }
                        }, 500);

                    }
                });
            }
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public LinearLayout colorLayout;
            public TextView titleView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txtCategory);
                iconView = itemView.findViewById(R.id.img_icon);
                colorLayout = itemView.findViewById(R.id.liniarmain);
            }
        }
    }

    /**
     * Lays out videos with one ad slot after every six. For each tapped item it either downloads
     * the files or opens the maker, and it lets only one pair of downloads run at a time.
     */
    public class ParticleVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        /**
         * Videos per ad slot; ad positions repeat with a period of adInterval + 1.
         */
        public int adInterval = 6;
        /**
         * -1 means no job id is recorded for that kind of download; any other value in either
         * field blocks new downloads and opening a video.
         */
        public int audioDownloadJob = -1;
        public int imageDownloadJob = -1;

        /**
         * The last non-zero position passed to getItemViewType.
         */
        public int lastPosition = 0;
        public List<VideoItem> videos;

        @Override
        public int getItemCount() {
            if (videos.size() == 0) {
                return 0;
            }
            // Adds one ad slot per full group of six videos. For 13 videos this gives 13 + 13 / 6
            // = 15 items, with ads at positions 6 and 13 and video 12 at position 14.
            return videos.size() + videos.size() / adInterval;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        public ParticleVideoAdapter(Activity activity, List<VideoItem> videos) {
            this.videos = videos;
            this.activity = activity;
        }

        /**
         * Position 0 is always a video. Otherwise position is an ad when position % 7 == 6, so 6, 13 and
         * 20 return 1, while 5 and 7 return 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) return 0;
            lastPosition = position;
            int currentPosition = lastPosition;

            if (currentPosition % (adInterval + 1) == adInterval)
                return 1;
            else
                return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Any non-zero type gets the native ad container; getItemViewType only ever returns 1
            // for that case.
            if (viewType != 0)
                return new AdViewHolder(CommonUtils.inflateLayout(viewGroup, R.layout.card_native_express_ad_container, viewGroup, false));
            else
                return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.particle_video_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Recomputes the type from the position instead of reading it from the holder.
            if (getItemViewType(position) != 0) {
                AdViewHolder adholder = (AdViewHolder) holder;
                // A native ad is loaded into the slot on every bind of an ad position.
                AdsHelper.loadNativeChangeAd(activity, adholder.adContainer);
            } else if (holder instanceof VideoViewHolder) {
                // Turns a grid position into a video index by removing the ad slots before it.
                // Position 7 gives 7 - 7 / 7 = 6, and position 15 gives 15 - 2 = 13.
                final VideoItem item = videos.get(position - position / (adInterval + 1));
                final VideoViewHolder viewHolder = (VideoViewHolder) holder;
                viewHolder.titleView.setText(item.name);
                Glide.with(activity).load(item.imageUrl).placeholder(R.drawable.bg_rect_blackwhite).into(viewHolder.thumbnailView);
                final File imagepath = new File(CommonUtils.appendTwo(new StringBuilder().append(VideoStorage.basePath).append("/").append(item.name).append("/"), item.name, ".jpg"));
                final File audiopath = new File(CommonUtils.appendTwo(new StringBuilder().append(VideoStorage.basePath).append("/").append(item.name).append("/"), item.name, ".mp3"));
                // The play icon shows only when both the .jpg and the .mp3 exist in the item's
                // folder; if either file is missing, the download icon shows.
                if (imagepath.exists() && audiopath.exists()) {
                    viewHolder.downloadIcon.setVisibility(View.GONE);
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                    viewHolder.playIcon.setVisibility(View.GONE);
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A connection is needed for every tap, even when both files are already
                        // stored.
                        if (NetworkUtils.isNetworkAvailable(activity)) {

                            String styleLabel;
                            // Read at tap time, so the value includes the ad slots before this
                            // item.
                            int adapterPosition = holder.getAdapterPosition();
                            // Rebuilds VideoStorage before any path is derived, as onViewCreated
                            // does, so basePath is set from the current activity.
                            new VideoStorage(getFragment().getActivity());
                            String itemDir = VideoStorage.basePath + "/" + item.name;
                            // The item name comes from the server response. The folder and both
                            // file paths must resolve inside basePath, or the tap does nothing; a
                            // name such as ../x resolves beside the base folder and is rejected.
                            if (!isInStorage(itemDir) || !isInStorage(itemDir + "/" + item.name + ".jpg") || !isInStorage(itemDir + "/" + item.name + ".mp3")) {
                                return;
                            }
                            VideoStorage.ensureDirectory(VideoStorage.basePath + "/" + item.name);
                            final File imagepath = new File(CommonUtils.appendTwo(new StringBuilder().append(VideoStorage.basePath).append("/").append(item.name).append("/"), item.name, ".jpg"));
                            File audiopath = new File(CommonUtils.appendTwo(new StringBuilder().append(VideoStorage.basePath).append("/").append(item.name).append("/"), item.name, ".mp3"));
                            // styleId 2 to 6 pick named labels; any other value, 1 included, falls
                            // back to love.
                            switch (item.styleId) {
                                case 2:
                                    styleLabel = "romantic";
                                    break;
                                case 3:
                                    styleLabel = "birthday";
                                    break;
                                case 4:
                                    styleLabel = "neon";
                                    break;
                                case 5:
                                    styleLabel = "sad";
                                    break;
                                case 6:
                                    styleLabel = "bubbles";
                                    break;
                                default:
                                    styleLabel = "love";
                                    break;

                            }
                            // While either job id is set, no download starts and no video opens,
                            // and a toast is shown instead.
                            if (audioDownloadJob != -1 || imageDownloadJob != -1) {
                                Toast.makeText(getFragment().getActivity(), "Please wait while downloading other video", Toast.LENGTH_SHORT).show();
                            } else {
                                // If either file is missing, both the image and the audio are
                                // requested, and this tap ends once they start. A later tap with
                                // both files present opens the maker.
                                if (!imagepath.exists() || !audiopath.exists()) {
                                    String downloadUrl = item.imageUrl;
                                    String storagePath = VideoStorage.basePath + "/" + item.name;
                                    String fileName = CommonUtils.appendTwo(new StringBuilder(), item.name, ".jpg");

                                    DownloadTarget dh = new DownloadTarget(downloadUrl, storagePath, fileName);
                                    // The OwnerHolder's startListener field gets the success
                                    // listener and its progressListener field the error listener,
                                    // while start takes the progress listener. start's return
                                    // value becomes the job id that blocks further taps.
                                    OwnerHolder ownerHolder = new OwnerHolder(dh);
                                    ownerHolder.startListener = new ImageSuccessListener(ParticleVideoAdapter.this, viewHolder);
                                    ownerHolder.progressListener = new ImageErrorListener(ParticleVideoAdapter.this, viewHolder);
                                    imageDownloadJob = ownerHolder.start(new ImageProgressListener(ParticleVideoAdapter.this, viewHolder));
                                    downloadUrl = item.musicUrl;
                                    storagePath = VideoStorage.basePath + "/" + item.name;
                                    fileName = CommonUtils.appendTwo(new StringBuilder(), item.name, ".mp3");
                                    DownloadTarget downloadRequest = new DownloadTarget(downloadUrl, storagePath, fileName);
                                    OwnerHolder downloadHolder = new OwnerHolder(downloadRequest);
                                    downloadHolder.startListener = new AudioSuccessListener(ParticleVideoAdapter.this, viewHolder);
                                    downloadHolder.progressListener = new AudioErrorListener(ParticleVideoAdapter.this, viewHolder);
                                    audioDownloadJob = downloadHolder.start(new AudioProgressListener(ParticleVideoAdapter.this, viewHolder));
                                    return;
                                }

                                // Both files exist at this point, so the item records their full
                                // paths before the maker opens.
                                item.setImagePath(VideoStorage.basePath + "/" + item.name + "/" + item.name + ".jpg");

                                String imagePath = CommonUtils.appendTwo(new StringBuilder().append(VideoStorage.basePath).append("/").append(item.name).append("/"), item.name, ".jpg");
                                String audioPath = CommonUtils.appendTwo(new StringBuilder().append(VideoStorage.basePath).append("/").append(item.name).append("/"), item.name, ".mp3");
                                item.setMusicPath(VideoStorage.basePath + "/" + item.name + "/" + item.name + ".mp3");

                                // Joins the style label with the 1-based adapter position: styleId
                                // 3 at position 4 gives birthday5.
                                final String title = styleLabel + (adapterPosition + 1);

                                // The image and music paths, style id and category id are
                                // published in static AdManager fields before the maker starts,
                                // because the Intent carries no extras.
                                AdManager.imagePath = imagePath;
                                AdManager.musicPath = audioPath;
                                AdManager.templateType = item.styleId;
                                AdManager.categoryId = item.categoryId;

                                Intent intent = new Intent(getFragment().getActivity(), DK_VideoMakerActivity.class);

                                getFragment().startActivity(intent);
                                // The interstitial is requested right after the maker activity is
                                // started.
                                AdsHelper.showInterstitialAd(getFragment().getActivity());
                            }
                        } else
                            Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * Lets the anonymous click listener reach the enclosing fragment, for its activity and for
         * startActivity.
         */
        final ParticleSeeAllFragment getFragment() {
            return ParticleSeeAllFragment.this;
        }

        /**
         * Makes both paths canonical, which resolves .. segments and symbolic links, then compares
         * them by prefix with a trailing separator. With base /data/v, the path /data/v/a passes,
         * while /data/va and /data/v itself fail. An IOException counts as outside.
         */
        private boolean isInStorage(String path) {
            try {
                File base = new File(VideoStorage.basePath).getCanonicalFile();
                File target = new File(path).getCanonicalFile();
                String prefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
                return target.getPath().startsWith(prefix);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Holds the thumbnail, title, download and play icons and the progress layout of one video
         * cell.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView downloadIcon;
            public RelativeLayout progressLayout;
            public ImageView playIcon;
            public ImageView thumbnailView;
            public TextView titleView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                thumbnailView = itemView.findViewById(R.id.imgCategory);
                titleView = itemView.findViewById(R.id.txtCategory);
                downloadIcon = itemView.findViewById(R.id.dwn_img);
                playIcon = itemView.findViewById(R.id.play_img);
                progressLayout = itemView.findViewById(R.id.progress);
                TextView percentageView = itemView.findViewById(R.id.tv_percentage);
                RelativeLayout frameLayout = itemView.findViewById(R.id.rl_video_fram);
                RelativeLayout layout = itemView.findViewById(R.id.rl_next_icon);
                ImageView nextIcon = itemView.findViewById(R.id.img_next);
            }
        }

        /**
         * Holds the container that receives a native ad on each bind.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout adContainer;

            public AdViewHolder(View itemView) {
                super(itemView);
                adContainer = itemView.findViewById(R.id.llAdview);
            }
        }
    }

}
