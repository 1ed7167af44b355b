/*
 * Started service that turns a directory of numbered frame images plus an audio file into a video
 * with mobile-ffmpeg, while keeping a progress notification up. onStartCommand reads the output
 * and audio paths from the intent, deletes any old output, posts the notification, and one second
 * later builds the command through AdManager and calls executeFfmpeg. The ffmpeg callback does not
 * finish the job itself: it queues a Callable on EditLyricalSaveActivity.pendingCallables. When
 * run, that Callable either scans the new file and opens the share screen, or deletes the failed
 * output, and in both cases tears the service down. The service and the save screen share static
 * state: rendering, audioPath, notificationManager, and EditLyricalSaveActivity.isSaving and
 * statistics.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.ads.AdManager;
import com.arthenica.mobileffmpeg.FFmpeg;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalSaveActivity;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalActivityShare;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.Callable;

public class EditLyricalBackgroundService extends Service {
    /**
     * Static and assigned only when showNotification builds its first notification. stopRendering,
     * onDestroy and onTaskRemoved cancel through it, so showNotification must have run before any
     * of them.
     */
    public static NotificationManager notificationManager;
    public static String audioPath;
    /**
     * Static and shared; both the success path and stopRendering set it to false.
     */
    public static boolean rendering;
    public static boolean runInBackground;
    public File outputFile;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Set by updateForegroundFlag in onStartCommand. It picks startForeground with id 501 over a
     * plain notify with id 500.
     */
    public Boolean useForegroundService = false;
    public Context context = this;
    /**
     * Kept from onStartCommand so that the success path can stop the service with the same intent
     * that started it.
     */
    public Intent serviceIntent;

    public EditLyricalBackgroundService() {
        Boolean.valueOf(true);
    }

    /**
     * Returns null, so other components can only start this service, not bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs the command asynchronously and gives the result to a Callable queued for the save
     * screen; outputPath is used for the media scan, the share extra, or deletion on failure.
     */
    public void executeFfmpeg (final String[] commands, final String outputPath){

        if (notificationBuilder!=null){
            notificationBuilder.setContentTitle("Video Rendering (2/2)");
        }

        try {
            // Both the save screen's statistics and mobile-ffmpeg's statistics are cleared before
            // each run, so figures from an earlier run do not mix with this one.
            EditLyricalSaveActivity.statistics = null;
            Config.resetStatistics();

            // mobile-ffmpeg calls apply once the command has ended; returnCode 0 is treated as
            // success and any other value as failure.
            ExecuteCallback executeCallback = new ExecuteCallback(){
                @Override
                public void apply(long executionId, int returnCode) {
                    Config.printLastCommandOutput(4);
                    EditLyricalSaveActivity.Start();

                    Callable<Object> onFinish = new Callable<Object>() {
                        @Override
                        public Object call() {
                            if (returnCode == 0) {
                                Log.d("BackGround FFMPEG ", "onFinish");
                                // Progress is forced to 100 on success, whatever the last reported
                                // value was.
                                EditLyricalSaveActivity.renderProgressBar.setProgress(100);

                                try {
                                    // The finished file is passed to the media scanner so other
                                    // apps can see it; the listener only logs the path and Uri.
                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                                        }
                                    });
                                    System.gc();

                                    rendering = false;
                                    EditLyricalSaveActivity.isSaving = false;

                                    // When EditMagicalMyApplication.isReady is true, the share
                                    // screen starts as a new, cleared task with the output path
                                    // under EXTRA_TEXT; otherwise the service is torn down right
                                    // away.
                                    if (EditMagicalMyApplication.isReady) {
                                        try {
                                            Intent intent = new Intent(getApplicationContext(), EditMagicalActivityShare.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.putExtra("android.intent.extra.TEXT", outputPath);
                                            intent.putExtra("backFromGallery", false);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        if (notificationBuilder != null) {
                                            notificationManager.cancel(500);
                                        }
                                        if (serviceIntent != null) {
                                            stopService(serviceIntent);
                                        }
                                        stopForeground(true);
                                        stopSelf();
                                    }

                                    // Teardown runs again after either branch, so the service is
                                    // stopped whether or not the share screen was opened.
                                    if (notificationBuilder != null) {
                                        notificationManager.cancel(500);
                                    }
                                    if (serviceIntent != null) {
                                        stopService(serviceIntent);
                                    }
                                    stopForeground(true);
                                    stopSelf();

                                } catch (Exception e){
                                    e.printStackTrace();
                                }

                            } else {
                                Log.e("BackGround FFMPEG -->>>", "onFailure  ==>>");
                                // On failure the partial output file is removed so no broken video
                                // is left at outputPath. The service is then stopped.
                                File newFile = new File(outputPath);
                                if (newFile.exists()){
                                    newFile.delete();
                                }
                                Log.d("BackGround", String.format("Encode failed with rc=%d.", returnCode));
                                stopRendering();
                            }

                            return null;
                        }
                    };
                    // The callable is added to the save screen's pendingCallables list rather than
                    // run here; its effects happen only when that list is run.
                    EditLyricalSaveActivity.pendingCallables.add(onFinish);
                }
            };
            // executeAsync returns at once; the result reaches the code only through the callback
            // above.
            FFmpeg.executeAsync(commands, executeCallback);
        } catch (Exception e) {
            // Only the exception message is logged, and the service keeps running.
            Log.e("BackGround" ,e.getMessage());
        }
    }

    /**
     * Posts or updates the progress notification (0 to 100) and tells the save screen the same
     * progress. The first call builds the builder, the channel and notificationManager; later
     * calls only change the title and progress.
     */
    public void showNotification (int progress, Boolean isPhotoEffect){

        try{
            // The save screen is updated before the notification; if this throws, the notification
            // is still posted.
            EditLyricalSaveActivity.Stop(isPhotoEffect, progress);
        }catch(Exception x){
            x.printStackTrace();
        }


        // The app name string is used as the notification channel id; the same id is used when the
        // builder is created and when the channel is created.
        String CHANNEL_ID = getString(R.string.app_name);

        try {

            // The builder is reused once it exists, so only the title, the progress and the
            // posting method change.
            if (notificationBuilder != null) {

                if (isPhotoEffect)
                    notificationBuilder.setContentTitle("Photo Effects Applying (1/2) ");
                else {
                    notificationBuilder.setContentTitle("Video Rendering (2/2)");
                }
                notificationBuilder.setProgress(100, progress, false);

                // Every update raises the shared saving flag again, keeping it set for as long as
                // progress keeps arriving.
                EditLyricalSaveActivity.isSaving = true;

                if (useForegroundService) {
                    startForeground(501, notificationBuilder.build());
                } else {
                    notificationManager.notify(500, notificationBuilder.build());
                }
            } else {
                // First call only: the builder is created here, and notificationManager is
                // assigned below.
                try {

                    Intent notificationIntent = new Intent(getApplicationContext(), EditLyricalSaveActivity.class);
                    notificationIntent.putExtra("mBackBoolean", false);
                    // Tapping the notification reopens the save screen with mBackBoolean set to
                    // false; FLAG_IMMUTABLE keeps the PendingIntent unchangeable.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                    // flag 16 is auto-cancel, flag 2 is ongoing
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
                        builder.setSmallIcon(R.drawable.ic_notification);
                        builder.setAutoCancel(false);
                        builder.setProgress(100, progress, false);
                        builder.setContentIntent(pendingIntent);
                        builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_color));
                        builder.setOngoing(true);
                        builder.setPriority(2);
                        notificationBuilder = builder;
                    } else {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
                        builder.setSmallIcon(R.mipmap.ic_launcher);
                        builder.setAutoCancel(false);
                        builder.setProgress(100, progress, false);
                        builder.setContentIntent(pendingIntent);
                        builder.setOngoing(true);
                        builder.setPriority(2);
                        notificationBuilder = builder;
                    }

                    if (isPhotoEffect)
                        notificationBuilder.setContentTitle("Photo Effects Applying (1/2) ");
                    else {
                        notificationBuilder.setContentTitle("Video Rendering (2/2)");
                    }

                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // From API O a low-importance channel must exist before posting; creating a
                    // channel with an id that already exists does not create a second one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                                "name",
                                NotificationManager.IMPORTANCE_LOW);
                        notificationManager.createNotificationChannel(channel);
                    }

                    // The foreground path and the plain notify path have separate try blocks, so a
                    // failure in either one is only logged.
                    if (useForegroundService) {
                        try {
                            startForeground(501, notificationBuilder.build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            notificationManager.notify(500, notificationBuilder.build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception i) {
                    i.printStackTrace();
                }

            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * API 26 and above run the notification as a foreground service; older releases use a plain
     * notification.
     */
    public void updateForegroundFlag() {
        this.useForegroundService = Build.VERSION.SDK_INT>= 26;
    }

    /**
     * Clears both saving flags and removes the notifications before stopping. cancel(500) removes
     * the plain notification, and stopForeground(true) removes the foreground one with id 501.
     */
    private void stopRendering() {
        rendering = false;
        EditLyricalSaveActivity.isSaving = false;
        if (notificationBuilder != null) {
            notificationManager.cancel(500);
        }
        stopForeground(true);
        stopSelf();
    }

    /**
     * Removes the foreground notification and notification 500 when the service is destroyed; it
     * relies on notificationManager having been assigned by showNotification.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        Log.d("service", "onDestroy");
        stopForeground(true);
        notificationManager.cancel(500);
        stopService(new Intent(EditLyricalBackgroundService.this, EditLyricalBackgroundService.class));



    }

    /**
     * Starts one render per call: it reads the extras, resets the output file, posts progress 0,
     * and schedules the ffmpeg run one second later on this thread's Handler.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            this.serviceIntent = intent;
            updateForegroundFlag();
            EditLyricalSaveActivity.isSaving = true;
            // Missing extras only show a toast; execution still continues, with outputFile left as
            // it was.
            if (intent == null || intent.getExtras() == null) {
                Toast.makeText(getApplicationContext(), "Cant Get Data", Toast.LENGTH_SHORT).show();
            } else {
                // String.valueOf turns a missing extra into the text "null", so a missing
                // OutputPath becomes a file named "null" rather than a null reference.
                outputFile = new File(String.valueOf(intent.getExtras().get("OutputPath")));
                audioPath = String.valueOf(intent.getExtras().get("audiopath"));
                Boolean setSave = (Boolean) intent.getExtras().get("setSave");

                // An old file at the output path is deleted first, so the result of a previous run
                // is never left in place of the new one.
                if (outputFile.exists()){
                    outputFile.delete();
                }
            }

            // The notification is shown before the delayed run starts, so the foreground state
            // begins right away on API 26 and above.
            showNotification(0, false);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The path keeps its literal %d sequence pattern and is passed to
                        // buildVideoCommand as it is; it does not name a real file.
                        File photoFile = new File(AdManager.framesDir, "Image-%d.jpg");
                        // If the frames directory does not exist, listFiles returns null, and the
                        // NullPointerException lands in the catch below, which calls
                        // stopRendering.
                        File[] listFiles = new File(AdManager.framesDir).listFiles();
                        // The value is the file count divided by 30.0: 90 files give 3.0, and 100
                        // files give about 3.333.
                        float frameRate = (float) (listFiles.length / 30.0);
                        // Formatted with at most two decimals and US symbols, so the separator is
                        // always a dot: 3.333 becomes "3.33", and 3.0 becomes "3".
                        String decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format((double) frameRate);
                        Log.d("framerate ===>>>", listFiles.length + "   Framerate " + frameRate + " get Value ==>>>" + decimalFormat);
                        // If outputFile was never set because extras were missing, getAbsolutePath
                        // throws, and the catch stops rendering.
                        executeFfmpeg(AdManager.buildVideoCommand(decimalFormat, photoFile.getAbsolutePath(), audioPath, outputFile.getAbsolutePath()), outputFile.getAbsolutePath());
                    }catch (Exception e){
                        e.printStackTrace();
                        stopRendering();
                    }
                }
            }, 1000);

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The super call decides the restart mode; no explicit START_ flag is chosen here.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * When the app's task is removed, the service leaves the foreground, stops itself, and cancels
     * every notification this app has posted.
     */
    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        Log.d("BackGround", "onTaskRemoved");
        stopForeground(true);
        notificationManager.cancel(500);
        stopService(new Intent(this, EditLyricalBackgroundService.class));
        notificationManager.cancelAll();
    }
}
