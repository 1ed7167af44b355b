/*
 * Shows one saved image or GIF file and lets the user share or delete it. onCreate reads the path
 * from the "videourl" extra into videoUrl and mediaFile, sets the title from AppConfig.editMode
 * and wires the four share buttons. onWindowFocusChanged then draws the file with Glide. The share
 * actions wrap the file in a content URI on API 24 and above, or a file URI below that, and send
 * it through ACTION_SEND. The delete menu item removes both the file and its MediaStore image row,
 * then closes the screen.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoGIF;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.ads.AdsHelper;
import com.ads.AppConfig;
import com.ads.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;

@SuppressLint({"SetJavaScriptEnabled","NewApi","WrongConstant"})
public class DK_ActivityGIFPreview extends AppCompatActivity {
    // Absolute file path taken from the launching intent. On delete it is also the value matched
    // against the MediaStore _data column.
    public String videoUrl;
    public TextView fileNameText;
    public ImageView previewImage;
    // Built from videoUrl in onCreate and read by shareToApp, shareImage and onWindowFocusChanged,
    // so those rely on onCreate having passed the null check.
    public File mediaFile;

    // Created while the activity is constructed on the main thread, so runnables posted to it run
    // on the UI thread.
    public Handler handler = new Handler();
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };


    @SuppressLint({"ShowToast"})
    public void shareToApp(String pkg,String appName) {
        Uri attachmentUri;
        if (Build.VERSION.SDK_INT >= 24) {
            attachmentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mediaFile);
        }
        else {
            attachmentUri = Uri.fromFile(mediaFile);
        }
        Intent whatsappIntent = new Intent("android.intent.action.SEND");
        whatsappIntent.setType("*/*");
        whatsappIntent.putExtra("android.intent.extra.STREAM", attachmentUri);
        whatsappIntent.putExtra("android.intent.extra.TEXT", "Magic video status : " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        // Without the read grant the receiving app cannot open the
        // content URI.
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        boolean deleteResult = false;
        try {
            // Only whether the lookup succeeds matters here; the returned package info is
            // discarded.
            getPackageManager().getPackageInfo(pkg, 1);
            deleteResult = true;
        } catch (PackageManager.NameNotFoundException e2) {
            deleteResult = false;
        }
        if (deleteResult) {
            // Setting the package skips the chooser and sends the intent straight to that app.
            whatsappIntent.setPackage(pkg);
            startActivity(whatsappIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appName, 0).show();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        float density = Resources.getSystem().getDisplayMetrics().density;
        int dpHeight = (int) (displayMetrics.heightPixels / Resources.getSystem().getDisplayMetrics().density) / 2;
        RequestManager requestBuilder = Glide.with(this);
        StringBuilder newBuilder = CommonUtils.newBuilder("file://");
        newBuilder.append(mediaFile.getAbsolutePath());
        requestBuilder.load(newBuilder.toString()).into(previewImage);
        StringBuilder sb = new StringBuilder();
        sb.append("Image: ");
        sb.append("file://" + mediaFile.getAbsolutePath());
        // Logged at error level under the PATH tag on each focus change.
        Log.e("PATH", sb.toString());
    }


    // Finishes directly instead of using the default back handling.
    public void onBackPressed() {
        finish();
    }


    // Sets up the window, toolbar and share buttons. When the "videourl" extra is missing it calls
    // finish() and returns early, so mediaFile stays null and no share listeners are attached.
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 28+, no layout limits and the short-edges cutout mode let the layout extend under a display cutout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.dk_mbyp_activity_gif_preview);
        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llbanners));
        TextView toolbar_title = (TextView) ((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.toolbar_title);
        // Only editMode 7 and 12 change the title. Any other value keeps the layout's own text.
        if (AppConfig.editMode == 7) {
            toolbar_title.setText("Image Preview");
        } else if (AppConfig.editMode == 12) {
            toolbar_title.setText("GIF Preview");
        }
        // The toolbar becomes the action bar so the up arrow shows. Its built-in title is hidden
        // because toolbar_title carries the text.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        previewImage = (ImageView) findViewById(R.id.imgGif);
        fileNameText = (TextView) findViewById(R.id.Filename);
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videourl");
        if (videoUrl == null) {
            finish();
            return;
        }
        // Shows only the last path segment; for example, "/storage/x/clip.gif" becomes "clip.gif".
        fileNameText.setText(new File(videoUrl).getName());
        intent.getBooleanExtra("isfrommain", false);
        new DisplayMetrics();
        getResources().getDisplayMetrics();
        // This local File is captured by the first share listener, which uses it instead of
        // mediaFile. Both point at the same path.
        File file = new File(videoUrl);
        if (file.exists()) {
            file.getName();
        }
        mediaFile = new File(videoUrl);
        findViewById(R.id.imgWhatsappmagic).setOnClickListener(new View.OnClickListener() {

            // Unlike shareToApp, this handler does not check for an install first. startActivity
            // throws ActivityNotFoundException when nothing in the fixed package handles the
            // intent, and that exception is turned into a toast.
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(DK_ActivityGIFPreview.this, R.anim.bouncetouch));
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(DK_ActivityGIFPreview.this, getPackageName() + ".fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }

                Intent whatApp = new Intent();
                whatApp.setAction(Intent.ACTION_SEND);
                whatApp.setPackage("com.whatsapp");
                whatApp.putExtra(Intent.EXTRA_TEXT, "Magic video status : " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                whatApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                whatApp.putExtra(Intent.EXTRA_STREAM, imageUri);
                whatApp.setType("*/*");
                try {
                    startActivity(whatApp);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(DK_ActivityGIFPreview.this, "Please Install Whatsapp", Toast.LENGTH_SHORT).show();
                }

            }
        });
        findViewById(R.id.imgFbmagic).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(DK_ActivityGIFPreview.this, R.anim.bouncetouch));
                shareToApp("com.facebook.katana", "Facebook");
            }
        });
        findViewById(R.id.imgInstamagic).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(DK_ActivityGIFPreview.this, R.anim.bouncetouch));
                shareToApp("com.instagram.android", "Instagram");
            }
        });
        // The last button opens the system chooser instead of targeting a fixed app.
        findViewById(R.id.imgShareAllmagic).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(DK_ActivityGIFPreview.this, R.anim.bouncetouch));
                shareImage();
            }
        });
    }


    // Inflates the delete/share menu; returning true makes it appear.
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_deleteshare, menu);
        return true;
    }

    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }


    // The item with id 16908332 finishes the screen, and Delete shows a confirmation dialog. The
    // Delete branch does not return, so after the dialog is shown control still reaches
    // super.onOptionsItemSelected.
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.Delete) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage((CharSequence) "Are you sure,You want to delete?");
            alertDialog.setPositiveButton((CharSequence) "Yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Removes the file from disk if it exists, then deletes any MediaStore image
                    // row whose _data equals the same path so galleries stop listing it. The row
                    // delete runs even when the file was already gone.
                    File file = new File(videoUrl);
                    if (file.exists()) {
                        file.delete();
                    }
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{videoUrl});

                    // The runnable runs 2000 ms later on the main thread.
                    handler.postDelayed(refreshRunnable, 2000);

                    // This override calls finish(), so the screen closes right after the delete.
                    onBackPressed();
                }
            });
            alertDialog.setNegativeButton((CharSequence) "No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        }
        return super.onOptionsItemSelected(item);
    }


    public void onPause() {
        super.onPause();
    }


    public void onResume() {
        super.onResume();
        try {
            // Reapplied on every resume so the navigation bar stays hidden after returning to
            // this screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the same content URI and ACTION_SEND intent as shareToApp, but leaves the package
    // unset and wraps the intent in a chooser titled "Share Image". No install check is needed,
    // because the chooser lists only apps that can take the intent.
    public void shareImage() {
        Uri attachmentUri;
        if (Build.VERSION.SDK_INT >= 24) {
            attachmentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mediaFile);
        }
        else {
            attachmentUri = Uri.fromFile(mediaFile);
        }
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("*/*");
        shareIntent.putExtra("android.intent.extra.STREAM", attachmentUri);
        shareIntent.putExtra("android.intent.extra.TEXT", "Magic video status : " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }
}
