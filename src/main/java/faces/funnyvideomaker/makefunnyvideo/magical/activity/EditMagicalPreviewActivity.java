/*
 * Plays a template's preview video from a URL in a looping ExoPlayer, and offers two actions on
 * it: share the preview video, or open the template editor. Sharing sends a file from a
 * MagicalVideo folder under the public Downloads directory, and DownloadVideoTask downloads it
 * there first if it is absent. Creating needs an unpacked template folder; if that folder is
 * missing, DownloadZipTask downloads the archive, unzips it and then starts the next activity. The
 * downloadingVideo flag decides which task startDownload launches and which cleanup the dialog's
 * cancel button performs. The shared progress dialog, its text and its bar are bound in
 * startDownload before either task reports progress.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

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
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.ads.AdsHelper;
import com.ads.AppConstants2;
import com.ads.CommonUtils;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The static mUri and imgCount are written here just before the next activity is started, so they
 * keep their values after this activity finishes.
 */
public class EditMagicalPreviewActivity extends Activity {

    /**
     * Comes from app.getAlbumName() and serves as both the player source and the share download
     * source; AppConstants2.getFileName derives the saved file name from it.
     */
    public String videoUrl = "";

    /**
     * Both are looked up from the dialog in startDownload, so they stay null until the first
     * download starts; the tasks and the cancel button write to them.
     */
    public TextView progressText, statusText;
    public ProgressBar progressBar;
    /**
     * dialog is built once in onCreate and reused; activeDialog refers to the same dialog once
     * startDownload shows it, and the tasks dismiss it through this field.
     */
    public Dialog dialog, activeDialog;
    /**
     * Set only by the create-video click. DownloadZipTask.onPostExecute and the zip branch of the
     * cancel button read it, so they depend on that click having run first.
     */
    public File videoDir = null;

    public EditMagicalMyApplication app;

    /**
     * True while sharing and false while creating; startDownload and the cancel listener both
     * branch on it.
     */
    public boolean downloadingVideo = false;
    public String videoFileName = "";
    /**
     * Assigned only inside DownloadVideoTask.doInBackground, so it stays null until a share
     * download has begun.
     */
    public File downloadDir;
    /**
     * Read from app.getOffsetX() and app.getOffsetY() and used as the total byte count for
     * progress percentages, because neither task reads a length from the connection.
     */
    public int downloadSize, zipSize;
    public DownloadVideoTask videoTask;
    public DownloadZipTask zipTask;
    public SimpleExoPlayerView playerView;
    public SimpleExoPlayer player1;
    public RelativeLayout rlLoader;
    public static Uri mUri;
    public static int imgCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window flags are set before setContentView so the layout is inflated into
        // the full-screen window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // On Android P and later, the content may also extend into the short-edge display cutout
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.preview_edit_activity);
        getWindow().setFormat(PixelFormat.UNKNOWN);

        // Any exception in this block is swallowed; if the application lookup fails, videoUrl
        // stays at its initial value and the player below is given that value.
        try {
            AdsHelper.showInterstitialAd(this);
            AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llBanner));
            rlLoader = (RelativeLayout) findViewById(R.id.rlLoader);
            app = EditMagicalMyApplication.instance;
            videoUrl = app.getAlbumName();
            playerView = (SimpleExoPlayerView) findViewById(R.id.exoPlayer1);

            AspectRatioFrameLayout frameLayout = (AspectRatioFrameLayout) findViewById(R.id.ratiolayout);


            // These sizes must match the real download lengths, or the percentages shown will run
            // short of or past 100.
            downloadSize = app.getOffsetX();
            zipSize = app.getOffsetY();
            TextView txtCatName = (TextView) findViewById(R.id.txtCatName);


        } catch (Exception e) {
        }
        // Player setup runs in its own try block, so a failure here leaves player1 null; onPause,
        // onResume and onDestroy check for that before using it.
        try {

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);

            player1 = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            Uri uri = Uri.parse(videoUrl);
            Log.d("preview", "" + videoUrl);
            // The string passed here is the user agent for the HTTP data source that
            // ExtractorMediaSource reads the preview through.
            DefaultHttpDataSourceFactory mediaDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, mediaDataSourceFactory, extractorsFactory, null, null);
            playerView.setPlayer(player1);
            // Both flags set to true reset the position and the state, so playback starts from a
            // clean timeline.
            player1.prepare(mediaSource, true, true);
            player1.setPlayWhenReady(true);

            player1.seekTo(1L);
            // The listener below loops playback by hand and ties the loader overlay to buffering;
            // the idle state is not matched, so the loader keeps whatever visibility it had.
            Player.EventListener listener = new Player.EventListener() {

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    switch (playbackState) {
                        case 4:
                            // Media playback has ended; restart from the beginning.
                            Log.i("EventListenerState", "Playback ended!");
                            // Looping is done by seeking to the start when the ended state
                            // arrives, not by setting a repeat mode on the player.
                            player1.seekTo(0L);
                            player1.setPlayWhenReady(true);

                            break;
                        case 3:
                            // Media is ready to play; hide the loader.
                            rlLoader.setVisibility(View.GONE);
                            break;
                        case 2:
                            // Media is currently buffering; show the loader.
                            rlLoader.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean playWhenReady) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onPositionDiscontinuity(int playbackState) {

                }
            };

// Binds the listener to the player.
            player1.addListener(listener);

        } catch (Exception e) {
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The share click first looks for an already downloaded copy by name. If isVideoDownloaded
        // finds one, the copy is shared with no network access; otherwise startDownload runs
        // DownloadVideoTask because downloadingVideo was just set to true.
        findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadingVideo = true;
                videoFileName = AppConstants2.getFileName(videoUrl);
                if (isVideoDownloaded(videoFileName)) {
                    // The same Downloads/MagicalVideo path is built in isVideoDownloaded and
                    // DownloadVideoTask, so all three must stay in agreement.
                    String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo";
                    File newFile = new File(fullPath, videoFileName);
                    if (newFile.exists()) {
                        shareVideo(newFile);
                    }
                } else {
                    startDownload();
                }
            }
        });
        ImageView btnCreateVideo = (ImageView) findViewById(R.id.btnCreateVideo);

        findViewById(R.id.btnCreateVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    downloadingVideo = false;
                    // app.getVideoPath() holds the template archive URL; only its last path
                    // segment, without ".zip", is used to name the local folder.
                    URL selectedZipURL = new URL(app.getVideoPath());

                    StringBuilder sb = new StringBuilder();

                    sb.append(AppConstants2.getBasePath(EditMagicalPreviewActivity.this));
                    sb.append(app.getTempPath());
                    sb.append(File.separator);
                    // For example, an archive path ending in /t/abc.zip gives base + temp +
                    // "/abc", and for templateType 1 the folder one level deeper, base + temp +
                    // "/abc/abc".
                    sb.append(fileNameFromUrl(selectedZipURL).replace(".zip", ""));
                    if (AppConstants2.templateType == 1) {
                        sb.append(File.separator);
                        sb.append(fileNameFromUrl(selectedZipURL).replace(".zip", ""));
                    }

                    // The application gets the same folder path that videoDir holds, so later
                    // screens read the unpacked files from there.
                    app.setOutputPath(sb.toString());

                    videoDir = new File(sb.toString());

                    // A missing folder triggers the zip download. Because downloadingVideo was set
                    // to false at the start of this click, the inner check always passes here.
                    if (!new File(sb.toString()).exists()) {
                        if (!downloadingVideo) {
                            startDownload();
                        }
                    } else {
                        if (AppConstants2.templateType == 1) {
                            imgCount = 0;
                            // Each entry whose name starts with "img_" counts as one image slot of
                            // the template; the total goes to app.setMediaType.
                            for (File file : new File(videoDir + "/").listFiles()) {
                                if (file.getName().startsWith("img_")) {
                                    imgCount++;
                                }
                            }
                            app.setMediaType(imgCount);
                        }
                        // The next screen finds the template's background video through this
                        // static URI inside the template folder.
                        mUri = Uri.parse(videoDir + "/background_video.mp4");
                        Intent intent;

                        if (AppConstants2.templateType == 1) {
                            // With templateType 1 and no img_ files, no activity is started, but
                            // finish() below still closes this screen.
                            if (imgCount != 0) {
                                intent = new Intent(EditMagicalPreviewActivity.this, mbitMakerMVActivity.class);
                                startActivity(intent);
                            }

                        } else {
                            intent = new Intent(EditMagicalPreviewActivity.this, EditMagicalMakerActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }

                } catch (Exception e) {
                }
            }
        });

        // Building the dialog here means startDownload normally skips its own construction branch
        // and only binds the views.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonUtils.setWindowColor(Color.TRANSPARENT, dialog.getWindow());
        dialog.setContentView(R.layout.dialog_video_download);
        CommonUtils.setWindowColor(Color.TRANSPARENT, dialog.getWindow());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            // Immersive sticky mode hides the navigation bar while the dialog is up; a failure
            // only prints the stack trace.
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout llNative = (LinearLayout) dialog.findViewById(R.id.llNative);
        // The dialog carries its own banner ad, loaded once together with the dialog.
        AdsHelper.loadBannerAd(this, llNative);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player1 != null) {
            // Pausing only stops playback; the player and its buffer are kept so that onResume can
            // continue from the same position.
            player1.setPlayWhenReady(false);
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The immersive flags are applied again on resume because the system bars can come
            // back while the activity is in the background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (player1 != null) {
            player1.setPlayWhenReady(true);
        }
    }

    /**
     * URL.getPath() leaves out any query string, so a path of "/t/abc.zip?x=1" yields "abc.zip"; a
     * path ending in "/" yields an empty name.
     */
    public static String fileNameFromUrl(URL url) {
        String urlString = url.getPath();
        return urlString.substring(urlString.lastIndexOf('/') + 1);
    }

    /**
     * Extracts every entry of the archive at filePath into outputFolder. The entry name is
     * appended directly to outputFolder, so the caller must pass a folder that ends in a
     * separator, as onPostExecute does; for example "…/abc/" plus "img_1.png" gives
     * "…/abc/img_1.png". Any error is logged and stops extraction, and files written before it
     * remain.
     */
    public static void unzip(String filePath, String outputFolder) {
        try {
            File filesLocation = new File(outputFolder);
            if (!filesLocation.isDirectory()) {
                filesLocation.mkdirs();
            }
            ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(filePath));
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                String fullPath = outputFolder + entryName;
                // Skip entries that would land outside the output folder
                if (!new File(fullPath).getCanonicalPath().startsWith(filesLocation.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    File folder = new File(fullPath);
                    if (!folder.isDirectory()) {
                        folder.mkdirs();
                    }
                } else {
                    // The append flag is false, so an existing file of the same name is truncated
                    // and overwritten.
                    FileOutputStream fileOutputStream = new FileOutputStream(fullPath, false);

                    final int BUFFER_SIZE = 1024;
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count = 0;
                    // Bytes are copied in 1024-byte chunks until read returns -1 at the end of the
                    // current entry.
                    while ((count = zipInputStream.read(buffer)) != -1) {

                        fileOutputStream.write(buffer, 0, count);
                    }
                    zipInputStream.closeEntry();
                    fileOutputStream.close();
                }
            }
            zipInputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(e));
        }
    }

    /**
     * Binds the progress views, shows the dialog that blocks the screen, and starts the task
     * chosen by downloadingVideo. It also wires the cancel button, which stops that task and
     * removes what it wrote.
     */
    public final void startDownload() {
        // This branch only runs if onCreate did not build the dialog; it repeats the same window
        // setup.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_video_download);
            CommonUtils.setWindowColor(Color.TRANSPARENT, dialog.getWindow());
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                dialog.getWindow().getAttributes().layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout llNative = (LinearLayout) dialog.findViewById(R.id.llNative);
            AdsHelper.loadBannerAd(this, llNative);
        }
        TextView txtVideoName = (TextView) dialog.findViewById(R.id.txtVideoName);
        ImageView imgFolder = (ImageView) dialog.findViewById(R.id.imgcancel);
        // The dialog title shows app.getCurrentFolder().
        txtVideoName.setText(app.getCurrentFolder());

        progressText = (TextView) dialog.findViewById(R.id.txtProgress);
        statusText = (TextView) dialog.findViewById(R.id.txtWait);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBarDownload);
        // The maximum is 10000 rather than 100 so that animateProgress can multiply each percent
        // by 100 and animate smoothly between whole percents.
        progressBar.setMax(10000);
        progressBar.setProgress(0);
        activeDialog = dialog;
        CommonUtils.setWindowColor(Color.TRANSPARENT, activeDialog.getWindow());
        // The dialog cannot be dismissed by back or by touching outside it, so the cancel image is
        // the only way to close it before the task ends.
        activeDialog.setCancelable(false);
        activeDialog.setCanceledOnTouchOutside(false);
        activeDialog.show();

        if (downloadingVideo) {
            videoTask = new DownloadVideoTask();
            // Each click creates a new task instance, since an AsyncTask can be executed only
            // once.
            videoTask.execute(new String[]{videoUrl});
        } else {
            zipTask = new DownloadZipTask(EditMagicalPreviewActivity.this);
            zipTask.execute(new String[]{app.getVideoPath()});
        }


        // The cancel branch follows downloadingVideo. For a share download it stops
        // DownloadVideoTask and deletes the partly written file, then passes its path to
        // AppConstants2.scanFile. For a template it stops DownloadZipTask and deletes videoDir if
        // it exists.
        imgFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadingVideo) {
                    if (videoTask != null && !videoTask.isCancelled()) {
                        // cancel(true) allows the worker thread to be interrupted; onPostExecute
                        // is then not called, and onCancelled runs instead.
                        videoTask.cancel(true);
                    }
                    File fdelete = new File(downloadDir, videoFileName);
                    if (fdelete.exists()) {
                        fdelete.delete();
                        AppConstants2.scanFile(EditMagicalPreviewActivity.this, fdelete.getAbsolutePath());
                    }
                    Log.d("file_create", "" + fdelete.getAbsolutePath());
                } else {
                    if (zipTask != null && !zipTask.isCancelled()) {
                        zipTask.cancel(true);
                    }
                    if (videoDir.exists()) {
                        videoDir.delete();
                        AppConstants2.scanFile(EditMagicalPreviewActivity.this, videoDir.getAbsolutePath());
                    }
                }


                // The progress views are reset before dismissal so that the next download starts
                // from 0.
                progressText.setText("0");
                progressBar.setProgress(0);
                activeDialog.dismiss();
            }
        });
    }

    /**
     * Animates the bar from its current value to val × 100 over 500 ms with deceleration. For
     * example, val 25 becomes 2500 of the 10000 maximum, which is a quarter of the bar.
     */
    public final void animateProgress(ProgressBar pb, int val) {
        ObjectAnimator anim = ObjectAnimator.ofInt(pb, "progress", pb.getProgress(), val * 100);

        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    /**
     * Downloads the template archive, then unzips it on the UI thread in onPostExecute and opens
     * the editor. It keeps an explicit activity reference but, as an inner class, also reaches the
     * outer fields directly.
     */
    public class DownloadZipTask extends AsyncTask {

        public final EditMagicalPreviewActivity activity;
        public URL selectedZipURL;

        public DownloadZipTask(EditMagicalPreviewActivity activity) {
            this.activity = activity;
        }

        public void onPreExecute() {
            super.onPreExecute();
            try {
                // The status line is set from string resource str8; an exception, such as
                // statusText not yet bound, is ignored.
                activity.statusText.setText(activity.getResources().getString(R.string.str8));
            } catch (Exception e) {
            }
        }

        // doInBackground(Params... params)
        // Called in background thread differing from UI thread. This method
        // contains the computations to be performed in background thread. The
        // arguments of the AsyncTask subclass are passed in this method. This
        // method can call publishProgress to publish updates on the UI thread.
        public Object doInBackground(Object[] objects) {
            // The cast succeeds because startDownload always executes the task with a String
            // array.
            String[] params = (String[]) objects;
            try {
                int count;
                selectedZipURL = new URL(params[0]);

                URLConnection conn;
                conn = selectedZipURL.openConnection();
                conn.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = zipSize;
                // download the file
                InputStream input = new BufferedInputStream(selectedZipURL.openStream(), 8192);

                // The archive is saved under EditMagicalMyApplication.defaultValue with its URL
                // file name, and any earlier copy is deleted so that the new download starts from
                // an empty file.
                File zipFile = new File(EditMagicalMyApplication.defaultValue + "/" + fileNameFromUrl(selectedZipURL));

                if (zipFile.isFile()) {
                    zipFile.delete();
                }
                // A directory of the archive's base name under the same root is also removed if it
                // exists.
                File unzippedFile = new File(EditMagicalMyApplication.defaultValue + "/" + fileNameFromUrl(selectedZipURL).replace(".zip", ""));
                if (unzippedFile.isDirectory()) {
                    unzippedFile.delete();
                }


                // Output stream
                OutputStream output = new FileOutputStream(zipFile);

                byte data[] = new byte[1024];

                long total = 0;

                // The percent is computed as total × 100 / zipSize. For example, with zipSize
                // 2,000,000 and 500,000 bytes read, it is 25; total is a long, so the
                // multiplication does not overflow int for large files.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});

                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return null;
            }
            return null;
        }

        // onProgressUpdate(Progress... progress)
        // Invoked on the UI thread after a call to publishProgress. Any
        // parameter passed to this method comes from a call to publishProgress
        // from the background thread. Typically, use of this method is to
        // display a progress bar in the UI to report on the progress of the
        // background computation.
        public void onProgressUpdate(Object... objects) {
            // The single published value is a percent in string form; it is parsed back to an int
            // for the animation.
            String[] progress = (String[]) objects;
            super.onProgressUpdate(progress);
            Log.v("DownloadZip", "Progress: " + progress[0]);
            // onProgressUpdate already runs on the UI thread, so runOnUiThread executes the update
            // at once rather than posting it.
            runOnUiThread(new Runnable() {
                public void run() {
                    progressText.setText(progress[0] + " %");
                    animateProgress(progressBar, Integer.parseInt(progress[0]));
                }
            });

        }

        // onPostExecute(Result result)
        // Invoked on the UI thread after the background computation finishes.
        // The result of the background computation is passed to this method.
        public void onPostExecute(Object objects) {
            // doInBackground returns null both on success and on failure, so this step always
            // tries to unzip. Any resulting error ends in the catch below, which closes the
            // dialog and says that the template could not be opened.
            String result = (String) objects;
            try {
                Log.v("DownloadZip", "onPostExecute");
                // This rebuilds the archive path used in doInBackground; both must produce the
                // same string.
                String zippedFile = EditMagicalMyApplication.defaultValue + "/" + fileNameFromUrl(selectedZipURL);
                StringBuilder sb = new StringBuilder();
                sb.append(AppConstants2.getBasePath(activity));
                sb.append(app.getTempPath());
                sb.append(File.separator);
                sb.append(fileNameFromUrl(selectedZipURL).replace(".zip", ""));

                File newFile = new File(sb.toString());
                if (!newFile.exists()) {
                    newFile.mkdirs();
                }
                // The trailing separator is required because unzip joins the folder and entry
                // names without adding one.
                sb.append(File.separator);
                unzip(zippedFile, sb.toString());
                // The archive is deleted after extraction, so a later create click finds only the
                // unpacked folder.
                boolean deleted = new File(zippedFile).delete();
                Log.d("DELETED ", " " + deleted);
                if (activeDialog != null) {
                    activeDialog.dismiss();
                }
                if (AppConstants2.templateType == 1) {
                    int count = 0;
                    // The images are counted in videoDir, which for templateType 1 is the nested
                    // folder set by the create click, not the folder unzip wrote to directly.
                    for (File file : new File(videoDir + "/").listFiles()) {
                        if (file.getName().startsWith("img_")) {
                            count++;
                        }
                    }
                    app.setMediaType(count);
                }
                mUri = Uri.parse(videoDir + "/background_video.mp4");


                // Unlike the create click, this path opens mbitMakerMVActivity for templateType 1
                // even when no img_ files were counted.
                if (AppConstants2.templateType == 1) {
                    activity.startActivity(new Intent(activity, mbitMakerMVActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, EditMagicalMakerActivity.class));
                }
                activity.finish();
            } catch (Throwable e) {
                e.printStackTrace();
                if (activeDialog != null) {
                    activeDialog.dismiss();
                }
                Toast.makeText(activity, "Template could not be opened", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Runs on the UI thread after cancel(true); it clears the progress views, and calling
         * cancel again on a cancelled task has no further effect.
         */
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            this.cancel(true);
        }
    }

    ;

    /**
     * Downloads the preview video into Downloads/MagicalVideo and shares it. The result is an
     * empty string on success and "Something went wrong" on any exception.
     */
    public class DownloadVideoTask extends AsyncTask {

        public void onPreExecute() {
            super.onPreExecute();
        }

        // doInBackground(Params... params)
        // Called in background thread differing from UI thread. This method
        // contains the computations to be performed in background thread. The
        // arguments of the AsyncTask subclass are passed in this method. This
        // method can call publishProgress to publish updates on the UI thread.
        public Object doInBackground(Object[] objects) {
            String[] params = (String[]) objects;
            try {
                int count;
                URL url = new URL(params[0]);

                URLConnection conn;
                conn = url.openConnection();
                conn.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = downloadSize;

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // videoFileName is recomputed from videoUrl here, so the saved name matches the
                // one the share click checked.
                videoFileName = AppConstants2.getFileName(videoUrl);
                String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo";
                downloadDir = new File(fullPath);
                if (!downloadDir.exists()) {
                    // mkdir creates only the last folder level; the public Downloads directory
                    // must already exist.
                    downloadDir.mkdir();
                }
                // Output stream
                OutputStream output = new FileOutputStream(new File(downloadDir, videoFileName));

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});

                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return "Something went wrong";
            }
            return "";
        }

        // onProgressUpdate(Progress... progress)
        // Invoked on the UI thread after a call to publishProgress. Any
        // parameter passed to this method comes from a call to publishProgress
        // from the background thread. Typically, use of this method is to
        // display a progress bar in the UI to report on the progress of the
        // background computation.
        public void onProgressUpdate(Object[] objects) {
            String[] progress = (String[]) objects;
            Log.v("DownloadVideo", "Progress: " + progress[0]);
            runOnUiThread(new Runnable() {
                public void run() {
                    progressText.setText(progress[0] + " %");
                    animateProgress(progressBar, Integer.parseInt(progress[0]));
                }
            });

        }

        // onPostExecute(Result result)
        // Invoked on the UI thread after the background computation finishes.
        // The result of the background computation is passed to this method.
        public void onPostExecute(Object o) {
            String result = (String) o;
            Log.v("DownloadVideo", "onPostExecute");
            // Only a finished download (empty result) is shared.
            if (activeDialog != null) {
                activeDialog.dismiss();
            }
            // The file is built from the same folder and name that doInBackground wrote to.
            File newFile = new File(downloadDir, videoFileName);
            if (result.equals("")) {
                shareVideo(newFile);
            }

        }

        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            this.cancel(true);
        }

    }

    public final void shareVideo(File videoFile) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(EditMagicalPreviewActivity.this, getPackageName() + ".fileprovider", videoFile);
        } else {
            uri = Uri.fromFile(videoFile);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Magic video status : " + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

        startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }

    /**
     * Returns true only when the MagicalVideo folder exists, is a directory and holds an entry
     * whose name equals videoFileName exactly; otherwise, including when the folder is missing, it
     * returns false.
     */
    public boolean isVideoDownloaded(String videoFileName) {
        String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo";

        File file = new File(fullPath);
        boolean status = false;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File file_child : files) {
                    if (file_child.getName().equals(videoFileName)) {
                        status = true;
                        break;

                    }
                }
            }
        }
        return status;
    }


    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Releasing the player frees its decoder and network resources; player1 is null if setup in
     * onCreate failed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player1 != null)
            player1.release();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
