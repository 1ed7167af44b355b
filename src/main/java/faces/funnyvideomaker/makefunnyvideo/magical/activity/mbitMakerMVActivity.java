/*
 * Turns a JSON video template and a set of user-picked photos into an MP4 by building an ffmpeg
 * command line and running it asynchronously, while an ExoPlayer loops a preview of the template.
 * onCreate sets up the preview, copies a bundled tune to a temp file and starts PythonConfigTask,
 * which parses python.json from the application's output path and creates one empty slot per
 * required photo. onResume refills the slots from the photo picker's result. Pressing create
 * checks that every slot is filled and asks about the watermark; buildFfmpegArgs then puts inputs
 * and template args in a fixed order and hands them to runFfmpegAsync. Progress statistics and the
 * completion result arrive on ffmpeg's threads and are pushed as Callables onto the static
 * callableQueue, which pollRunnable drains on uiHandler every 250 ms to update the dialog or open
 * the share screen.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ads.SelectedImage;
import com.ads.CommonUtils;
import com.ads.common.DismissCallback;
import com.ads.ConfigListener;
import com.ads.common.FullScreenCallback;
import com.ads.BaseActivity;
import com.ads.AppConstants2;
import com.ads.AdsHelper;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mbitMakerMVActivity extends BaseActivity {
    /**
     * Self reference set in onCreate; the anonymous callables in runFfmpegAsync use it as the
     * Context for the media scanner and the share Intent.
     */
    public Activity activity;
    public EditMagicalMyApplication app;
    /**
     * Preview location taken from the application's album name in onCreate and parsed into the Uri
     * of the ExoPlayer source.
     */
    public String sourceUri = "";
    public SimpleExoPlayerView playerView;
    public SimpleExoPlayer player;
    public TextView txtTotals, txtCatName;
    /**
     * Filled in onPostExecute with one empty string per template slot; it is the adapter's first
     * list, so every card starts hidden until onResume swaps in photoPaths.
     */
    public ArrayList selectedImages = new ArrayList();
    /**
     * Per-slot photo file paths, where an empty string marks a slot not yet chosen; the create
     * button refuses to start while any such entry remains.
     */
    public ArrayList photoPaths = new ArrayList();
    /**
     * Paths put into the ffmpeg command by index, one per entry of the template's images array;
     * onResume rebuilds it together with photoPaths.
     */
    public ArrayList photoNames = new ArrayList();
    public RecyclerView recyclePhotos;
    public PhotoAdapter photoAdapter;
    /**
     * Parsed template; stays null if python.json is missing or unparsable, and the JSON lookups
     * that read it then throw and are caught by their callers.
     */
    public JSONObject jsonObject;
    /**
     * Index of the first empty slot seen by the create button; it is set only while null, and
     * onImageChosen sets it back to null.
     */
    public Integer pendingIndex;
    /**
     * Frame count read from the element at index 1 of the template's d array; stays 0 if that read
     * fails.
     */
    public int frameCount;
    public RelativeLayout rlLoader;
    public Dialog progressDialog;
    /**
     * Latest ffmpeg statistics, set by a queued callable on the poll thread and read by
     * updateProgressText; null before the first report and after resetEncoder.
     */
    public Statistics ffmpegStats;
    /**
     * Static, so its value outlives this activity instance; buildFfmpegArgs uses it to choose
     * which of two watermark image resources becomes an input.
     */
    public static boolean withWatermark;
    public String outputPath;
    public ProgressBar progrssBar;
    public TextView txtProgress;
    public Dialog watermarkDialog;

    /**
     * Rewarded ad from the last successful load; null before any load, after a failed load and
     * after onDestroy.
     */
    public RewardedAd rewardedAd;
    public boolean adLoading = false;

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // Back handling goes through the inherited dispatcher rather than finishing the activity
        // here.
        backPressedDispatcher.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar; on API 28 and up the window also lays out past the
        // system bars and into short-edge display cutouts.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_edit_make);
        this.activity = this;

        AdsHelper.loadBannerAd(mbitMakerMVActivity.this, (LinearLayout) findViewById(R.id.llBanner));

        // The progress dialog is built once here, full screen, transparent-backed and without dim,
        // and is only shown later by showProgressDialog.
        progressDialog = new Dialog(mbitMakerMVActivity.this);
        // No title must be requested before setContentView.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_createvideos);
        AdsHelper.loadBannerAd(mbitMakerMVActivity.this, (LinearLayout) progressDialog.findViewById(R.id.llNative));
        CommonUtils.setWindowColor(0, progressDialog.getWindow());
        // -1 is MATCH_PARENT, so the dialog window fills both width and height.
        progressDialog.getWindow().setLayout(-1, -1);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= 28) {
            progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            // Immersive sticky on the dialog's own window keeps the navigation bar hidden while it
            // shows; a failure is only logged.
            progressDialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        txtTotals = (TextView) findViewById(R.id.txtTotals);
        txtCatName = (TextView) findViewById(R.id.txtCatName);
        rlLoader = (RelativeLayout) findViewById(R.id.rlLoader);
        this.app = EditMagicalMyApplication.instance;
        this.sourceUri = this.app.getAlbumName();

        playerView = (SimpleExoPlayerView) findViewById(R.id.exoPlayer1);
        // Starts loading a rewarded ad; while the ad unit id is still unknown, loadRewardedAd
        // keeps retrying every 2 seconds.
        loadRewardedAd(this);


        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mbitMakerMVActivity.this.finish();
            }
        });

        txtCatName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent songListIntent = new Intent(mbitMakerMVActivity.this, EditMagicalSongsListActivity.class);
                // Request code 201 marks the song picker; onActivityResult uses it to show the
                // chosen song's name.
                startActivityForResult(songListIntent, 201);
            }
        });
        // Any exception while building the preview is swallowed, leaving player null and
        // mediaDuration 0; onPause and onDestroy check player for null before using it.
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            player = ExoPlayerFactory.newSimpleInstance(this,
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));

            Uri uri = Uri.parse(sourceUri);

            // The duration comes from a MediaPlayer on the preview activity's Uri, not from
            // ExoPlayer, and becomes the denominator of encode progress in updateProgressText.
            MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), EditMagicalPreviewActivity.mUri);
            mediaDuration = mediaPlayer.getDuration();


            // The media source reads sourceUri through an HTTP data source factory whose
            // constructor argument is the user agent string.
            DefaultHttpDataSourceFactory httpSourceConfig = new DefaultHttpDataSourceFactory("exoplayer_video");
            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource mediaSource = new ExtractorMediaSource
                    (uri, httpSourceConfig, defaultExtractorsFactory, null, null);
            playerView.setPlayer(player);
            // Both reset flags are true, so preparation starts from a clean position and state;
            // playback then begins at once from 1 ms.
            player.prepare(mediaSource, true, true);

            player.setPlayWhenReady(true);
            player.seekTo(1);

            // Only state changes are acted on: the loader overlay follows buffering and ready, and
            // reaching the end seeks back to 0 so the preview loops.
            player.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }


                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        // ready
                        case 3:
                            rlLoader.setVisibility(View.GONE);
                            break;
                        // buffering
                        case 2:
                            rlLoader.setVisibility(View.VISIBLE);
                            break;

                        // ended: loop the preview
                        case 4:
                            Log.i("EventListenerState", "Playback ended!");
                            player.seekTo(0);

                            player.setPlayWhenReady(true);

                            break;

                    }
                }


                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }


            });
        } catch (Exception e) {
        }
        TextView imgCreateVideo = (TextView) findViewById(R.id.imgCreateVideo);
        AppConstants2.applyTypeface(mbitMakerMVActivity.this, imgCreateVideo);
        // Walks every slot, noting the first empty one in pendingIndex; only when no slot is empty
        // does it go on to the watermark question.
        imgCreateVideo.setOnClickListener((View.OnClickListener) view -> {
            Boolean complete = Boolean.valueOf(true);
            for (int i = 0; i < photoPaths.size(); i++) {
                if (photoPaths.get(i) == "") {
                    complete = Boolean.valueOf(false);
                    if (pendingIndex == null) {
                        pendingIndex = i;
                    }
                }
            }
            if (complete.booleanValue()) {
                // show() does not block, so this assignment receives withWatermark's current
                // value; the dialog's buttons overwrite the static field when tapped.
                withWatermark = showWatermarkDialog();

                // Both watermark buttons set withWatermark before calling dismiss(), so this
                // dismiss listener always runs after the choice is stored.
                watermarkDialog.setOnDismissListener(new DismissCallback(this));
            } else {
                complete = Boolean.valueOf(true);
                Toast.makeText(getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
            }
        });
        // Copies the bundled raw tune to tempDir/temp.mp3 in 1 KB chunks, deleting an earlier copy
        // first so it is rewritten on each creation of this screen.
        try {
            AppConstants2.tempDir.mkdirs();
            File tempFile = new File(AppConstants2.tempDir, "temp.mp3");
            if (tempFile.exists()) {
                AppConstants2.deleteFile(tempFile);
            }

            InputStream inputStream = getResources().openRawResource(R.raw.mytune);
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, which falls into the else branch and completes
                // the copy.
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                } else {

                    // After the last chunk the temp file's path is passed to the application
                    // through clearPending; buildFfmpegArgs adds temp.mp3 as an input only while
                    // app.isPending is true.
                    ConfigListener fileDownloadedEvent = new ConfigListener();
                    fileDownloadedEvent.path = tempFile.getAbsolutePath();
                    this.app.clearPending(fileDownloadedEvent);
                    break;
                }
            }
        } catch (Exception e2) {
        }
        // Parses the template off the main thread; the slot list and the required-count text
        // appear only after onPostExecute runs.
        new PythonConfigTask(this).execute(new Void[0]);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the preview when leaving; player is null if construction failed in onCreate.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Starts the 250 ms queue drain on each resume; onDestroy removes the runnable from
        // uiHandler.
        uiHandler.postDelayed(pollRunnable, 250);
        try {
            // isDone is a static flag raised by the photo picker; clearing it first means one
            // selection is applied only once.
            if (EditMagicalSelectPhotosActivity.isDone) {
                EditMagicalSelectPhotosActivity.isDone = false;

                // Both lists are rebuilt from the application's selected media in their stored
                // order, so slot i gets the i-th path; any earlier placeholders are dropped.
                photoNames.clear();
                photoPaths.clear();
                ArrayList<SelectedImage> mediaList = this.app.getSelectedMedia();

                for (SelectedImage selectedImage : mediaList) {
                    photoNames.add(selectedImage.path);
                    photoPaths.add(selectedImage.path);
                    String name = selectedImage.path;
                }
                // Points the adapter at photoPaths, replacing the placeholder list it was created
                // with.
                photoAdapter.items = photoPaths;
                photoAdapter.notifyDataSetChanged();
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        // Registers the ffmpeg statistics callback again so progress is routed to this instance.
        onVideoTabShown();
        AdsHelper.scheduleInterstitialRetry(this);
    }

    /**
     * Loads the template in the background, then sizes the slot lists on the main thread; it holds
     * the activity it fills in.
     */
    public class PythonConfigTask extends AsyncTask<Void, Void, Void> {

        public final mbitMakerMVActivity activity;

        public PythonConfigTask(mbitMakerMVActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                String json_file_path = activity.app.getOutputPath() + "/python.json";


                // On a read failure readFileText returns an empty string, the JSONObject
                // constructor throws, and jsonObject stays null.
                activity.jsonObject = new JSONObject(readFileText(activity.app.getOutputPath() + "/python.json"));

                String jsonObject = activity.jsonObject + "";

                System.out.println("jsonObject" + jsonObject + "");
            } catch (Exception exxx) {
                exxx.printStackTrace();
            }

            try {
                // Takes element 1 of d through replaceAllTokens and parses it as an integer; a
                // missing key, an array of length 1 or non-numeric text throws and leaves
                // frameCount at 0.
                JSONArray frameArgs = activity.jsonObject.getJSONArray("d");
                if (frameArgs.length() > 0) {
                    String frameCountText = frameArgs.getString(1);
                    activity.frameCount = Integer.valueOf(activity.replaceAllTokens(frameCountText));
                }
            } catch (Exception ex) {

            }
            // Adds one empty name per slot reported by getMediaType(); for example a value of 4
            // yields four empty entries.
            for (int i = 0; i < app.getMediaType(); i++) {
                photoNames.add("");
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // On the main thread: one placeholder per name goes into selectedImages before
            // setupPhotoList so the count text matches, then photoPaths gets the same number of
            // empty slots; with 4 names the text reads "This requires 4 images".
            for (int i = 0; i < activity.photoNames.size(); i++) {
                activity.selectedImages.add("");
            }
            setupPhotoList();
            for (int i = 0; i < activity.photoNames.size(); i++) {
                photoPaths.add("");
            }
        }
    }

    /**
     * Horizontal list of photo slots: a slot with a path shows its decoded image, an empty one
     * hides its card, and tapping a slot opens the picker for that index.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<String> items = new ArrayList<>();

        public PhotoAdapter(Context context, ArrayList<String> imagePaths) {
            items = imagePaths;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            if (items != null)
                return items.size();
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new PhotoViewHolder(CommonUtils.inflateLayout(viewGroup, R.layout.choose_photo_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // Decodes the whole file at full size on every bind; BitmapFactory returns null for an
            // unreadable path, which leaves the image view blank.
            if (!items.get(position).equals("")) {
                Bitmap theBitmap = BitmapFactory.decodeFile(items.get(position), new BitmapFactory.Options());
                ((PhotoViewHolder) viewHolder).imageView.setImageBitmap(theBitmap);
                ((PhotoViewHolder) viewHolder).imageView.setVisibility(View.VISIBLE);
                ((PhotoViewHolder) viewHolder).cardView.setVisibility(View.VISIBLE);
            } else {
                ((PhotoViewHolder) viewHolder).imageView.setVisibility(View.GONE);
                ((PhotoViewHolder) viewHolder).cardView.setVisibility(View.GONE);
            }

            ((PhotoViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                // position is captured final at bind time; app.reset() runs before onImageChosen
                // stores that slot's size and opens the picker, and any exception is only logged.
                @Override
                public void onClick(View v) {
                    try {
                        app.reset();
                        onImageChosen(position);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public CardView cardView;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.selectImg);
                TextView number = (TextView) itemView.findViewById(R.id.txtNumber);
                cardView = (CardView) itemView.findViewById(R.id.cvselectImg);
            }
        }
    }

    /**
     * Copies the w and h strings of the template's images[index] into the application's screen
     * size, then opens the picker with request 102. A missing key or an index past the array end
     * throws JSONException, which is logged, and the picker still opens.
     */
    public void onImageChosen(int index) {
        try {

            JSONArray imageSpecs = this.jsonObject.getJSONArray("images");
            JSONObject imageSpec = imageSpecs.getJSONObject(index);
            int screenWidth = Integer.valueOf(imageSpec.getString("w")).intValue();
            this.app.setScreenWidth(screenWidth);
            int screenHeight = Integer.valueOf(imageSpec.getString("h")).intValue();
            this.app.setScreenHeight(screenHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Intent intent = new Intent(mbitMakerMVActivity.this, EditMagicalSelectPhotosActivity.class);
        startActivityForResult(intent, 102);


        // Clears the remembered empty slot once the picker has been launched.
        this.pendingIndex = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is -1, so only successful results pass; canceled results return without
        // reaching super.
        if (resultCode != 0 && resultCode == -1) {
            // song chosen
            if (requestCode == 201 && resultCode == RESULT_OK) {
                String result = data.getStringExtra("key");
                txtCatName.setText(result);
                // Pauses the preview after a song is picked; this needs player to be non-null.
                player.setPlayWhenReady(false);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a fresh watermark dialog on each call and shows it full screen and immersive; the
     * returned value is whatever withWatermark held when show() returned.
     */
    public boolean showWatermarkDialog() {

        try {
            this.watermarkDialog = new Dialog(this);
            View view = getLayoutInflater().inflate(R.layout.actmagic_dialog_watermark, null);
            this.watermarkDialog.setContentView(view);
            // Not cancelable and not closed by an outside touch, so only the yes or no buttons
            // close it, each setting withWatermark first.
            this.watermarkDialog.setCancelable(false);
            TextView imgyes = view.findViewById(R.id.imgyes);
            TextView imgno = view.findViewById(R.id.imgno);

            imgyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    withWatermark = true;
                    watermarkDialog.dismiss();
                }
            });

            imgno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    withWatermark = false;
                    watermarkDialog.dismiss();
                }
            });

            // Transparent background and no dim let the inflated layout cover the screen; the
            // cutout and immersive settings mirror the progress dialog.
            watermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            watermarkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            watermarkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= 28) {
                watermarkDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                WindowManager.LayoutParams lp = watermarkDialog.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                watermarkDialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            watermarkDialog.setCanceledOnTouchOutside(false);
            if (!watermarkDialog.isShowing())
                watermarkDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return withWatermark;
    }

    /**
     * Name built from the current time to the second as
     * year_month-abbreviation_day_hour_minute_second; Locale.ENGLISH keeps the month abbreviation
     * the same on every device language.
     */
    public final String createVideoFileName() {
        return "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
    }

    /**
     * Preview duration from onCreate and the denominator for progress; stays 0 if the MediaPlayer
     * step failed.
     */
    public int mediaDuration;

    // Drains the queued callables on the main thread every 250 ms.
    public static final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {

            Callable<Object> callable;
            // Polls until the queue is empty, so every callable queued before this tick runs in
            // the same pass; exceptions are swallowed so one failing callable does not stop the
            // rest.
            do {
                callable = callableQueue.poll();
                if (callable != null) {
                    try {
                        callable.call();
                    } catch (Exception ignore) {
                    }
                }
            } while (callable != null);

            // Reposts itself, so draining continues every 250 ms until onDestroy removes it.
            uiHandler.postDelayed(this, 250);
        }
    };

    /**
     * Concurrent queue because ffmpeg callbacks add from their own threads while pollRunnable
     * removes on the handler's thread.
     */
    public static final Queue<Callable<Object>> callableQueue = new ConcurrentLinkedQueue<>();
    /**
     * Created when the class initializes, so it is bound to the Looper of the thread that loaded
     * the class.
     */
    public final static Handler uiHandler = new Handler();

    /**
     * Called from onResume; logs and then hooks ffmpeg's statistics to this instance.
     */
    public void onVideoTabShown() {
        Log.d("BackGround", "Video Tab Activated");
        registerConfigCallback();
    }

    public void registerConfigCallback() {

        // The statistics callback runs on an ffmpeg thread and touches no views; the callable it
        // queues stores the statistics and updates the dialog on the poll thread.
        Config.enableStatisticsCallback(new StatisticsCallback() {

            @Override
            public void apply(Statistics statistics) {

                Callable<Object> loggingCallable = new Callable<Object>() {
                    @Override
                    public Object call() {

                        Log.d("BackGround", "call Activated");
                        ffmpegStats = statistics;
                        updateProgressText();
                        return null;
                    }
                };

                callableQueue.add(loggingCallable);
            }
        });
    }

    /**
     * Must run after the placeholders are added, because the count text reads
     * selectedImages.size() once; for example 3 placeholders give "This requires 3 images".
     */
    public void setupPhotoList() {
        recyclePhotos = (RecyclerView) findViewById(R.id.recyclePhotos);
        recyclePhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(this, selectedImages);
        recyclePhotos.setAdapter(photoAdapter);
        txtTotals.setText(CommonUtils.newBuilder("This requires ").append(selectedImages.size()).append(" images").toString());
    }

    /**
     * Creates the output folder, picks a time-stamped file in it and starts the build;
     * buildFfmpegArgs reads outputPath, so it must be set before that call.
     */
    public void prepareOutputPath() {
        try {
            AppConstants2.booVideoDir.mkdirs();
            File file = new File(AppConstants2.booVideoDir, createVideoFileName());
            this.outputPath = file.getAbsolutePath();
            buildFfmpegArgs();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called right after the command is handed to ffmpeg.
     */
    public void startProgress() {
        showProgressDialog();
    }

    /**
     * Reuses the dialog from onCreate and only builds an equivalent one if it is null; either way
     * it resets the text to 0% and the bar to 0 before showing.
     */
    public void showProgressDialog() {

        try {
            if (progressDialog == null) {
                progressDialog = new Dialog(this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.dialog_createvideos);
                AdsHelper.loadBannerAd(mbitMakerMVActivity.this, (LinearLayout) progressDialog.findViewById(R.id.llNative));
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                if (Build.VERSION.SDK_INT >= 28) {
                    progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }

                try {
                    progressDialog.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    );
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }

            txtProgress = (TextView) progressDialog.findViewById(R.id.txtProgress);
            progrssBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar);
            txtProgress.setText("0" + "%");
            progrssBar.setProgress(0);
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the stored statistics and ffmpeg's counters before a run so progress does not start
     * from a previous encode's time.
     */
    public void resetEncoder() {

        this.ffmpegStats = null;
        Config.resetStatistics();
    }

    /**
     * Runs args against the current outputPath, which prepareOutputPath must have set; exceptions
     * are only logged.
     */
    public void runFfmpeg(String[] args) {
        try {
            runFfmpegAsync(args, this.outputPath);
        } catch (Exception e) {
            Log.d("Background", e.getMessage());
        }
    }

    public void runFfmpegAsync(String[] args, final String outputFile) {
        try {
            resetEncoder();
            // executeAsync returns at once with an execution id, which is logged, and calls back
            // from another thread when the process ends.
            Log.d("BackGround", String.format("Async FFmpeg process started with executionId %d.", Long.valueOf(FFmpeg.executeAsync(args, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    // Writes the last command's ffmpeg output to logcat at INFO level.
                    Config.printLastCommandOutput(Log.INFO);


                    // A no-op goes on the queue ahead of the result callable; pollRunnable runs
                    // them in queue order.
                    enqueueNoop();
                    Callable<Object> resultCallable = new Callable<Object>() {
                        @Override
                        public Object call() {

                            try {
                                // ffmpeg returns 0 on success. Any other code closes the dialog
                                // and removes the partial output.
                                if (returnCode == 0) {
                                    Log.d("BackGround", "Encode completed successfully; playing video.");
                                    // Scanning registers the finished file with the media store;
                                    // the listener only logs the result.
                                    MediaScannerConnection.scanFile(activity, new String[]{outputFile}, (String[]) null, new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                                        }
                                    });

                                    System.gc();
                                    // NEW_TASK with CLEAR_TOP, followed by finish(), leaves this
                                    // screen closed once the share screen opens with the output
                                    // path.
                                    Intent shareIntent = new Intent(activity, EditMagicalActivityShare.class);
                                    shareIntent.putExtra("android.intent.extra.TEXT", outputPath);
                                    shareIntent.putExtra("backFromGallery", false);
                                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(shareIntent);
                                    finish();
                                } else {
                                    Log.d("BackGround", String.format("Encode failed with rc=%d.", new Object[]{Integer.valueOf(returnCode)}));
                                    progressDialog.dismiss();
                                    new File(outputFile).delete();
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                Log.d("BackGround", String.format(e.getMessage()));
                            }


                            return null;
                        }
                    };
                    callableQueue.add(resultCallable);

                }
            }))));
        } catch (Exception ex) {
            Log.e("BackGround", ex.toString());
        }
    }

    /**
     * Assembles the full ffmpeg argument list from the template, the photos and the fixed inputs,
     * then starts the encode and the progress dialog. ffmpeg numbers inputs in the order of their
     * -i options, so the input order here decides which stream each index in the template's later
     * args refers to.
     */
    public void buildFfmpegArgs() {
        ArrayList args = new ArrayList();
        try {
            // Each template image contributes its prefix args, then the photo at the same index in
            // photoNames, then its postfix args; for example a prefix of [-i] with an empty
            // postfix adds -i and the path.
            JSONArray images = this.jsonObject.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                JSONArray prefixArgs = image.getJSONArray("prefix");
                if (prefixArgs.length() > 0) {
                    for (int index = 0; index < prefixArgs.length(); index++) {
                        args.add(prefixArgs.getString(index));
                    }
                }
                args.add(this.photoNames.get(i));
                JSONArray postfixArgs = image.getJSONArray("postfix");
                if (postfixArgs.length() > 0) {
                    for (int index = 0; index < postfixArgs.length(); index++) {
                        args.add(postfixArgs.getString(index));
                    }
                }
            }
            // Static inputs are files named in the template and resolved under the application's
            // output path, each wrapped in its own prefix and postfix args.
            JSONArray staticInputs = this.jsonObject.getJSONArray("static_inputs");
            for (int i = 0; i < staticInputs.length(); i++) {
                JSONObject staticInput = staticInputs.getJSONObject(i);
                JSONArray prefixArgs = staticInput.getJSONArray("prefix");
                if (prefixArgs.length() > 0) {
                    for (int index = 0; index < prefixArgs.length(); index++) {
                        args.add(prefixArgs.getString(index));
                        Log.d("qpqpqpqp", "11------" + prefixArgs.getString(index));
                    }
                }
                String staticInputPath = "" + this.app.getOutputPath() + File.separator + staticInput.getString("name");
                Log.d("qpqpqpqp", "------" + staticInputPath);
                System.out.println("jSONObject2= " + staticInputPath);
                args.add(staticInputPath);
                JSONArray postfixArgs = staticInput.getJSONArray("postfix");
                if (postfixArgs.length() > 0) {
                    for (int index = 0; index < postfixArgs.length(); index++) {
                        args.add(postfixArgs.getString(index));
                    }
                }
            }
            // One watermark image input is always added; withWatermark only decides which string
            // resource is appended to the output directory as the file name.
            if (withWatermark) {
                args.add("-i");
                Log.d("qpqpqpqp", "water------withWatermark");
                args.add(getOutputDirectory(this) + getString(R.string.watermark_image));
            } else {
                args.add("-i");
                args.add(getOutputDirectory(this) + getString(R.string.watermark_images));
            }
            // A further input follows when AppConstants2.watermarkPath is not empty; the same
            // condition later chooses the i array over r and adds the o array.
            if (!AppConstants2.watermarkPath.equals("")) {
                args.add("-i");
                args.add(AppConstants2.watermarkPath);
            }
            // The song (the picked one from the song list, else the bundled tune) is the last input.
            if (this.app.isPending) {
                args.add("-i");
                args.add(new File(AppConstants2.tempDir, "temp.mp3").getAbsolutePath());
            }
            // The m array and the ones after it are passed through token replacement in this fixed
            // order: m, then r or i, then n, g, c, o, d and s.
            JSONArray mArgs = this.jsonObject.getJSONArray("m");
            if (mArgs.length() > 0) {
                for (int i = 0; i < mArgs.length(); i++) {
                    args.add(replaceFfmpegTokens(mArgs.getString(i)));
                }
            }
            // An empty watermarkPath picks the r array, otherwise the i array is used.
            boolean watermarkPathEmpty = AppConstants2.watermarkPath.equals("");
            String watermarkKey = "i";
            String noWatermarkKey = "r";
            if (watermarkPathEmpty) {
                JSONArray filterArgs = this.jsonObject.getJSONArray(noWatermarkKey);
                if (filterArgs.length() != 0) {
                    for (int i = 0; i < filterArgs.length(); i++) {
                        args.add(replaceTokens(filterArgs.getString(i)));
                    }
                }
            } else {
                JSONArray filterArgs = this.jsonObject.getJSONArray(watermarkKey);
                if (filterArgs.length() != 0) {
                    for (int i = 0; i < filterArgs.length(); i++) {
                        args.add(replaceTokens(filterArgs.getString(i)));
                    }
                }
            }
            JSONArray nArgs = this.jsonObject.getJSONArray("n");
            if (nArgs.length() != 0) {
                for (int i = 0; i < nArgs.length(); i++) {
                    args.add(replaceFfmpegTokens(nArgs.getString(i)));
                }
            }
            JSONArray gArgs = this.jsonObject.getJSONArray("g");
            if (gArgs.length() != 0) {
                for (int i = 0; i < gArgs.length(); i++) {
                    args.add(replaceFfmpegTokens(gArgs.getString(i)));
                }
            }
            JSONArray cArgs = this.jsonObject.getJSONArray("c");
            if (cArgs.length() != 0) {
                for (int i = 0; i < cArgs.length(); i++) {
                    args.add(replaceFfmpegTokens(cArgs.getString(i)));
                }
            }
            // watermarkKey is reused to name the o array, which is added only when watermarkPath
            // is set.
            watermarkKey = "o";
            if (!AppConstants2.watermarkPath.equals("")) {
                JSONArray oArgs = this.jsonObject.getJSONArray(watermarkKey);
                if (oArgs.length() != 0) {
                    for (int i = 0; i < oArgs.length(); i++) {
                        args.add(replaceFfmpegTokens(oArgs.getString(i)));
                    }
                }
            }
            JSONArray dArgs = this.jsonObject.getJSONArray("d");
            if (dArgs.length() != 0) {
                for (int i = 0; i < dArgs.length(); i++) {
                    args.add(replaceFfmpegTokens(dArgs.getString(i)));
                }
            }
            JSONArray sArgs = this.jsonObject.getJSONArray("s");
            if (sArgs.length() != 0) {
                for (int i = 0; i < sArgs.length(); i++) {
                    args.add(replaceFfmpegTokens(sArgs.getString(i)));
                }
            }
            // The audio stream is copied unchanged only when there is no watermarkPath.
            if (AppConstants2.watermarkPath.equals("")) {
                args.add("-c:a");
                args.add("copy");
            }
            // Fixed trailing options: global headers, video quality scale 3 and bitrate 5000k,
            // with the output path last as ffmpeg expects.
            args.add("-flags");
            args.add("+global_header");
            args.add("-qscale:v");
            args.add("3");
            args.add("-b");
            args.add("5000k");
            args.add(this.outputPath);
        } catch (Exception e) {
            Log.d("BackGround errorr ", e.getMessage());
            e.printStackTrace();
            // A template without a key or with too few photos gives no usable command.
            return;
        }
        // The command starts before the dialog is shown; startProgress then resets the bar to 0.
        runFfmpeg((String[]) args.toArray(new String[args.size()]));
        startProgress();
    }

    /**
     * Reads the whole file into one string with the lines joined without separators; any error is
     * logged and gives an empty string, which then fails JSON parsing.
     */
    public static String readFileText(String filePath) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(filePath));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
            fileInputStream.close();
        } catch (Throwable th) {
            Log.e("FileException>>>>", Log.getStackTraceString(th));
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Expands template placeholders into ffmpeg words; for example "{pythono}=x" becomes
     * "overlay=x". Same mapping as replaceFfmpegTokens.
     */
    public final String replaceTokens(String cmd) {
        return cmd
                .replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}","zoom")
                .replace("{pythonf}","fade");
    }
    /**
     * Queues a callable that does nothing; runFfmpegAsync adds it just before the result callable.
     */
    public void enqueueNoop() {
        Callable<Object> noopCallable = new Callable<Object>() {
            public Object call() {
                return null;
            }
        };
        callableQueue.add(noopCallable);
    }
    /**
     * Wider mapping, used for the frame count, that also turns {system} into -filter_complex,
     * {syscon} into concat and {dashcode} into -map. "{system}" never matches inside
     * "{systembeta}" because of the closing brace, so the order of replacements does not change
     * the result.
     */
    public String replaceAllTokens(String text) {
        return text.replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}","zoom")
                .replace("{pythonf}","fade")
                .replace("{system}","-filter_complex")
                .replace("{systembeta}", "alphamerge")
                .replace("{sarlog}","setsar")
                .replace("{alphaversion}","zoompan")
                .replace("{scancode}","fade")
                .replace("{syscon}","concat")
                .replace("{logdash}","overlay")
                .replace("{dashcode}","-map");
    }

    /**
     * Used for every template array except r and i; the placeholders and words match
     * replaceTokens.
     */
    public final String replaceFfmpegTokens(String cmd) {
        return cmd.replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}","zoom")
                .replace("{pythonf}","fade");
    }

    /**
     * Percentage is the statistics time divided by mediaDuration times 100, truncated to int; for
     * example 7500 against 30000 gives 25. The text stops at 100% while the bar gets the raw
     * value, and a time of zero or less leaves the display unchanged.
     */
    public void updateProgressText() {
        if (ffmpegStats == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        }
        Log.d("BackGround", "not updateProgressDialog");
        Log.d("BackGround", "length---" + mediaDuration);

        if (ffmpegStats.getTime() > 0) {
            // With mediaDuration 0 the float division gives infinity, which the int cast turns
            // into Integer.MAX_VALUE, so the text shows 100%.
            int progress = (int) (Float.parseFloat(String.valueOf(ffmpegStats.getTime())) / mediaDuration * 100);

            if (progress >= 100)
                txtProgress.setText("100%");
            else
                txtProgress.setText(progress + "%");

            progrssBar.setProgress(progress);

        }
        Log.d("BackGround", "length mnull---");
    }

    /**
     * Returns the zip_directory folder inside the app's files directory with a trailing separator,
     * creating it if absent, so callers can append a bare file name.
     */
    public String getOutputDirectory(Context context) {
        String absolutePath = CommonUtils.newBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator).append(context.getResources().getString(R.string.zip_directory)).toString();
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Retries every 2 seconds after requesting remote config until AdsHelper has a rewarded ad
     * unit id, then initializes the ads SDK and loads one ad for that unit.
     */
    public void loadRewardedAd(Context context) {
        if (AdsHelper.rewardedAdUnitId == null || AdsHelper.rewardedAdUnitId.equals("")) {
            AdsHelper.fetchRemoteConfig();
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            loadRewardedAd(context);
                        }
                    },
                    2000);

        } else {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            Bundle extras = new Bundle();
            // The network extras limit the request to ads rated G.
            extras.putString("max_ad_content_rating", "G");

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            RewardedAd.load(this, AdsHelper.rewardedAdUnitId,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load clears the ad and the loading flag, so rewardedAd is
                            // null until a later load succeeds.
                            Log.d("RewardAds", loadAdError.getMessage());
                            rewardedAd = null;
                            adLoading = false;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewardedAd = ad;
                            Log.d("RewardAds", "Ad was loaded.");
                            // The loaded ad gets a FullScreenCallback before it is ever shown.
                            rewardedAd.setFullScreenContentCallback(new FullScreenCallback());
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player, drops the ad reference and removes the static poll runnable so it
        // stops reposting after this activity is gone.
        super.onDestroy();

        if (this.player != null) {
            this.player.release();
        }
        if (rewardedAd != null) {
            rewardedAd = null;
        }
        if (uiHandler != null && pollRunnable != null) {
            uiHandler.removeCallbacks(pollRunnable);
        }
    }
}
