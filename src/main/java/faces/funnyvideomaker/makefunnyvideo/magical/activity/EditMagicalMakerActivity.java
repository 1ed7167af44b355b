/*
 * Shows a looping preview of a template video, lets the user fill a row of photo slots, and turns
 * those photos into a new MP4 with FFmpeg. A background task reads a JSON config from
 * system_log.json in the app's output folder and sizes the slot lists. When every slot has a
 * photo, startEncoding assembles an FFmpeg argument list from that config and starts it
 * asynchronously. FFmpeg's completion and statistics callbacks run off the main thread, so they
 * only add Callables to the static taskQueue, and taskPoller drains that queue through the static
 * handler. onResume starts the poller and the statistics listener, and onPause stops both. The
 * config must be loaded before choosePhoto or startEncoding reads it.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdsHelper;
import com.ads.AppConstants2;
import com.ads.CommonUtils;
import com.ads.ConfigListener;
import com.ads.SelectedImage;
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
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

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
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMagicalMakerActivity extends Activity {
    public Activity activity;
    public EditMagicalMyApplication app;
    public static int counter;
    /**
     * Parsed by LoadPhotosTask. It supplies the keys "images", "initial_inputs", "a", "b", "c" and
     * "d". choosePhoto and startEncoding assume it has been set.
     */
    public JSONObject config;
    /**
     * A full-screen, undimmed dialog built in onCreate from dialog_createvideos.
     * prepareProgressDialog reuses this same instance as progressDialog.
     */
    public Dialog createDialog;
    // Runs the queued tasks on the main thread every 250 ms
    public static final Runnable taskPoller = new Runnable() {
        public void run() {
            // Drains every task queued since the last tick, not just one. An exception from one
            // task is swallowed, so the rest still run and the poller still reschedules itself.
            for (Callable<Object> poll = taskQueue.poll(); poll != null; poll = taskQueue.poll()) {
                try {
                    poll.call();
                } catch (Exception unused) {
                }
            }
            // The chain keeps going until onPause removes this runnable from the handler.
            handler.postDelayed(this, 250);
        }
    };
    /**
     * Parsed from the second entry of the "d" array after placeholder translation. For example, a
     * second entry of "15" gives 15. It keeps its previous value when "d" is absent or too short.
     */
    public int targetSize;
    /**
     * A concurrent queue, because FFmpeg callbacks add to it from their own threads while
     * taskPoller polls it from the handler's thread.
     */
    public static final Queue<Callable<Object>> taskQueue = new ConcurrentLinkedQueue<Callable<Object>>();
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that first
     * initialises this class.
     */
    public static final Handler handler = new Handler();
    /**
     * One path per slot, in slot order. startEncoding reads entry n as the input for images[n] of
     * the config.
     */
    public ArrayList<String> chosenPaths = new ArrayList<String>();
    public Statistics ffmpegStatistics;
    public static CardView cv;
    /**
     * Placeholder list of empty strings that first backs the adapter. Its size is the number shown
     * in the "This requires N images" text.
     */
    public ArrayList<String> photoSlots = new ArrayList<String>();
    public PhotoAdapter photoAdapter;
    public TextView progressText;
    public SimpleExoPlayerView exoPlayerView;
    public TextView totalsText;
    /**
     * The create button checks this list for empty slots. After a selection, onResume makes it the
     * adapter's data.
     */
    public ArrayList<String> selectedPaths = new ArrayList<String>();
    public TextView titleText;
    /**
     * The first empty slot index found by the create button. It is set only while it is null, and
     * choosePhoto clears it.
     */
    public Integer pendingIndex;
    public RecyclerView photosRecycler;
    public Dialog progressDialog;
    public ProgressBar progressBar;
    /**
     * Set by prepareOutputPath just before startEncoding. It is the last FFmpeg argument, the file
     * deleted on failure, and the path handed to the share screen.
     */
    public String outputPath;
    /**
     * Divisor for the progress percentage in updateProgress. It stays 0 when reading the duration
     * fails.
     */
    public int videoDuration;
    public SimpleExoPlayer player;
    public String videoPath = "";
    public RelativeLayout loaderLayout;
    /**
     * Copy of the raw mytune resource in the temp folder. It becomes an extra FFmpeg input only
     * when app.isPending is true.
     */
    public File tempSoundFile;

    /**
     * Loads the config off the main thread and fills chosenPaths with placeholders. onPostExecute
     * then sizes the other lists and builds the recycler on the main thread.
     */
    public class LoadPhotosTask extends AsyncTask {
        public final EditMagicalMakerActivity activity;

        public LoadPhotosTask(EditMagicalMakerActivity editMagicDashmidePage) {
            activity = editMagicDashmidePage;
        }

        public Object doInBackground(Object[] params) {
            try {
                // readFile returns "" when the file can't be read, and parsing "" throws. That
                // throw is caught here, so config keeps its old value.
                config = new JSONObject(EditMagicalMakerActivity.readFile(activity.app.getOutputPath() + "/system_log.json"));
                System.out.println("jsonObject" + config.toString());
            } catch (Throwable th) {
            }
            try {
                // If config is still null, the resulting exception is caught below and targetSize
                // is left unchanged.
                JSONArray jSONArray = config.getJSONArray("d");
                if (jSONArray.length() > 0) {
                    // The length check doesn't guarantee an index 1. A one-entry "d" makes
                    // getString(1) throw, which is also caught.
                    activity.targetSize = Integer.valueOf(activity.translateTemplate(jSONArray.getString(1))).intValue();
                }
            } catch (Exception unused) {
            }
            // Adds one empty placeholder per slot reported by app.getMediaType(). For example, 3
            // gives ["", "", ""].
            for (int i = 0; i < app.getMediaType(); i++) {
                chosenPaths.add("");
            }
            return null;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public void onPostExecute(Object result) {
            int i;
            super.onPostExecute(result);
            // Gives photoSlots the same count as chosenPaths. That count comes from
            // doInBackground, which has finished before this method runs.
            for (i = 0; i < activity.chosenPaths.size(); i++) {
                photoSlots.add("");
            }
            // Has to come after photoSlots is filled, because setupPhotoRecycler reads its size
            // for the totals text.
            setupPhotoRecycler();
            // Sized like the other lists and all empty, so the create button treats every slot as
            // unfilled until photos are picked.
            for (i = 0; i < activity.chosenPaths.size(); i++) {
                selectedPaths.add("");
            }
        }
    }

    /**
     * Binds one tile per path. The list passed in is used directly as photoPaths, and onResume
     * later swaps in selectedPaths.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<String> photoPaths = new ArrayList<>();

        public PhotoAdapter(Context context, ArrayList<String> arrayList) {
            photoPaths = arrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View inflate = CommonUtils.inflateLayout(viewGroup, R.layout.choose_photo_item, viewGroup, false);
            return new PhotoHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // An empty string marks an unfilled slot, so its image and card are hidden. Otherwise
            // the file is decoded with default options and shown.
            if (!photoPaths.get(i).equals("")) {
                ((PhotoHolder) viewHolder).imgSelect.setImageBitmap(BitmapFactory.decodeFile(photoPaths.get(i), new BitmapFactory.Options()));
                ((PhotoHolder) viewHolder).imgSelect.setVisibility(View.VISIBLE);
                ((PhotoHolder) viewHolder).cvSelectImg.setVisibility(View.VISIBLE);
            } else {
                ((PhotoHolder) viewHolder).imgSelect.setVisibility(View.GONE);
                ((PhotoHolder) viewHolder).cvSelectImg.setVisibility(View.GONE);
            }
            // Final copy of the position for the click listener below. Any tile tap resets app
            // state and opens the picker for that slot.
            final int position = i;
            ((PhotoHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    app.reset();
                    choosePhoto(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            if (photoPaths != null) {
                return photoPaths.size();
            }
            return 0;
        }

        public class PhotoHolder extends RecyclerView.ViewHolder {
            public ImageView imgSelect;
            public CardView cvSelectImg;

            public PhotoHolder(View view) {
                super(view);
                imgSelect = view.findViewById(R.id.selectImg);
                cvSelectImg = view.findViewById(R.id.cvselectImg);
                FrameLayout frameSelect = view.findViewById(R.id.frameSelect);
                TextView txtNumber = view.findViewById(R.id.txtNumber);
                ImageView imgSelectThumb = view.findViewById(R.id.imgSelectThumb);
            }
        }
    }

    /**
     * Sets up the window, the progress dialog, the preview player and the create button. It then
     * copies the bundled tune to disk and starts LoadPhotosTask, which runs last so the views it
     * fills already exist.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        setContentView(R.layout.activity_edit_make);
        activity = this;
        LinearLayout llBanner = findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(this, llBanner);
        this.createDialog = new Dialog(this);
        this.createDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonUtils.setWindowColor(0, this.createDialog.getWindow());
        // Both -1 values are MATCH_PARENT, so the dialog covers the whole screen.
        this.createDialog.getWindow().setLayout(-1, -1);
        this.createDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= 28) {
            this.createDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.createDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            this.createDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.createDialog.setContentView(R.layout.dialog_createvideos);
        findViewById(R.id.txtCatName).setBackground(null);
        this.progressText = (TextView) this.createDialog.findViewById(R.id.txtProgress);
        this.progressBar = (ProgressBar) this.createDialog.findViewById(R.id.progressBar);
        this.progressText.setText("0%");
        this.progressBar.setProgress(0);
        LinearLayout llNative = this.createDialog.findViewById(R.id.llNative);
        AdsHelper.loadBannerAd(this, llNative);
        this.cv = (CardView) findViewById(R.id.videoCardViews);
        this.totalsText = (TextView) findViewById(R.id.txtTotals);
        this.titleText = (TextView) findViewById(R.id.txtCatName);
        this.loaderLayout = (RelativeLayout) findViewById(R.id.rlLoader);
        this.titleText.setText("Make Video");
        // isPending is cleared here. startEncoding adds the temp tune as an input only if it is
        // true when encoding starts.
        this.app = EditMagicalMyApplication.instance;
        this.app.isPending = false;
        // The album name is used as the preview's URI.
        this.videoPath = this.app.getAlbumName();
        this.exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exoPlayer1);
        this.cv.setBackgroundResource(R.drawable.previewbg);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditMagicalMakerActivity.this.finish();
            }
        });
        try {
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
            this.player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(factory));
            Uri videoUri = Uri.parse(this.videoPath);
            // Duration in milliseconds of the template's background_video.mp4 (EditMagicalPreviewActivity.mUri),
            // not of videoPath; updateProgress divides by it. If this throws, the rest of the player setup is
            // skipped and videoDuration stays 0.
            MediaPlayer durationPlayer = MediaPlayer.create(getApplicationContext(), EditMagicalPreviewActivity.mUri);
            // Taken from a throwaway MediaPlayer, which is released straight after reading.
            this.videoDuration = durationPlayer.getDuration();
            durationPlayer.release();
            ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource(videoUri, new DefaultHttpDataSourceFactory("exoplayer_video"), new DefaultExtractorsFactory(), null, null);
            this.exoPlayerView.setPlayer(this.player);
            // Both reset flags are true, so playback starts from a fresh position and state.
            this.player.prepare(extractorMediaSource, true, true);
            this.player.setPlayWhenReady(true);
            this.player.seekTo(1L);
            this.player.addListener(new Player.EventListener() {
                public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
                }

                public void onPlayerError(ExoPlaybackException playbackException) {
                }

                public void onLoadingChanged(boolean value) {
                }

                public void onRepeatModeChanged(int value) {
                }

                public void onShuffleModeEnabledChanged(boolean value) {
                }

                public void onPositionDiscontinuity(int value) {
                }

                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                public void onSeekProcessed() {
                }

                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                }

                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Values 2, 3 and 4 are ExoPlayer's buffering, ready and ended states. The
                    // loader shows while buffering and hides when ready, and the ended state seeks
                    // to 0 and plays again to loop the preview.
                    if (playbackState == 2) {
                        EditMagicalMakerActivity.this.loaderLayout.setVisibility(View.VISIBLE);
                    } else if (playbackState == 3) {
                        EditMagicalMakerActivity.this.loaderLayout.setVisibility(View.GONE);
                    } else if (playbackState == 4) {
                        Log.i("EventListenerState", "Playback ended!");
                        EditMagicalMakerActivity.this.player.seekTo(0L);
                        EditMagicalMakerActivity.this.player.setPlayWhenReady(true);
                    }
                }
            });
        } catch (Exception unused) {
        }
        TextView createVid = (TextView) findViewById(R.id.imgCreateVideo);
        AppConstants2.applyTypeface(this, createVid);
        createVid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Boolean button = Boolean.valueOf(true);
                int a = 0;
                // Scans every slot. It marks the attempt as incomplete if any slot is empty and
                // records the first empty index.
                while (a < selectedPaths.size()) {
                    if (selectedPaths.get(a) == "") {
                        button = Boolean.valueOf(false);
                        if (pendingIndex == null) {
                            pendingIndex = Integer.valueOf(a);
                        }
                    }
                    a++;
                }
                // Every slot is filled, so the output path is built and encoding starts.
                if (button.booleanValue()) {
                    try {
                        startVideoCreation();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }

                button = Boolean.valueOf(true);
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(getApplicationContext(), "Please Select All Image First!", 1).show();
            }
        });
        try {
            // Replaces any earlier temp.mp3 with a fresh copy of the raw tune, written in 1 KB
            // chunks.
            AppConstants2.tempDir.mkdirs();
            this.tempSoundFile = new File(AppConstants2.tempDir, "temp.mp3");
            if (this.tempSoundFile.exists()) {
                AppConstants2.deleteFile(this.tempSoundFile);
            }
            InputStream stream = getResources().openRawResource(R.raw.mytune);
            FileOutputStream outputStream = new FileOutputStream(this.tempSoundFile);
            byte[] tempData = new byte[1024];
            while (true) {
                int readSize = stream.read(tempData);
                // A read of 0 or -1 ends the copy. Only then are both streams closed and the
                // file's path passed to app.clearPending.
                if (readSize > 0) {
                    outputStream.write(tempData, 0, readSize);
                } else {
                    stream.close();
                    outputStream.close();
                    ConfigListener mediaObj = new ConfigListener();
                    mediaObj.path = tempSoundFile.getAbsolutePath();
                    this.app.clearPending(mediaObj);
                    break;
                }
            }
        } catch (Exception e) {
        }
        // The dialog has to be ready before startEncoding calls showProgressDialog.
        prepareProgressDialog();
        new LoadPhotosTask(this).execute();
    }

    /**
     * Pauses the preview, stops the poller and removes the FFmpeg statistics callback. Tasks
     * already queued stay in taskQueue until the poller runs again.
     */
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            SimpleExoPlayer simpleExoPlayer = this.player;
            simpleExoPlayer.setPlayWhenReady(false);
        }
        this.handler.removeCallbacks(this.taskPoller);
        Config.enableStatisticsCallback(null);
    }

    /**
     * Restarts the poller. If the picker reported completion, it reloads both path lists from the
     * app's selected media, then re-registers the statistics listener.
     */
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.taskPoller, 250);
        try {
            if (EditMagicalSelectPhotosActivity.isDone) {
                // The flag is cleared straight away, so one selection is applied only once.
                EditMagicalSelectPhotosActivity.isDone = false;
                this.chosenPaths.clear();
                this.selectedPaths.clear();
                // The selected media keep their order, so the nth selected photo fills slot n and
                // becomes FFmpeg's input for images[n].
                for (SelectedImage mediaObj : (ArrayList<SelectedImage>) this.app.getSelectedMedia()) {
                    this.chosenPaths.add(mediaObj.path);
                    this.selectedPaths.add(mediaObj.path);
                }
                // If LoadPhotosTask hasn't built the adapter yet, the exception lands in the catch
                // below and activateVideoTab is skipped on this resume.
                this.photoAdapter.photoPaths = this.selectedPaths;
                // tells the adapter's observers that the data changed
                this.photoAdapter.notifyDataSetChanged();
            }
            activateVideoTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdsHelper.scheduleInterstitialRetry(this);
    }

    /**
     * Joins the file's lines with no separator between them. Any failure, including a missing
     * file, is logged and gives "".
     */
    public static String readFile(String filePath) {
        StringBuilder stringBuilder;
        try {
            FileInputStream fis = new FileInputStream(new File(filePath));
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            stringBuilder = new StringBuilder();
            while (true) {
                String readLine = reader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
            fis.close();
            return stringBuilder.toString();
        } catch (Throwable e) {
            Log.e("FileException>>>>", Log.getStackTraceString(e));
            return "";
        }
    }

    // Replaces the template placeholders with the FFmpeg option and filter names
    public String translateTemplate(String template) {
        // Each replace runs in turn over the whole string. For example, "[0]{sarlog}=1" becomes
        // "[0]setsar=1" and "{dashcode}" becomes "-map". Because every token includes its closing
        // brace, "{system}" leaves "{systembeta}" untouched.
        return template.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    /**
     * Builds the FFmpeg arguments in a fixed order. Each image's prefix, chosen path and postfix
     * come first, then each initial input resolved under the output folder, then the optional
     * tune, then "a", "b", "c" and "d", then bitrate and output path. Only "a" to "d" go through
     * translateTemplate. A missing key or index throws, and the catch means nothing runs and no
     * dialog appears.
     */
    public void startEncoding() {
        ArrayList<String> commandList = new ArrayList<String>();
        try {
            JSONArray images = this.config.getJSONArray("images");
            for (int imageIndex = 0; imageIndex < images.length(); imageIndex++) {
                JSONObject mainMedia = images.getJSONObject(imageIndex);
                JSONArray prefixArray = mainMedia.getJSONArray("prefix");
                if (prefixArray.length() > 0) {
                    for (int i = 0; i < prefixArray.length(); i++) {
                        commandList.add(prefixArray.getString(i));
                    }
                }
                // Entry n of the "images" array takes the photo in slot n. An "images" array
                // longer than chosenPaths throws here.
                commandList.add(this.chosenPaths.get(imageIndex));
                JSONArray postfixArray = mainMedia.getJSONArray("postfix");
                if (postfixArray.length() > 0) {
                    for (int i = 0; i < postfixArray.length(); i++) {
                        commandList.add(postfixArray.getString(i));
                    }
                }
            }
            JSONArray initialInputs = this.config.getJSONArray("initial_inputs");
            for (int inputIndex = 0; inputIndex < initialInputs.length(); inputIndex++) {
                JSONObject mainMedia = initialInputs.getJSONObject(inputIndex);
                JSONArray prefixArray = mainMedia.getJSONArray("prefix");
                if (prefixArray.length() > 0) {
                    for (int i = 0; i < prefixArray.length(); i++) {
                        commandList.add(prefixArray.getString(i));
                    }
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Initial input names resolve against the same folder system_log.json was read
                // from.
                stringBuilder.append("" + this.app.getOutputPath());
                stringBuilder.append(File.separator);
                stringBuilder.append(mainMedia.getString("name"));
                System.out.println("jSONObject2= " + stringBuilder.toString());
                commandList.add(stringBuilder.toString());
                JSONArray postfixArray = mainMedia.getJSONArray("postfix");
                if (postfixArray.length() > 0) {
                    for (int i = 0; i < postfixArray.length(); i++) {
                        commandList.add(postfixArray.getString(i));
                    }
                }
            }
            // The extra -i input is added only when app.isPending is set.
            if (this.app.isPending) {
                commandList.add("-i");
                commandList.add(this.tempSoundFile.getAbsolutePath());
            }
            JSONArray audioCommandsArray = this.config.getJSONArray("a");
            if (audioCommandsArray.length() > 0) {
                for (int i = 0; i < audioCommandsArray.length(); i++) {
                    commandList.add(translateTemplate(audioCommandsArray.getString(i)));
                }
            }
            JSONArray executableCommandsArray = this.config.getJSONArray("b");
            if (executableCommandsArray.length() > 0) {
                for (int i = 0; i < executableCommandsArray.length(); i++) {
                    commandList.add(translateTemplate(executableCommandsArray.getString(i)));
                }
            }
            JSONArray videoCommandsArray = this.config.getJSONArray("c");
            if (videoCommandsArray.length() > 0) {
                for (int i = 0; i < videoCommandsArray.length(); i++) {
                    // For example, a six-entry "c" array contributes entries 0, 1, 2, 3 and 5.
                    commandList.add(this.translateTemplate(videoCommandsArray.getString(i)));
                    // the entry after index 3 is skipped
                    if (i == 3) {
                        i++;
                    }
                }
            }
            JSONArray finalCommandsArray = this.config.getJSONArray("d");
            // With a one-entry "d" array, getString(1) throws on the first pass, so encoding never
            // starts.
            if (finalCommandsArray.length() > 0) {
                for (int i = 0; i < finalCommandsArray.length(); i++) {
                    commandList.add(this.translateTemplate(finalCommandsArray.getString(i)));
                    // throws unless the second entry is a number
                    Integer.valueOf(this.translateTemplate(finalCommandsArray.getString(1))).intValue();
                }
            }
            // A fixed 5000k bitrate sits just before the output path, which is always the last
            // argument.
            commandList.add("-b");
            commandList.add("5000k");
            commandList.add(this.outputPath);
            // executeAsync returns straight away, so the progress dialog opens while FFmpeg is
            // still running.
            runFfmpegCommand((String[]) commandList.toArray(new String[commandList.size()]));
            showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the crop size from images[slotIndex].w and .h before the picker opens. Only JSONException is
     * caught; a non-numeric w or h throws out of this method.
     */
    public void choosePhoto(int slotIndex) {
        try {
            JSONObject shotObject = this.config.getJSONArray("images").getJSONObject(slotIndex);
            this.app.setScreenWidth(Integer.valueOf(shotObject.getString("w")).intValue());
            this.app.setScreenHeight(Integer.valueOf(shotObject.getString("h")).intValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code 102. The picked photos come back through
        // EditMagicalSelectPhotosActivity.isDone in onResume, not through onActivityResult.
        startActivityForResult(new Intent(new Intent(this, EditMagicalSelectPhotosActivity.class)), 102);
        this.pendingIndex = null;
    }

    /**
     * Logs the full argument array, then starts the async run. Any exception is dropped.
     */
    public void runFfmpegCommand(String[] command) {
        try {
            Log.e("MagicalVideoMaker", Arrays.toString(command));
            runAsyncFfmpeg(command, this.outputPath);
        } catch (Exception unused) {
        }
    }

    /**
     * executeAsync returns an execution id at once. The callback runs on FFmpeg's thread, so it
     * touches no views itself and queues the real work for taskPoller. If the activity is paused
     * when FFmpeg ends, that work waits in taskQueue until onResume reposts the poller.
     */
    public void runAsyncFfmpeg(String[] command, final String outputFile) {
        try {
            Log.d("BackGround", String.format("Async FFmpeg process started with executionId %d.", Long.valueOf(FFmpeg.executeAsync(command, new ExecuteCallback() {
                public void apply(long executionId, int returnCode) {
                    Config.printLastCommandOutput(Log.INFO);
                    queueNoOp();
                    taskQueue.add(new Callable<Object>() {
                        public Object call() {
                            // Return code 0 means success. The output is scanned so the media
                            // store lists it, the dialog closes, and the share screen opens with
                            // the output path before this activity finishes.
                            if (returnCode == 0) {
                                Log.d("BackGround FFMPEG ", "onFinish");
                                try {
                                    MediaScannerConnection.scanFile(activity, new String[]{outputFile}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                                        }
                                    });
                                    System.gc();
                                    progressDialog.dismiss();
                                    progressText.setText("0%");
                                    Intent intent = new Intent(EditMagicalMakerActivity.this.activity, EditMagicalActivityShare.class);
                                    intent.putExtra("android.intent.extra.TEXT", outputPath);
                                    intent.putExtra("backFromGallery", false);
                                    // NEW_TASK together with CLEAR_TOP launches the share screen
                                    // and removes any activities above an existing instance of it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();

                                    AdsHelper.showInterstitialAd(EditMagicalMakerActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.d("BackGround", String.format("Encode failed with rc=%d.", Integer.valueOf(returnCode)));
                                Log.d("BackGround FFMPEG ", "onFailure: " + returnCode);
                                Log.e("BackGround FFMPEG -->>>", "onFailure  ==>>" + returnCode);
                                // On any other code the partial output file is deleted and the
                                // dialog is closed.
                                progressDialog.dismiss();
                                progressText.setText("0%");
                                File file = new File(outputFile);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            return null;
                        }
                    });
                }
            }))));
        } catch (Exception e) {
            Log.e("BackGround", e.toString());
        }
    }

    /**
     * Adds nothing. Slot results come back through the picker's static flag, handled in onResume.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Opens the preview screen before closing this one, so back returns there.
     */
    @SuppressLint({"NewApi"})
    public void onBackPressed() {
        startActivity(new Intent(this, EditMagicalPreviewActivity.class));
        finish();
        super.onBackPressed();
    }

    /**
     * Releases the player after the activity is gone. A null player, left when setup threw early,
     * is skipped.
     */
    public void onDestroy() {
        super.onDestroy();
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
    }

    /**
     * Queues an empty task. runAsyncFfmpeg calls it right before queuing the result handler.
     */
    public void queueNoOp() {
        taskQueue.add(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
    }

    public void updateProgress() {
        // No statistics have arrived yet. A time of 0 is also ignored, so the display only changes
        // once FFmpeg reports progress.
        if (this.ffmpegStatistics == null) {
            Log.d("BackGround", "statistics Activated null");
        } else if (this.ffmpegStatistics.getTime() > 0) {
            // Both values are treated as milliseconds. Example: time = 4500 with videoDuration = 9000
            // gives 50. A videoDuration of 0 makes the float division Infinity, which casts to
            // Integer.MAX_VALUE and shows "100%".
            int i = (int) (Float.parseFloat(String.valueOf(this.ffmpegStatistics.getTime())) / this.videoDuration * 100.0f);
            // The text is capped at "100%". The raw value still goes to the progress bar, which
            // limits it to its own range.
            if (i >= 100) {
                this.progressText.setText("100%");
            } else {
                TextView textView = this.progressText;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(String.valueOf(i));
                stringBuilder.append("%");
                textView.setText(stringBuilder.toString());
            }
            this.progressBar.setProgress(i);
        }
    }

    /**
     * FFmpeg delivers statistics on its own thread. Each update is queued, so both the field and
     * the views change only on the poller's thread.
     */
    public void registerStatisticsListener() {
        Config.enableStatisticsCallback(new StatisticsCallback() {
            public void apply(final Statistics statistics) {
                taskQueue.add(new Callable<Object>() {
                    public Object call() {
                        Log.d("BackGround", "call Activated");
                        ffmpegStatistics = statistics;
                        updateProgress();
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Builds the output path and starts encoding. Any exception is only logged, and the user sees
     * nothing.
     */
    public final void startVideoCreation() {
        try {
            prepareOutputPath();
        } catch (Exception e) {
            Log.d("FFMPEG START", "EXception no controlada : " + e);
        }
    }

    /**
     * Runs on every resume and replaces the statistics callback that onPause removed.
     */
    public void activateVideoTab() {
        Log.d("BackGround", "Video Tab Activated");
        registerStatisticsListener();
    }

    /**
     * Names the output video_ plus the pattern yyyy_MMM_dd_HH_mm_ss plus .mp4, in the video
     * folder. Locale.ENGLISH keeps the month letters in English, and two starts in the same second
     * get the same name.
     */
    public void prepareOutputPath() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("video_");
        stringBuilder.append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()));
        stringBuilder.append(".mp4");
        AppConstants2.magicalVideoDir.mkdirs();
        this.outputPath = new File(AppConstants2.magicalVideoDir, stringBuilder.toString()).getAbsolutePath();
        startEncoding();
    }

    /**
     * Shows the slots in a horizontal row (orientation 0) backed by photoSlots and sets the count
     * text. For example, three slots read "This requires 3 images".
     */
    public void setupPhotoRecycler() {
        this.photosRecycler = (RecyclerView) findViewById(R.id.recyclePhotos);
        this.photosRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false)
);
        this.photoAdapter = new PhotoAdapter(this, this.photoSlots);
        this.photosRecycler.setAdapter(this.photoAdapter);
        TextView textView = this.totalsText;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("This requires ");
        stringBuilder.append(this.photoSlots.size());
        stringBuilder.append(" images");
        textView.setText(stringBuilder.toString());
    }

    /**
     * onCreate has already built createDialog, so normally only the lower half runs. It rebinds
     * the progress views, zeroes them, points progressDialog at the same dialog and reapplies the
     * full-screen window settings.
     */
    public void prepareProgressDialog() {
        if (this.createDialog == null) {
            this.createDialog = new Dialog(this);
            this.createDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            CommonUtils.setWindowColor(0, this.createDialog.getWindow());
            this.createDialog.getWindow().setLayout(-1, -1);
            this.createDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= 28) {
                this.createDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                this.createDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                this.createDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.createDialog.setContentView(R.layout.dialog_createvideos);
            LinearLayout llNative = this.createDialog.findViewById(R.id.llNative);
            AdsHelper.loadBannerAd(this, llNative);

        }
        this.progressText = (TextView) this.createDialog.findViewById(R.id.txtProgress);
        this.progressBar = (ProgressBar) this.createDialog.findViewById(R.id.progressBar);
        this.progressText.setText("0%");
        this.progressBar.setProgress(0);
        this.progressDialog = this.createDialog;
        CommonUtils.setWindowColor(0, this.progressDialog.getWindow());
        this.progressDialog.getWindow().setLayout(-1, -1);
        this.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= 28) {
            this.progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.progressDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            this.progressDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cannot be dismissed by back or outside taps; it closes only when the encode finishes.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Needs prepareProgressDialog to have run first. The isShowing check prevents a second show
     * call on the already visible dialog.
     */
    public void showProgressDialog() {
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }
}
