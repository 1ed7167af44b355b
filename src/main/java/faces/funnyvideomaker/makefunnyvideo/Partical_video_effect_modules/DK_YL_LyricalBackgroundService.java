/*
 * Encodes the frames in MainMagicFragmnet.screenshotPath together with an audio file into a video
 * using FFmpeg. onStartCommand reads the OutputPath and audiopath extras and deletes any existing
 * output. One second later it derives a frame rate from the frame count and runs the command from
 * AdManager.buildCommand asynchronously. The FFmpeg callback adds a Callable to
 * DK_Creatvideo_save_Activity.taskQueue. On success that Callable fills the progress bar,
 * media-scans the file and opens Ra_shareactivity; on failure it deletes the partial output;
 * either way it stops the service. The static flags isRunning and
 * DK_Creatvideo_save_Activity.isRunningInBackground are shared with that activity.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules;

import android.app.Service;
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
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.Ra_shareactivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.Callable;

public class DK_YL_LyricalBackgroundService extends Service {


    /**
     * Cleared when an encode finishes or cannot start in this class.
     */
    public static boolean isRunning = false;


    /**
     * Target of the encode; any existing file at this path is deleted before FFmpeg runs.
     */
    public File outputFile;
    public String audioPath;
    public Intent serviceIntent;


    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationContext();
        Log.e("creatactivity", "bg service");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Kept so the success path can stop the service with the same intent.
            serviceIntent = intent;
            isOreoOrLater();
            // Set before the intent is checked, and cleared again below when the extras are missing.
            DK_Creatvideo_save_Activity.isRunningInBackground = true;

            // The default return value is START_STICKY, so a restart can deliver a null intent;
            // this branch clears the flag and stops instead of encoding.
            if (intent == null || intent.getExtras() == null) {
                Toast.makeText(getApplicationContext(), "Cant Get Data", Toast.LENGTH_SHORT).show();
                DK_Creatvideo_save_Activity.isRunningInBackground = false;
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            } else {
                outputFile = new File((String) String.valueOf(intent.getExtras().get("OutputPath")));
                audioPath = String.valueOf(intent.getExtras().get("audiopath"));
                Boolean setSave = (Boolean) intent.getExtras().get("setSave");

                if (outputFile.exists()) {
                    outputFile.delete();
                }


            }

            // Handler() binds to the looper of the calling thread, which is the main thread for
            // onStartCommand, so the encode is launched from there after the delay.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The %d is not formatted in Java; the path is handed to
                        // AdManager.buildCommand as is.
                        File imageFile = new File(MainMagicFragmnet.screenshotPath, "Image-%d.jpg");
                        File sdImageMainDirectory2 = new File(MainMagicFragmnet.screenshotPath);

                        // listFiles returns null if the directory is missing; the resulting
                        // exception is caught below, which clears both flags and stops the
                        // service.
                        File listFile[] = sdImageMainDirectory2.listFiles();

                        double n = listFile.length;

                        // Frame count divided by 30; for example, 150 frames give 5.0 and 100
                        // frames give 3.333.
                        float frameRate = (float) (n / 30.0);


                        // Locale.US forces a dot as the decimal separator in the command, and
                        // ##.## keeps at most two decimals, so 3.333 becomes 3.33 and 5.0 becomes
                        // 5.
                        DecimalFormat df2 = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        String framerate2decimal = df2.format(frameRate);
                        Log.d("framerate ===>>>", listFile.length + "   " + "Framerate " + frameRate + " get Value ==>>>" + framerate2decimal);


                        executeFFmpeg(AdManager.buildCommand(framerate2decimal, imageFile.getAbsolutePath(), audioPath, outputFile.getAbsolutePath()), outputFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        isRunning = false;
                        DK_Creatvideo_save_Activity.isRunningInBackground = false;
                        stopSelf();
                    }
                }
            }, 1000L);  //delay 1s

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return super.onStartCommand(intent, flags, startId);
    }

    public void isOreoOrLater() {
        Boolean isForeOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public void executeFFmpeg(final String[] arrayOfString, String result) {
        try {
            // Clears the shared statistics and FFmpeg's counters before a new run, so values from
            // a previous encode do not carry over.
            DK_Creatvideo_save_Activity.statistics = null;
            Config.resetStatistics();
            FFmpeg.executeAsync(arrayOfString, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    Config.printLastCommandOutput(Log.INFO);
                    DK_Creatvideo_save_Activity.enqueueNoop();
                    // The completion work is not done inside the callback; it is wrapped as a
                    // Callable and added to taskQueue.
                    Callable<Object> calculateTask = new Callable<Object>() {
                        @Override
                        public Object call() {

                            // Return code 0 means FFmpeg succeeded; any other code takes the
                            // failure branch.
                            if (returnCode == 0) {
                                DK_Creatvideo_save_Activity.progressBar2.setProgress(100);
                                try {

                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{result}, null, new MediaScannerConnection.OnScanCompletedListener() {

                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                                        }
                                    });
                                    System.gc();
                                    isRunning = false;
                                    DK_Creatvideo_save_Activity.isRunningInBackground = false;

                                    try {

                                        Intent videoList = new Intent(getApplicationContext(), Ra_shareactivity.class);
                                        // NEW_TASK is required to start an activity from a service
                                        // context; with CLEAR_TASK, the existing task is replaced
                                        // by the share screen.
                                        videoList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        videoList.putExtra(Intent.EXTRA_TEXT, result);
                                        videoList.putExtra("backFromGallery", false);
                                        startActivity(videoList);
                                        // Temp files are deleted only on success, after the share
                                        // screen has been started.
                                        DK_Creatvideo_save_Activity.deleteTempFiles();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    if (serviceIntent != null)
                                        stopService(serviceIntent);


                                    stopForeground(true);
                                    stopSelf();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else {

                                Log.e("BackGround_FFMPEG -->>>", "onFailure  ==>>");
                                DK_Creatvideo_save_Activity.isRunningInBackground = false;

                                // A failed encode may leave a partial file, which is removed here.
                                File file = new File(result);
                                if (file.exists()) {
                                    file.delete();
                                }

                                Log.d("BackGround", String.format("Encode failed with rc=%d.", Integer.valueOf(returnCode)));
                                isRunning = false;
                                stopForeground(true);
                                stopSelf();

                            }


                            return null;
                        }
                    };
                    DK_Creatvideo_save_Activity.taskQueue.add(calculateTask);

                }
            });
        } catch (Exception e) {
            Log.e("BackGround", e.getMessage());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("service", "onDestroy");
        stopForeground(true);
        stopService(new Intent(this, DK_YL_LyricalBackgroundService.class));

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d("BackGround", "onTaskRemoved");
        // Both teardown hooks drop the foreground state and stop the service, so removing the
        // app's task also stops it.
        stopForeground(true);
        stopService(new Intent(this, DK_YL_LyricalBackgroundService.class));

    }


}
