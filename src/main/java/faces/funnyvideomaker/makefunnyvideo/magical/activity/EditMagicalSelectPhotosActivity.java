/*
 * Lets the user pick a fixed number of photos for a template, then either finishes or returns the
 * first pick to the caller. onCreate deletes old files in the .Crop folder, empties the
 * application's shared selection list, and wires three lists: a horizontal folder strip, a
 * three-column photo grid and a horizontal strip of chosen images. Each list is driven by an
 * adapter whose click listener is built with this activity. The selection itself lives in
 * EditMagicalMyApplication, so the Done button, clearSelection, the count label and onResume all
 * read the same list. The static flags fromPreview and isDone record how this screen was opened
 * and whether it finished with a full selection.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.SelectedImage;
import com.ads.GridSpacingDecoration;
import com.app.common.ClearClickListener;
import com.app.common.ChooseAdapter;
import com.app.common.ChooseClickListener;
import com.ads.AppConstants2;
import com.app.common.FolderLeftAdapter;
import com.app.common.FolderLeftClickListener;
import com.app.common.FolderRightAdapter;
import com.ads.SelectPhotosClickListener;
import com.app.common.PanelCallback;
import com.ads.AdsHelper;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.magical.view.EditMagicalExpandIconView;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.File;
import java.util.ArrayList;

public class EditMagicalSelectPhotosActivity extends Activity implements PanelCallback {
    /**
     * Set on every onCreate from whether the launching Intent carries extra_from_preview; only the
     * extra's presence matters, not its contents.
     */
    public static boolean fromPreview = false;
    /**
     * Reset to false in onCreate and set to true only when Done is pressed with exactly the
     * required number of images.
     */
    public static boolean isDone = false;
    public RecyclerView folderLeftList;
    public RecyclerView folderRightList;
    public RecyclerView chooseList;
    public View selectImageLayout;
    public FolderLeftAdapter folderLeftAdapter;
    public FolderRightAdapter folderRightAdapter;
    public ChooseAdapter chooseAdapter;
    public EditMagicalMyApplication app;
    public TextView totalText, clearButton, doneButton;
    /**
     * Set by onPause and consumed by onResume, so the count label is refreshed only when coming
     * back to this screen, not when it is first shown.
     */
    public boolean paused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView;
        // requestWindowFeature must run before any content is added or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layoutInDisplayCutoutMode exists from API 28; short-edges mode lets the full-screen
        // layout extend into a notch area.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_select_photo);
        app = EditMagicalMyApplication.instance;
        if (getIntent().hasExtra("extra_from_preview")) {
            fromPreview = true;
        } else {
            fromPreview = false;
        }
        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llBanner));

        isDone = false;
        // Clear leftover cropped images from a previous session
        File dir = new File(AppConstants2.appDirectory, ".Crop");
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // Each deleted file is passed to the media scanner twice, once through
            // AppConstants2.scanFile and once directly, so the media store can drop entries for
            // the removed path; the direct callback only logs.
            for (final File outFile : files) {
                outFile.delete();
                AppConstants2.scanFile(this, outFile.getAbsolutePath());
                MediaScannerConnection.scanFile(this, new String[]{outFile.getAbsolutePath()}, (String[]) null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.e("onScanCompleted", "onScanCompleted");
                    }
                });

            }
        }
        // Starts each visit with an empty selection in the list shared through the application
        // object.
        app.getSelectedMedia().clear();
        TextView titleTextView = findViewById(R.id.txtCatName);

        findViewById(R.id.imgBack).setOnClickListener(view -> finish());

        doneButton = findViewById(R.id.imgDone);
        AppConstants2.applyTypeface(this, doneButton);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getMediaType holds the number of images the chosen template needs, set from the
                // theme's media type when it was tapped, so Done succeeds only on an exact match;
                // with a requirement of 4, three or five picks show the toast instead.
                if (app.getMediaType() == app.getSelectedMedia().size()) {
                    EditMagicalSelectPhotosActivity.isDone = true;
                    // When the main screen is waiting for a single image, the path of the first
                    // selected item goes back as the imgUrl extra and the pending flag is cleared
                    // so the result is not delivered again.
                    if (EditMagicalMainActivity.isLaunchPending) {
                        Intent data = new Intent();
                        data.putExtra("imgUrl", getSelectedItem(0).path);
                        EditMagicalSelectPhotosActivity.this.setResult(RESULT_OK, data);
                        EditMagicalMainActivity.isLaunchPending = false;
                    }
                    finish();
                    return;
                }
                Toast mToastToShow = Toast.makeText(EditMagicalSelectPhotosActivity.this, "Please Select " + app.getMediaType() + " Images", Toast.LENGTH_SHORT);
                mToastToShow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                mToastToShow.show();
            }
        });
        totalText = findViewById(R.id.txtTotal);
        EditMagicalExpandIconView iconView = findViewById(R.id.iconView);
        folderLeftList = findViewById(R.id.recycleFolderLeft);
        folderRightList = findViewById(R.id.recycleFolderRight);
        chooseList = findViewById(R.id.recycleChoose);
        selectImageLayout = findViewById(R.id.linSelectImage);
        clearButton = findViewById(R.id.btnClear);
        // A missing or unreadable font asset only leaves the default typeface on the Clear button.
        try {
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/fontsub.ttf");
            clearButton.setTypeface(myTypeface, Typeface.BOLD);

        } catch (Exception e) {
            e.printStackTrace();
        }
        folderLeftAdapter = new FolderLeftAdapter(this);
        folderRightAdapter = new FolderRightAdapter(this);
        chooseAdapter = new ChooseAdapter(this);


        folderLeftList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false));
        folderLeftList.addItemDecoration(
                new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list))
        );
        folderLeftList.setAdapter(folderLeftAdapter);

        // The photo grid uses three columns, while folders and chosen images scroll horizontally.
        folderRightList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        folderRightList.addItemDecoration(
                new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        folderRightList.setAdapter(folderRightAdapter);

        chooseList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false));
        chooseList.addItemDecoration(
                new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_lists))
        );
        chooseList.setAdapter(chooseAdapter);
        // The shared list is emptied and then replaced by a new empty ArrayList, after which the
        // chosen-images adapter is told to redraw with nothing selected.
        app.getSelectedMedia().clear();
        app.selectedMedia.clear();

        app.selectedMedia = new ArrayList<>();
        chooseAdapter.notifyDataSetChanged();

        totalText.setText("Selected Images " + String.valueOf(app.getSelectedMedia().size()));
        // Clear, folder, photo and chosen-image clicks are each handled by a separate listener
        // object built with this activity.
        clearButton.setOnClickListener(new ClearClickListener(this));
        folderLeftAdapter.onItemClick = new FolderLeftClickListener(this);
        folderRightAdapter.onItemClick = new SelectPhotosClickListener(this);
        chooseAdapter.onItemClick = new ChooseClickListener(this);
    }

    /**
     * Returns the selection at position, or a new empty SelectedImage when position is at or past
     * the end; with two selections, position 2 yields an empty item rather than an exception.
     */
    public SelectedImage getSelectedItem(int position) {
        ArrayList<SelectedImage> items = app.getSelectedMedia();
        return items.size() <= position ? new SelectedImage() : items.get(position);
    }


    public void clearSelection() {
        // Removes from the last index down to zero, so if each removal shrinks the list the
        // indices still to be visited stay valid; the label is then set to zero directly.
        for (int i = app.getSelectedMedia().size() - 1; i >= 0; --i) {
            app.removeMediaAt(i);
        }

        totalText.setText("Selected Images 0");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from screens started by the photo grid are forwarded to its adapter.
        folderRightAdapter.handleActivityResult(requestCode, resultCode, data);
    }

    public void onPanelAnchoredEditingMagical(View panel) {
    }


    /**
     * On collapse the photo picker area is shown again and the adapter's expanded flag mirrors the
     * panel state; expansion below does the reverse.
     */
    public void onPanelCollapsedEditingMagical(View panel) {
        if (selectImageLayout != null) {
            selectImageLayout.setVisibility(View.VISIBLE);
        }
        chooseAdapter.expanded = false;
    }

    public void onPanelExpandedEditingMagical(View panel) {
        if (selectImageLayout != null) {
            selectImageLayout.setVisibility(View.GONE);
        }
        chooseAdapter.expanded = true;
    }

    public void onPanelShownEditingMagical(View panel) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sticky immersive mode hides the navigation bar each time the screen returns; a failure
        // here is logged and ignored.
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only after a pause is the count label rewritten from the shared selection, since other
        // screens may have changed it meanwhile.
        if (paused) {
            paused = false;
            totalText.setText("Selected Images " + String.valueOf(app.getSelectedMedia().size()));
        }
    }


}
