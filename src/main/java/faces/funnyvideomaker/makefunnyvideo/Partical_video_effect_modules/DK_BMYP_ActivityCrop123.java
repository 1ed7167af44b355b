/*
 * Screen that takes an image file path from the "mUrl" extra and offers two modes, chosen by
 * cropMode. One mode crops the image to a 9:16 frame. The other shows the full image over a
 * blurred copy of itself, with a seek bar for blur strength. On Done, the chosen result is scaled
 * to screen size and written as a JPEG into the app folder, under a name fixed in onCreate. The
 * media scanner is then told about the file, and its path is returned to the caller under
 * "imgpath". originalBitmap, decoded once, is the source for every blur.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.ads.AdManager;
import com.ads.AdsHelper;
import com.ads.AppPaths;
import com.ads.ViewUtils;
import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import com.ads.BaseActivity;
import com.ads.core.BlurBuilder;
import com.ads.core.ImageSaveInfo;
import com.ads.core.ScanCallbacks;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;

public class DK_BMYP_ActivityCrop123 extends BaseActivity {

    public ImageCropView cropView;
    public ImageView doneButton, backButton, cropPreview, blurPreview;
    public LinearLayout blurLayout;
    public TextView cropsTab, fullImgTab;
    /**
     * These are static, so the values outlive this instance. They are written only in the Done
     * handler, as half of the crop view's size.
     */
    public static int finalWidth = 0, finalHeight = 0;

    public SeekBar blurSeekBar;
    /**
     * True selects the crop-view path in the Done handler; false selects capturing the blurred
     * frame.
     */
    public boolean cropMode = true;
    public FrameLayout mainFrame;
    public RelativeLayout imageViewsLayout;
    public ProgressBar loader;

    /**
     * croppedBitmap holds the screen-sized image that was last saved.
     */
    public Bitmap originalBitmap,croppedBitmap;
    public String imagePath,imageUrl;

    public EditMagicalMyApplication appInstance;
    public ImageSaveInfo saveInfo;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above, content may also extend into the display cutout on the short
            // edges.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.mbyp_magic_activity_crop);

        LinearLayout parent_view = findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(this, parent_view);

        TextView catName = findViewById(R.id.txtCatName);
        TextView blurVal = findViewById(R.id.txtBlur);

        blurLayout = findViewById(R.id.llBlur);
        cropsTab = findViewById(R.id.txtCrops);
        fullImgTab = findViewById(R.id.txtFullImg);

        backButton = findViewById(R.id.imgExitBack);
        cropView = findViewById(R.id.btncropview);
        doneButton = findViewById(R.id.btnDone);

        ViewUtils.animateButton(this, doneButton);

        loader = findViewById(R.id.imageLoaders);
        cropPreview = findViewById(R.id.imgCrop2);
        blurPreview = findViewById(R.id.imgCrop1);
        mainFrame = findViewById(R.id.frameMain1);
        imageViewsLayout = findViewById(R.id.relativeImgViews);
        blurSeekBar = findViewById(R.id.seekBlur1);
        appInstance = new EditMagicalMyApplication();

        // The extra is a plain file path. It is used both for decoding and, through Uri.parse, for
        // the unblurred preview.
        imageUrl=getIntent().getStringExtra("mUrl");


        // Despite the name, this holds the screen height, which is passed as the first constructor
        // argument of ImageSaveInfo.
        int imageByteSize=appInstance.getScreenHeight();

        Log.e("intimagesize", ""+imageByteSize);

        long l1 = System.currentTimeMillis();
        // The file name is fixed once, when the screen is created: "image" + day, month, year,
        // hour, minute, second + ".jpg".
        SimpleDateFormat simpledateformat1 = new SimpleDateFormat("ddMMyyyyHHmmss");
        Time time1 = new Time(l1);
        String date1 = simpledateformat1.format(time1);
        String mFileName1 = "image" + date1 + ".jpg";
        saveInfo = new ImageSaveInfo(imageByteSize, mFileName1, appInstance.getScreenWidth());
        imagePath = imageUrl;
        // The image is decoded at full size with default options. BitmapFactory.decodeFile returns
        // null if the file cannot be decoded.
        originalBitmap = BitmapFactory.decodeFile(imagePath,new BitmapFactory.Options());

        // This must run after the views and imagePath are assigned, because it loads the image
        // into the crop view and styles the tabs.
        setCropMode(cropMode);

        cropsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurLayout.setVisibility(View.GONE);
                cropMode = true;
                setCropMode(cropMode);
            }
        });
        fullImgTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurLayout.setVisibility(View.VISIBLE);
                cropMode = false;
                setCropMode(cropMode);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader replaces Done while saving runs. Because the handler ends in
                // finish(), Done is never shown again.
                doneButton.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);
                Bitmap sourceImage;
                if (cropMode) {
                    sourceImage = cropView.getCroppedImage();
                } else {
                    // Render the blurred preview frame into a bitmap
                    View frame = mainFrame;
                    // The frame is measured EXACTLY at its current size and laid out at the same
                    // bounds, so getWidth and getHeight are set before the bitmap is created.
                    // Bitmap.createBitmap throws if either size is 0.
                    frame.measure(View.MeasureSpec.makeMeasureSpec(frame.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(frame.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                    frame.layout(frame.getLeft(), frame.getTop(), frame.getLeft() + frame.getMeasuredWidth(), frame.getTop() + frame.getMeasuredHeight());
                    sourceImage = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(sourceImage);
                    // Shifting by the negative scroll offset puts the visible content at the
                    // bitmap origin. The capture then holds the blurred background with the
                    // unblurred preview drawn over it.
                    canvas.translate(-frame.getScrollX(), -frame.getScrollY());
                    frame.draw(canvas);
                }
                // The result is stretched to the exact screen size whatever its aspect ratio. For
                // example, a 540x960 crop on a 1080x1920 screen doubles on each side.
                croppedBitmap = Bitmap.createScaledBitmap(sourceImage, appInstance.getScreenWidth(), appInstance.getScreenHeight(), true);
                String fileName = saveInfo.fileName;
                Bitmap finalImage = croppedBitmap;
                File dir = new File(
                        MainMagicFragmnet.appFolder
                                .getAbsolutePath());
                // The folder and any missing parents are created when absent.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File SaveFile = new File(dir, fileName);
                FileOutputStream fos = null;
                String URL = null;
                try {
                    // An existing file of the same name is removed before writing.
                    if (SaveFile.exists()) {
                        SaveFile.delete();
                    }
                    AdManager.log("SaveFileNAme",fileName+" == "+SaveFile.getAbsolutePath());
                    fos = new FileOutputStream(SaveFile);
                    // The image is written as a JPEG at quality 100. If opening or writing the
                    // stream fails, the catch blocks set URL to null.
                    finalImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    URL = SaveFile.getAbsolutePath();
                    AdManager.log("SaveFileNAme","Image : "+URL);
                    AppPaths.notifyFileSaved(DK_BMYP_ActivityCrop123.this, URL);
                    AppPaths.notifyFileSaved(DK_BMYP_ActivityCrop123.this, URL);
                    AppPaths.notifyFileSaved(DK_BMYP_ActivityCrop123.this, URL);
                    AppPaths.notifyFileSaved(DK_BMYP_ActivityCrop123.this, URL);
                    // Scanning the path registers the new file with the media store, with
                    // ScanCallbacks.scanCompleted as the completion listener.
                    MediaScannerConnection.scanFile(DK_BMYP_ActivityCrop123.this, new String[]{URL}, null, ScanCallbacks.scanCompleted);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    URL = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    URL = null;
                }
                // RESULT_OK is sent even when saving failed; in that case "imgpath" carries null.
                finishWithResult(URL);

                // finish() does not stop this method, so these sizes are still recorded after the
                // result is set.
                finalWidth = cropView.getWidth() / 2;
                finalHeight = cropView.getHeight() / 2;
                Log.e("QWEW", " finalWidth = " + finalWidth + " finalHeight = " + finalHeight);
                Log.e("QWEW123", " finalWidth = " + cropView.getWidth() + " finalHeight = " + cropView.getHeight());

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // setMin exists only from API 26. On older versions the bar can reach 0, which
        // onStopTrackingTouch raises to 1.
        if (Build.VERSION.SDK_INT >= 26) {
            blurSeekBar.setMin(1);
        }
        // The range is 1 to 25 (0 to 25 before API 26), starting at 10.
        blurSeekBar.setMax(25);
        blurSeekBar.setProgress(10);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The blur is recomputed only when the user lifts their finger, not on every drag
                // step.
                int progress = seekBar.getProgress();
                new StringBuilder().append("Progress: ").append(progress);
                if (progress == 0) {
                    progress = 1;
                }
                Context getApplicationContext = DK_BMYP_ActivityCrop123.this.getApplicationContext();
                BlurBuilder blurHelper = new BlurBuilder(getApplicationContext);
                Bitmap bitmap = originalBitmap;
                blurHelper.sourceBitmap = bitmap;
                float floatValue = (float) progress;
                float valueOf = blurHelper.maxRadius;
                // The radius is the progress when it lies strictly between 0 and maxRadius, and
                // otherwise maxRadius. For example, progress 10 below maxRadius gives 10, and
                // progress at or above maxRadius gives maxRadius.
                if (floatValue < valueOf && floatValue > 0.0f) {
                    valueOf = floatValue;
                }
                blurHelper.radius = valueOf;
                blurHelper.enabled = true;
                // The blur is always taken from originalBitmap, so repeated changes do not stack.
                blurHelper.applyTo(blurPreview);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Sticky immersive mode hides the navigation bar. It is set on every resume, and any
            // failure is only printed.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both tabs are first reset to the unselected style, then the chosen one is highlighted. Crop
     * mode reloads the file into the crop view with a 9:16 frame each time it is selected.
     */
    public  void setCropMode(boolean flag) {
        fullImgTab.setBackgroundResource(R.drawable.selector_cat1);
        cropsTab.setBackgroundResource(R.drawable.selector_cat1);
        fullImgTab.setTextColor(getResources().getColor(R.color.selected_blue));
        cropsTab.setTextColor(getResources().getColor(R.color.selected_blue));
        if (flag) {
            cropsTab.setBackgroundResource(R.drawable.selector_cat0);
            cropsTab.setTextColor(getResources().getColor(R.color.white));
            cropView.setVisibility(View.VISIBLE);
            imageViewsLayout.setVisibility(View.GONE);
            cropView.setImageFilePath(imagePath);
            cropView.setAspectRatio(9, 16);
        } else {
            fullImgTab.setBackgroundResource(R.drawable.selector_cat0);
            fullImgTab.setTextColor(getResources().getColor(R.color.white));
            cropView.setVisibility(View.GONE);
            imageViewsLayout.setVisibility(View.VISIBLE);
            // Setting progress from code does not call onStopTrackingTouch. So the bar shows 10
            // while the initial blur below uses radius 5, capped at maxRadius.
            blurSeekBar.setProgress(10);
            Context getApplicationContext = DK_BMYP_ActivityCrop123.this.getApplicationContext();
            BlurBuilder blurHelper = new BlurBuilder(getApplicationContext);
            Bitmap bitmap = originalBitmap;
            blurHelper.sourceBitmap = bitmap;
            float valueOf = 5.0f;
            float valueOf2 = blurHelper.maxRadius;
            if (valueOf >= valueOf2) {
                valueOf = valueOf2;
            }
            blurHelper.radius = valueOf;
            blurHelper.enabled = true;
            blurHelper.applyTo(blurPreview);
            // The front preview shows the full unblurred image over the blurred background.
            cropPreview.setImageURI(Uri.parse(imageUrl));
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller receives the default RESULT_CANCELED.
        backPressedDispatcher.onBackPressed();
        finish();
    }

    /**
     * The parameter shadows the imagePath field; it is the saved file path, or null after a failed
     * save.
     */
    public void finishWithResult(String imagePath) {
        Intent intent = new Intent();
        intent.putExtra("imgpath", imagePath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
