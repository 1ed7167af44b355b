/*
 * Lets the user review, reorder and edit a set of picked photos, then turns each into a portrait
 * frame for a video editor. onCreate takes the ImageItem list from the launching intent's "IMAGE"
 * bundle and shows it in a two-column grid that can be reordered by dragging. photos is re-read
 * from adapter.items when a drag starts and when Next is pressed. Tapping a photo records its
 * index and opens the photo editor, and onResume swaps in the file named by the static
 * tempFilePath when the static needsReload flag is set. Next, with at least eight photos, runs
 * SaveImagesTask, which writes one 720×1280 JPEG per photo to AdManager.tempDirectory and hands
 * their paths to EditLyricalVideoEditActivity.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdManager;
import com.ads.AdsHelper;
import com.ads.AdapterCallback;
import com.ads.AppConstants2;
import com.ads.BaseActivity;
import com.ads.DragStartListener;
import com.ads.ImageItem;
import com.ads.LoadingDialog2;
import com.ads.PhotoAdapter;
import com.ads.SelectionState;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EditLyricalSwapAndEditActivity extends BaseActivity implements PhotoAdapter.OnItemClickListener
        , DragStartListener, View.OnClickListener {

    /**
     * Output frame size in pixels, portrait; every blended frame is scaled to exactly videoWidth ×
     * videoHeight before saving.
     */
    public int videoHeight = 1280, videoWidth = 720;
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Absolute paths of the JPEGs written by SaveImagesTask, in photo order; replaced with a new
     * list on each run, so pressing Next again does not append to an earlier run's paths.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Current photo list in display order, which decides which file index each photo is saved
     * under.
     */
    public ArrayList<ImageItem> photos;
    public PhotoAdapter adapter;
    /**
     * Index of the photo last opened for editing; onResume overwrites the item at this index.
     */
    public int position;
    /**
     * Static, so it is shared by every instance of this activity and can be set without a
     * reference to it; onResume consumes it and resets it to false.
     */
    public static Boolean needsReload = false;
    public static String tempFilePath;
    public ItemTouchHelper touchHelper;
    public LoadingDialog2 progressDialog;

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        try {
            touchHelper.startDrag(viewHolder);
            // Re-reads the adapter's list so photos matches the order the drag produces.
            photos = adapter.items;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int pos) {
        try {
            // The index is kept for onResume; clearing needsReload first means only a reload
            // signalled after this launch is applied.
            position = pos;
            needsReload = false;
            Intent intent = new Intent(getApplicationContext()
                    , EditLyricalPhotoEditorActivity.class);
            intent.putExtra("FilePath", photos.get(pos).path);
            intent.putExtra("position",pos);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_next:
                photos = adapter.items;
                // Copies the stored "CapAll_" boolean from the "CapAll_SettingL" preferences into
                // SelectionState.capitalizeAll, defaulting to false when it was never saved.
                SelectionState.capitalizeAll = getSharedPreferences("CapAll_SettingL", 0).getBoolean("CapAll_", false);
                // Fewer than eight photos stops here with a toast; eight or more go on, with no
                // upper bound checked.
                if (photos.size() < 8) {
                    Toast.makeText(getApplicationContext(), "please select 8 photos", Toast.LENGTH_SHORT).show();
                } else {
                    new SaveImagesTask().execute();
                }
                break;
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                break;
        }
    }

    /**
     * Renders each photo into a frame file off the main thread, showing the loading dialog
     * meanwhile and opening the video editor when done. It reads the activity's photos list and
     * replaces its imagePaths list.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImagesTask extends AsyncTask<String, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Any failure to show the dialog is only logged; the task still runs.
                progressDialog.show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        @Override
        public String doInBackground(String... strings) {
            // Fresh lists on each run; the loop index i also names the output file, so frame files
            // follow the grid order.
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            imagePaths = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                try {
                    // A null result from a failed decode makes getWidth below throw, giving dst
                    // null; the photo then takes the last branch, where compressing null throws
                    // and is logged, and no path is recorded.
                    Bitmap src = loadRotatedBitmap(photos.get(i).path);
                    Bitmap dst = null;
                    try {
                        // Center-crop the source to the video size
                        int width = src.getWidth();
                        int height = src.getHeight();
                        // An image already at frame size is used as is; otherwise it is scaled to
                        // cover the frame, centered, with the overflow cut off.
                        if (width == videoWidth && height == videoHeight) {
                            dst = src;
                        } else {
                            // Example: a 1080×1080 photo gives scale = max(720/1080, 1280/1080) ≈
                            // 1.185, so it is drawn 1280×1280 at left -280, top 0, and the frame
                            // keeps the middle 720 columns.
                            float scale = Math.max((float) videoWidth / width, (float) videoHeight / height);
                            float scaledWidth = width * scale;
                            float scaledHeight = scale * height;
                            float left = (videoWidth - scaledWidth) / 2.0f;
                            float top = (videoHeight - scaledHeight) / 2.0f;
                            RectF targetRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
                            dst = Bitmap.createBitmap(videoWidth, videoHeight, src.getConfig());
                            new Canvas(dst).drawBitmap(src, null, targetRect, null);
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        // Memory errors are caught as well; with dst null the photo skips blending
                        // and is saved as the plain source.
                        e.printStackTrace();
                        dst = null;
                    }
                    Bitmap bitmap = null;
                    if (dst != null) {
                        try {
                            // The cover-cropped frame, after AdManager.blurBitmap, becomes the
                            // background; a Canvas needs a mutable bitmap, and any exception here
                            // leaves bitmap null so the unblended source is saved instead.
                            Bitmap bmpBlurred = AdManager.blurBitmap(dst, 25, true, EditLyricalSwapAndEditActivity.this);
                            Canvas canvas = new Canvas(bmpBlurred);
                            Paint paint = new Paint();
                            // Fit the source inside the blurred background, centered
                            float srcWidth = src.getWidth();
                            float srcHeight = src.getHeight();
                            // Fit rather than cover: scale to the frame width and center
                            // vertically, or, if that is too tall (s2y < 0), scale to the height
                            // and center horizontally. Example: 1000×2000 gives s1x 0.72 and s2y
                            // -80, so it switches to s1y 0.64 and draws 640×1280 at x 40;
                            // 1080×1080 draws 720×720 at y 280.
                            float s1x = videoWidth / srcWidth;
                            float s1y = videoHeight / srcHeight;
                            float s2y = (videoHeight - srcHeight * s1x) / 2.0f;
                            float s2x = 0.0f;
                            float scale = s1x;
                            if (s2y < 0.0f) {
                                s2x = (videoWidth - srcWidth * s1y) / 2.0f;
                                s2y = 0.0f;
                                scale = s1y;
                            }
                            Matrix matrix = new Matrix();
                            // postTranslate followed by preScale applies the scale first and then
                            // the shift, so the offsets are in frame pixels, not source pixels.
                            matrix.postTranslate(s2x, s2y);
                            matrix.preScale(scale, scale);
                            canvas.drawBitmap(src, matrix, paint);
                            bitmap = bmpBlurred;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            try {
                                // Forces exactly videoWidth × videoHeight, whatever size the blur
                                // step returned.
                                Bitmap centerCrop2 = Bitmap.createScaledBitmap(bitmap, videoWidth, videoHeight, false);
                                // Files are named by index, 0.jpg, 1.jpg and so on, in
                                // tempDirectory; an older file of the same name is deleted first.
                                File image = new File(new File(AdManager.tempDirectory), String.format("%d.jpg", i));
                                try {
                                    if (image.exists()) {
                                        image.delete();
                                    }
                                    // The path is added before the stream is opened, so it stays
                                    // in the list even if the write then fails.
                                    imagePaths.add(image.getAbsolutePath());
                                    FileOutputStream fileOutputStream = new FileOutputStream(image);
                                    try {
                                        // Quality 100; the stream is closed in finally even when
                                        // compress throws.
                                        centerCrop2.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    } finally {
                                        fileOutputStream.close();
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    Log.e("Error", "doInBackground: " + e.getMessage());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.e("Error", "doInBackground: " + e.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("Error", "doInBackground: " + e.getMessage());
                            }

                        } else {
                            // Blending failed: the rotated source is written at its own size, not
                            // scaled to the frame.
                            try {
                                File image = new File(new File(AdManager.tempDirectory), String.format("%d.jpg", i));
                                try {
                                    if (image.exists()) {
                                        image.delete();
                                    }
                                    imagePaths.add(image.getAbsolutePath());
                                    FileOutputStream fileOutputStream = new FileOutputStream(image);
                                    try {
                                        src.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    } finally {
                                        fileOutputStream.close();
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    Log.e("Error", "doInBackground: " + e.getMessage());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.e("Error", "doInBackground: " + e.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("Error", "doInBackground: " + e.getMessage());
                            }
                        }
                    } else {
                        // Cropping failed or src is null: the source is written unscaled, and here
                        // the path is recorded only after the write and close succeed.
                        try {
                            File image = new File(new File(AdManager.tempDirectory), String.format("%d.jpg", i));
                            try {
                                if (image.exists()) {
                                    image.delete();
                                }
                                FileOutputStream fileOutputStream = new FileOutputStream(image);
                                try {
                                    src.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                } finally {
                                    fileOutputStream.close();
                                }
                                imagePaths.add(image.getAbsolutePath());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Log.e("Error", "doInBackground: " + e.getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("Error", "doInBackground: " + e.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("Error", "doInBackground: " + e.getMessage());
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                    // A failure on one photo is logged and the loop moves on, so imagePaths can
                    // hold fewer entries than photos.
                    e.printStackTrace();
                    Log.e("Error", "doInBackground: " + e.getMessage());
                }
            }
            // The result is unused; onPostExecute works from imagePaths.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Dismissed only while the dialog is attached, so a dialog whose show failed is
                // not dismissed.
                if (progressDialog.isAdded()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "doInBackground: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", "doInBackground: " + e.getMessage());
            }
            try {
                // Navigation needs a non-empty photo list; imagePaths is passed even when it is
                // shorter than photos or empty.
                if (photos.size() == 0 || imagePaths == null) {
                } else {
                    try {
                        Intent intent = new Intent(EditLyricalSwapAndEditActivity.this, EditLyricalVideoEditActivity.class);
                        // The ArrayList goes as a Serializable extra under the key "patharray".
                        intent.putExtra("patharray", imagePaths);
                        startActivity(intent);
                        AdManager.showNextScreenAd(EditLyricalSwapAndEditActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "doInBackground: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", "doInBackground: " + e.getMessage());
            }
        }

    }

    /**
     * Decodes a file at full size and turns it upright from its EXIF orientation tag, returning
     * null on any decode, EXIF, parse or memory failure.
     */
    public static Bitmap loadRotatedBitmap(String filePath) {
        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // A bounds-only pass fills outWidth and outHeight, which become the source area given
            // to createBitmap below.
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, bitmapOptions);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
            try {
                ExifInterface ei = new ExifInterface(filePath);
                String orientation = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
                // A missing tag counts as 1 (normal); a non-numeric tag throws and ends in the
                // null return.
                int orientationCode = (orientation != null) ? Integer.parseInt(orientation) : 1;
                int rotationAngle;
                if (orientationCode == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotationAngle = 90;
                } else if (orientationCode == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotationAngle = 180;
                } else if (orientationCode == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotationAngle = 270;
                } else {
                    // Mirrored and all other orientation codes get no rotation.
                    rotationAngle = 0;
                }
                Matrix matrix = new Matrix();
                // Rotating about the center; createBitmap sizes its result to the rotated bounds,
                // so a 90 or 270 turn swaps width and height, with filtering smoothing the
                // resample.
                matrix.setRotate(rotationAngle, (bitmap.getWidth() / 2.0f), (bitmap.getHeight() / 2.0f));
                return Bitmap.createBitmap(bitmap, 0, 0, bitmapOptions.outWidth, bitmapOptions.outHeight, matrix, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen; on Android 9 and later it also requests layout without limits and use of the
        // short-edge display cutout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            );
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_swap_and_edit);

        AdsHelper.loadBannerAd(this, findViewById(R.id.llBanner));

        ImageView iv_back = findViewById(R.id.iv_back);
        ImageView iv_next = findViewById(R.id.iv_next);
        AppConstants2.onViewClicked(this, iv_next);

        Bundle args = getIntent().getBundleExtra("IMAGE");
        // The launching intent must carry a bundle under "IMAGE" holding a parcelable list under
        // the same key; without it, args is null and onCreate throws.
        photos = args.getParcelableArrayList("IMAGE");

        RecyclerView recyclerView = findViewById(R.id.rv_image);

        recyclerView.hasFixedSize();
        // 12 px on every side of each cell, so neighbouring cells sit 24 px apart and 12 px from
        // the grid edge.
        recyclerView.addItemDecoration(new SpaceItemDecoration(12));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter receives photos directly; onStartDrag and onClick later read adapter.items
        // back into photos.
        adapter = new PhotoAdapter(this, this, photos, this);
        recyclerView.setAdapter(adapter);

        // AdapterCallback on the adapter handles the drag moves; onStartDrag begins them through
        // this helper.
        touchHelper = new ItemTouchHelper(new AdapterCallback(adapter));
        // Attach the drag helper to the list
        touchHelper.attachToRecyclerView(recyclerView);

        progressDialog = new LoadingDialog2(this);
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        progressDialog.setCancelable(false);

        iv_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Gives every grid cell the same spacing on all four sides.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            outRect.set(0, 0, 0, 0);
            outRect.set(spacing, spacing, spacing, spacing);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-applied on each resume; hides the navigation bar in sticky immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared before the swap, so the replacement happens once per signal even if the swap
        // throws.
        if (needsReload) {
            needsReload = false;
            try {
                if (tempFilePath != null) {
                    String pathFromTemp = new File(tempFilePath).getAbsolutePath();
                    // The new item has no first constructor argument and edited set to false; it
                    // replaces the slot at position, and the whole grid is redrawn.
                    ImageItem item = new ImageItem(null, pathFromTemp);
                    item.edited = false;
                    photos.set(position, item);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
