/*
 * Shows the user's saved videos in six tabs, each a two-column grid, on a full-screen screen.
 * onCreate asks the media scanner to index the magical output folder, then runs one MediaStore
 * video query per output folder. It turns each row into a VideoItem, drops entries whose file is
 * gone, and gives each list its own adapter. The edited tab instead reads .mp4 paths straight from
 * a folder through loadEditedVideos. The lists are fields that onClick reuses when switching tabs,
 * so onCreate must fill them before any tab click. Tapping an empty-tab panel opens a creation
 * screen and closes this one.
 */
package faces.funnyvideomaker.makefunnyvideo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdManager;
import com.ads.AdsHelper;
import com.ads.AppConstants2;
import com.ads.BooVideoAdapter;
import com.ads.CommonUtils;
import com.ads.EditedVideoAdapter;
import com.ads.GridSpacingDecoration;
import com.ads.GridVideoAdapter;
import com.ads.MagicalVideoAdapter;
import com.ads.ParticalVideoAdapter;
import com.ads.PathConstants;
import com.ads.VideoAlbumAdapter;
import com.ads.VideoItem;

import faces.funnyvideomaker.FaceEdit.FACE_SecondActivity;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalSelectSongsActivity;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Each tab owns a parallel set of fields: a RecyclerView, an adapter, a backing list, an indicator
 * image and a no-data panel. The tab state is simply which of these views are visible. The lists
 * are raw ArrayLists. editedList holds path Strings, and every other list holds VideoItem objects
 * built from MediaStore rows.
 */
public class EditMagicalMyCreationActivity extends Activity {
    public RecyclerView booRecycler;
    public RecyclerView magicalRecycler;
    public RecyclerView lyricalRecycler;
    public RecyclerView editedRecycler;
    public RecyclerView gridRecycler;
    public VideoAlbumAdapter lyricalAdapter;
    /**
     * Filled in onCreate with VideoItems whose path contains AdManager.lyricalVideoPath, newest
     * first. onClick only reads it.
     */
    public ArrayList lyricalList = new ArrayList();
    /**
     * Set once in onCreate to MainMagicFragmnet.faceVideoFolder plus a trailing "/". The edited
     * tab rereads this folder on every click of its tab.
     */
    public String folderPath;
    /**
     * Holds the same object as this. It is assigned in onCreate and used as the Context for
     * queries and adapters, so it is null before onCreate runs.
     */
    public Activity activity;
    public MagicalVideoAdapter magicalAdapter;
    public EditedVideoAdapter editedAdapter;
    public BooVideoAdapter booAdapter;
    public GridVideoAdapter gridAdapter;
    /**
     * Filled in onCreate from the booVideoDir query in datetaken-descending order. Only files that
     * still exist are kept.
     */
    public ArrayList booList = new ArrayList();
    public ArrayList magicalList = new ArrayList();
    /**
     * Holds absolute path Strings of .mp4 files, not VideoItems. loadEditedVideos clears and
     * refills it on each call.
     */
    public ArrayList editedList = new ArrayList();
    /**
     * Never reassigned. It is only appended to in onCreate, so it stays empty if the grid query
     * finds nothing.
     */
    public ArrayList gridList = new ArrayList();
    /**
     * After any handled tab click, exactly one of the six indicators is VISIBLE. The others are
     * INVISIBLE, so they keep their layout space.
     */
    public ImageView magicalIndicator;
    public ImageView lyricalIndicator;
    public ImageView editedIndicator;
    public ImageView booIndicator;
    public ImageView gridIndicator;
    /**
     * Shown in place of a tab's recycler when its list is empty. onCreate gives click listeners to
     * the edited, lyrical, magical and boo panels only.
     */
    public LinearLayout magicalNoData;
    public LinearLayout lyricalNoData;
    public LinearLayout editedNoData;
    public LinearLayout booNoData;
    public LinearLayout gridNoData;


    /**
     * Fields for the particle tab. They follow the same pattern as the other tabs, and
     * particalList is filled from MainMagicFragmnet.particleVideoPath.
     */
    public ParticalVideoAdapter particalAdapter;
    public LinearLayout particalNoData;
    public ImageView particalIndicator;
    public RecyclerView particalRecycler;
    public ArrayList particalList = new ArrayList();


    /**
     * Rebuilds editedList from the direct children of editedPath, without descending into
     * subfolders. It keeps only names whose extension is mp4 in any letter case. The result is
     * ordered by path text, not by date, and the edited adapter is built from this list.
     */
    public void loadEditedVideos(String editedPath) {
        editedList.clear();
        File cropedFolder = new File(editedPath);
        // A missing folder is created first, so a fresh install yields an empty list rather than
        // an error. The result of mkdirs is not checked.
        if (!cropedFolder.exists()) {
            cropedFolder.mkdirs();
        }
        // listFiles returns null when the path is not a readable directory. The null check below
        // then leaves editedList empty.
        File[] videoList = cropedFolder.listFiles();


        if (videoList != null) {
            for (int i = 0; i < videoList.length; i++) {

                String extension = "";
                String filePath = videoList[i].getPath();

                String fileName = (new File(filePath)).getName();
                try {
                    // The extension is the text after the last dot, so "clip.v2.MP4" gives "MP4".
                    // With no dot, lastIndexOf returns -1 and substring(0) is the whole name, so a
                    // file named just "mp4" also passes.
                    extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                } catch (Exception e) {
                }

                videoList[i].getName();
                // equalsIgnoreCase accepts "mp4", "MP4" or "Mp4". Files such as .mov or .3gp are
                // skipped.
                if (extension.equalsIgnoreCase("mp4")) {
                    editedList.add(videoList[i].getPath());
                }
            }

            // Reverse natural String order on whole paths, compared char by char. For example,
            // ".../vid_20.mp4" sorts before ".../vid_100.mp4" because '2' is greater than '1',
            // even though 100 is the larger number.
            Collections.sort(editedList, Collections.<String>reverseOrder());
        }
    }

    /**
     * Builds the screen once. It binds every view before any query section, because each section
     * toggles its tab's recycler and no-data panel. Then it fills five lists from MediaStore and
     * the edited list from disk. onClick(booTxt) runs last because it touches every indicator,
     * recycler and list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Ask the media scanner to refresh the output folder before querying it
        try {
            // Any failure to request the scan is printed and ignored, so screen creation goes
            // on. The media-store queries below then see whatever is already indexed.
            File[] scanFiles = AppConstants2.magicalVideoDir.listFiles();
            if (scanFiles != null) {
                String[] scanPaths = new String[scanFiles.length];
                for (int i = 0; i < scanFiles.length; i++) {
                    scanPaths[i] = scanFiles[i].getAbsolutePath();
                }
                // Null MIME types let the scanner infer the type from each file, and the null
                // callback means no completion notice. The scan runs asynchronously, so a file
                // written just before this screen opened may still be missing from the queries
                // below.
                MediaScannerConnection.scanFile(this, scanPaths, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar for this window. onResume also hides the navigation
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Display-cutout settings exist from API 28. SHORT_EDGES lets the layout extend into a
        // cutout on the screen's short edges instead of being letterboxed.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_edit_mycreation);
        this.activity = this;

        LinearLayout llBanner = findViewById(R.id.llBanner);
        // Loads the banner ad into the llBanner container from the layout.
        AdsHelper.loadBannerAd(activity, llBanner);
        TextView booTxt = findViewById(R.id.txtBooo);
        TextView titleTxt = findViewById(R.id.txtCatName);
        TextView magicalTxt = findViewById(R.id.txtMagical);
        TextView lyricalTxt = findViewById(R.id.txtLyrical);
        TextView caToEdTxt = findViewById(R.id.txtEdited);
        TextView txtgridTxt = findViewById(R.id.txtgrid);
        TextView txtparticalTxt = findViewById(R.id.txtpartical);
        particalIndicator = (ImageView) findViewById(R.id.viewpartical);
        TextView magCrNow = findViewById(R.id.txtCreateNowMagical);
        TextView editCrNow = findViewById(R.id.txtCreateNowEdited);
        this.magicalIndicator = (ImageView) findViewById(R.id.viewMagical);
        this.lyricalIndicator = (ImageView) findViewById(R.id.viewLyrical);
        this.editedIndicator = (ImageView) findViewById(R.id.viewEdited);
        this.booIndicator = findViewById(R.id.viewBooo);
        // The first tab's indicator starts visible. onClick(booTxt) at the end of onCreate applies
        // the same state together with all the other views.
        booIndicator.setVisibility(View.VISIBLE);
        this.gridIndicator = findViewById(R.id.viewgrid);
        this.magicalNoData = findViewById(R.id.llNoDataMagical);
        this.lyricalNoData = findViewById(R.id.llNoDataLyrical);
        this.editedNoData = findViewById(R.id.llNoDataEdited);
        this.booNoData = findViewById(R.id.llNoDataBooo);
        this.gridNoData = findViewById(R.id.llNodataGrid);
        particalNoData = findViewById(R.id.llnodataPartical);

        this.booRecycler = (RecyclerView) findViewById(R.id.recyleViewBooo);
        this.magicalRecycler = (RecyclerView) findViewById(R.id.recyleViewMagical);
        this.lyricalRecycler = (RecyclerView) findViewById(R.id.recyleViewLyrical);
        this.editedRecycler = (RecyclerView) findViewById(R.id.recyleViewEdited);
        this.gridRecycler = (RecyclerView) findViewById(R.id.recycleviewgrid);
        particalRecycler = (RecyclerView) findViewById(R.id.recyleViewPartical);
        // Every recycler uses a two-column GridLayoutManager and the same spacing decoration. The
        // item_margin_list dimension, in pixels, is cast to int, which drops any fraction.
        this.booRecycler.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.booRecycler.setHasFixedSize(true);
        this.booRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.gridRecycler.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.gridRecycler.setHasFixedSize(true);
        this.gridRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        particalRecycler.setLayoutManager(new GridLayoutManager(this.activity, 2));
        particalRecycler.setHasFixedSize(true);
        particalRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.magicalRecycler.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.magicalRecycler.setHasFixedSize(true);
        this.magicalRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.lyricalRecycler.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.lyricalRecycler.setHasFixedSize(true);
        this.lyricalRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.editedRecycler.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.editedRecycler.setHasFixedSize(true);
        this.editedRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        // Each tappable empty panel opens a creation screen and then finishes this activity. Back
        // from that screen therefore does not return here. The grid and particle panels get no
        // listener.
        findViewById(R.id.llNoDataEdited).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(EditMagicalMyCreationActivity.this, FACE_SecondActivity.class));
                finish();
            }
        });
        findViewById(R.id.llNoDataLyrical).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(EditMagicalMyCreationActivity.this, EditLyricalSelectSongsActivity.class));
                finish();
            }
        });
        findViewById(R.id.llNoDataMagical).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(EditMagicalMyCreationActivity.this, EditMagicalActivity.class));
                finish();
            }
        });
        findViewById(R.id.llNoDataBooo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(EditMagicalMyCreationActivity.this, EditMagicalMainActivity.class));
                finish();
            }
        });


        booList = new ArrayList();
        String booDirPath = AppConstants2.booVideoDir.getAbsolutePath() + "/";
        // Every query asks for the same seven columns and reads only duration, _data, title and
        // datetaken. The selection matches rows whose _data contains booDirPath, so videos in
        // subfolders of booVideoDir match too. Rows come back newest datetaken first, and the list
        // keeps that order.
        Cursor booCursor = this.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, CommonUtils.concatThree("_data like '%", booDirPath, "%'"), null, "datetaken DESC");
        if (booCursor != null && booCursor.moveToFirst()) {
            // Column indexes are looked up once, before the loop, and reused for every row.
            int durationColumn = booCursor.getColumnIndex("duration");
            int pathColumn = booCursor.getColumnIndex("_data");
            int titleColumn = booCursor.getColumnIndex("title");
            int dateTakenColumn = booCursor.getColumnIndex("datetaken");
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = booCursor.getLong(durationColumn);
                videoItem.path = booCursor.getString(pathColumn);
                videoItem.title = booCursor.getString(titleColumn);
                videoItem.dateTaken = booCursor.getLong(dateTakenColumn);
                // MediaStore can keep rows for files that were deleted. The exists check drops
                // them so the adapter never gets a path to a missing file.
                if (new File(videoItem.path).exists()) {
                    this.booList.add(videoItem);
                }
            } while (booCursor.moveToNext());
        }
        // The cursor is closed whether or not it had rows. A cursor that moveToFirst found empty
        // is closed here too.
        if (booCursor != null) {
            booCursor.close();
        }
        // Sets the initial visibility of this tab's views. The closing onClick(booTxt) call then
        // sets the final state for every tab.
        if (this.booList.size() > 0) {
            this.booNoData.setVisibility(View.GONE);
            this.booRecycler.setVisibility(View.VISIBLE);
            this.booAdapter = new BooVideoAdapter(this.activity, this.booList);
            this.booRecycler.setAdapter(this.booAdapter);
        } else {
            this.booRecycler.setVisibility(View.GONE);
            this.booNoData.setVisibility(View.VISIBLE);
        }
        this.magicalList = new ArrayList();
        // This query uses PathConstants.gridVideoPath and fills gridList. The fresh magicalList
        // from the line above is replaced again before the magical query.
        String magicalLy = PathConstants.gridVideoPath;
        Cursor gridCursor = this.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, CommonUtils.concatThree("_data like '%", magicalLy, "%'"), null, "datetaken DESC");
        if (gridCursor != null && gridCursor.moveToFirst()) {
            int durationColumn = gridCursor.getColumnIndex("duration");
            int pathColumn = gridCursor.getColumnIndex("_data");
            int titleColumn = gridCursor.getColumnIndex("title");
            int dateTakenColumn = gridCursor.getColumnIndex("datetaken");
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = gridCursor.getLong(durationColumn);
                videoItem.path = gridCursor.getString(pathColumn);
                videoItem.title = gridCursor.getString(titleColumn);
                videoItem.dateTaken = gridCursor.getLong(dateTakenColumn);
                if (new File(videoItem.path).exists()) {
                    // Any path containing ".Crop" is skipped, for example ".../.Crop/a.mp4". The
                    // same filter is used for the particle, magical and lyrical lists, but not for
                    // the boo list.
                    if (!videoItem.path.contains(".Crop")) {
                        this.gridList.add(videoItem);
                    }
                }
            } while (gridCursor.moveToNext());
        }
        if (gridCursor != null) {
            gridCursor.close();
        }
        if (this.gridList.size() > 0) {
            this.gridNoData.setVisibility(View.GONE);
            this.gridRecycler.setVisibility(View.VISIBLE);
            this.gridAdapter = new GridVideoAdapter(this.activity, this.gridList);
            this.gridRecycler.setAdapter(this.gridAdapter);
        } else {
            this.gridRecycler.setVisibility(View.GONE);
            this.gridNoData.setVisibility(View.VISIBLE);
        }
        particalList = new ArrayList();
        // Appends "/" to particleVideoPath so that the LIKE pattern matches paths inside that
        // folder.
        String particalTitle = CommonUtils.appendTwo(new StringBuilder(), MainMagicFragmnet.particleVideoPath, "/");
        Cursor particleCursor = this.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, CommonUtils.concatThree("_data like '%", particalTitle, "%'"), null, "datetaken DESC");
        if (particleCursor != null && particleCursor.moveToFirst()) {
            int durationColumn = particleCursor.getColumnIndex("duration");
            int pathColumn = particleCursor.getColumnIndex("_data");
            int titleColumn = particleCursor.getColumnIndex("title");
            int dateTakenColumn = particleCursor.getColumnIndex("datetaken");
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = particleCursor.getLong(durationColumn);
                videoItem.path = particleCursor.getString(pathColumn);
                videoItem.title = particleCursor.getString(titleColumn);
                videoItem.dateTaken = particleCursor.getLong(dateTakenColumn);
                if (new File(videoItem.path).exists()) {
                    if (!videoItem.path.contains(".Crop")) {
                        this.particalList.add(videoItem);
                    }
                }
            } while (particleCursor.moveToNext());
        }
        if (particleCursor != null) {
            particleCursor.close();
        }
        if (this.particalList.size() > 0) {
            this.particalNoData.setVisibility(View.GONE);
            this.particalRecycler.setVisibility(View.VISIBLE);
            this.particalAdapter = new ParticalVideoAdapter(this.activity, this.particalList);
            this.particalRecycler.setAdapter(this.particalAdapter);
        } else {
            this.particalRecycler.setVisibility(View.GONE);
            this.particalNoData.setVisibility(View.VISIBLE);
        }
        this.magicalList = new ArrayList();
        // This selection uses magicalVideoDir's absolute path with no trailing "/". It therefore
        // also matches a sibling folder whose name begins with the same text: a dir ".../Magic"
        // matches ".../Magic2/x.mp4".
        Cursor magicalCursor = this.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, CommonUtils.newBuilder("_data like '%").append(AppConstants2.magicalVideoDir.getAbsolutePath()).append("%'").toString(), null, "datetaken DESC");
        if (magicalCursor != null && magicalCursor.moveToFirst()) {
            int durationColumn = magicalCursor.getColumnIndex("duration");
            int pathColumn = magicalCursor.getColumnIndex("_data");
            int titleColumn = magicalCursor.getColumnIndex("title");
            int dateTakenColumn = magicalCursor.getColumnIndex("datetaken");
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = magicalCursor.getLong(durationColumn);
                videoItem.path = magicalCursor.getString(pathColumn);
                videoItem.title = magicalCursor.getString(titleColumn);
                videoItem.dateTaken = magicalCursor.getLong(dateTakenColumn);
                if (new File(videoItem.path).exists()) {
                    if (!videoItem.path.contains(".Crop")) {
                        this.magicalList.add(videoItem);
                    }
                }
            } while (magicalCursor.moveToNext());
        }
        if (magicalCursor != null) {
            magicalCursor.close();
        }
        if (this.magicalList.size() > 0) {
            this.magicalNoData.setVisibility(View.GONE);
            this.magicalRecycler.setVisibility(View.VISIBLE);
            this.magicalAdapter = new MagicalVideoAdapter(this.activity, this.magicalList);
            this.magicalRecycler.setAdapter(this.magicalAdapter);
        } else {
            this.magicalRecycler.setVisibility(View.GONE);
            this.magicalNoData.setVisibility(View.VISIBLE);
        }
        this.lyricalList = new ArrayList();
        // lyricalVideoPath is used exactly as stored, with no "/" added, inside the same '%...%'
        // pattern.
        Cursor lyricalCursor = this.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, CommonUtils.appendTwo(CommonUtils.newBuilder("_data like '%"), AdManager.lyricalVideoPath, "%'"), null, "datetaken DESC");
        if (lyricalCursor != null && lyricalCursor.moveToFirst()) {
            int durationColumn = lyricalCursor.getColumnIndex("duration");
            int pathColumn = lyricalCursor.getColumnIndex("_data");
            int titleColumn = lyricalCursor.getColumnIndex("title");
            int dateTakenColumn = lyricalCursor.getColumnIndex("datetaken");
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = lyricalCursor.getLong(durationColumn);
                videoItem.path = lyricalCursor.getString(pathColumn);
                videoItem.title = lyricalCursor.getString(titleColumn);
                videoItem.dateTaken = lyricalCursor.getLong(dateTakenColumn);
                if (new File(videoItem.path).exists()) {
                    if (!videoItem.path.contains(".Crop")) {
                        this.lyricalList.add(videoItem);
                    }
                }
            } while (lyricalCursor.moveToNext());
        }
        if (lyricalCursor != null) {
            lyricalCursor.close();
        }
        if (this.lyricalList.size() > 0) {
            this.lyricalNoData.setVisibility(View.GONE);
            this.lyricalRecycler.setVisibility(View.VISIBLE);
            // Passes this rather than the activity field. Both refer to the same object here.
            this.lyricalAdapter = new VideoAlbumAdapter(this, this.lyricalList);
            this.lyricalRecycler.setAdapter(this.lyricalAdapter);
        } else {
            this.lyricalRecycler.setVisibility(View.GONE);
            this.lyricalNoData.setVisibility(View.VISIBLE);
        }
        // The trailing "/" is harmless to File. The same string is reused on every edited-tab
        // click.
        folderPath = MainMagicFragmnet.faceVideoFolder + "/";
        loadEditedVideos(folderPath);
        // The screen opens on the first tab only.
        onClick(booTxt);

    }

    // Tab click handler bound from the layout
    public void onClick(View view) {
        // Switches tabs. The clicked tab's indicator becomes visible and every other indicator
        // becomes invisible. Only the clicked tab's recycler or no-data panel is shown. The
        // adapter is rebuilt from the list loaded in onCreate (the edited tab re-reads its folder
        // first), so files saved after onCreate do not appear until the screen is recreated.
        switch (view.getId()) {
            // Boo tab. First it hides all other indicators and recyclers and the grid and particle
            // empty panels. Then the branch on booList size hides the remaining three panels, so
            // no other tab's panel can stay visible.
            case R.id.txtBooo:
                this.magicalIndicator.setVisibility(View.INVISIBLE);
                this.lyricalIndicator.setVisibility(View.INVISIBLE);
                this.editedIndicator.setVisibility(View.INVISIBLE);
                this.booIndicator.setVisibility(View.VISIBLE);
                this.gridIndicator.setVisibility(View.INVISIBLE);
                particalIndicator.setVisibility(View.INVISIBLE);
                this.booRecycler.setVisibility(View.VISIBLE);
                this.magicalRecycler.setVisibility(View.GONE);
                this.lyricalRecycler.setVisibility(View.GONE);
                this.editedRecycler.setVisibility(View.GONE);
                this.gridRecycler.setVisibility(View.GONE);
                particalRecycler.setVisibility(View.GONE);
                gridNoData.setVisibility(View.GONE);
                particalNoData.setVisibility(View.GONE);
                if (this.booList.size() > 0) {
                    this.booNoData.setVisibility(View.GONE);
                    this.booRecycler.setVisibility(View.VISIBLE);
                    this.magicalNoData.setVisibility(View.GONE);
                    this.lyricalNoData.setVisibility(View.GONE);
                    this.editedNoData.setVisibility(View.GONE);
                    // A new adapter is built on every click from the same booList. Each tab switch
                    // therefore rebinds the grid from its first item.
                    this.booAdapter = new BooVideoAdapter(this.activity, this.booList);
                    this.booRecycler.setAdapter(this.booAdapter);
                    return;
                }
                this.booRecycler.setVisibility(View.GONE);
                this.booNoData.setVisibility(View.VISIBLE);
                this.magicalNoData.setVisibility(View.GONE);
                this.editedNoData.setVisibility(View.GONE);
                this.lyricalNoData.setVisibility(View.GONE);
                return;
            // Edited tab. It hides everything else before rereading the folder, so the check below
            // runs against the disk contents at click time.
            case R.id.txtEdited:
                this.magicalIndicator.setVisibility(View.INVISIBLE);
                this.lyricalIndicator.setVisibility(View.INVISIBLE);
                this.editedIndicator.setVisibility(View.VISIBLE);
                this.booIndicator.setVisibility(View.INVISIBLE);


                particalIndicator.setVisibility(View.INVISIBLE);
                gridIndicator.setVisibility(View.INVISIBLE);
                this.lyricalRecycler.setVisibility(View.GONE);
                this.magicalRecycler.setVisibility(View.GONE);
                this.editedRecycler.setVisibility(View.VISIBLE);
                this.booRecycler.setVisibility(View.GONE);
                particalRecycler.setVisibility(View.GONE);
                gridRecycler.setVisibility(View.GONE);
                // The edited recycler gets its adapter only here, on each click of its tab, from
                // editedList read again from the folder, so a video deleted in the tab stays gone.
                particalNoData.setVisibility(View.GONE);
                gridNoData.setVisibility(View.GONE);
                // This must run before the size check. Otherwise the empty-or-not decision would
                // use the list from onCreate or from an earlier click.
                loadEditedVideos(folderPath);
                if (this.editedList.size() > 0) {
                    this.editedNoData.setVisibility(View.GONE);
                    this.editedRecycler.setVisibility(View.VISIBLE);
                    this.magicalNoData.setVisibility(View.GONE);
                    this.lyricalNoData.setVisibility(View.GONE);
                    this.booNoData.setVisibility(View.GONE);
                    particalNoData.setVisibility(View.GONE);
                    this.gridNoData.setVisibility(View.GONE);
                    // EditedVideoAdapter receives the freshly filled editedList of path Strings,
                    // in reverse path order.
                    this.editedAdapter = new EditedVideoAdapter(this.activity, this.editedList);
                    this.editedRecycler.setAdapter(this.editedAdapter);
                    return;
                }
                this.editedRecycler.setVisibility(View.GONE);
                this.editedNoData.setVisibility(View.VISIBLE);
                this.lyricalNoData.setVisibility(View.GONE);
                this.magicalNoData.setVisibility(View.GONE);
                this.booNoData.setVisibility(View.GONE);
                return;
            // Lyrical tab. Same pattern as the boo tab: it hides the others, then chooses between
            // the lyrical recycler and its empty panel based on lyricalList from onCreate.
            case R.id.txtLyrical:
                this.magicalIndicator.setVisibility(View.INVISIBLE);
                this.lyricalIndicator.setVisibility(View.VISIBLE);
                this.editedIndicator.setVisibility(View.INVISIBLE);
                this.booIndicator.setVisibility(View.INVISIBLE);
                gridIndicator.setVisibility(View.INVISIBLE);
                particalIndicator.setVisibility(View.INVISIBLE);
                this.magicalRecycler.setVisibility(View.GONE);
                this.editedRecycler.setVisibility(View.GONE);
                this.lyricalRecycler.setVisibility(View.VISIBLE);
                this.booRecycler.setVisibility(View.GONE);
                gridRecycler.setVisibility(View.GONE);
                particalRecycler.setVisibility(View.GONE);
                gridNoData.setVisibility(View.GONE);
                particalNoData.setVisibility(View.GONE);
                if (this.lyricalList.size() > 0) {
                    this.lyricalNoData.setVisibility(View.GONE);
                    this.lyricalRecycler.setVisibility(View.VISIBLE);
                    this.magicalNoData.setVisibility(View.GONE);
                    this.editedNoData.setVisibility(View.GONE);
                    this.booNoData.setVisibility(View.GONE);
                    this.lyricalAdapter = new VideoAlbumAdapter(this.activity, this.lyricalList);
                    this.lyricalRecycler.setAdapter(this.lyricalAdapter);
                    return;
                }
                this.lyricalRecycler.setVisibility(View.GONE);
                this.lyricalNoData.setVisibility(View.VISIBLE);
                this.editedNoData.setVisibility(View.GONE);
                this.magicalNoData.setVisibility(View.GONE);
                this.booNoData.setVisibility(View.GONE);
                return;
            // Magical tab. It shows magicalRecycler with a new MagicalVideoAdapter when
            // magicalList has items, and otherwise shows magicalNoData.
            case R.id.txtMagical:
                this.magicalIndicator.setVisibility(View.VISIBLE);
                this.lyricalIndicator.setVisibility(View.INVISIBLE);
                this.editedIndicator.setVisibility(View.INVISIBLE);
                this.booIndicator.setVisibility(View.INVISIBLE);
                gridIndicator.setVisibility(View.INVISIBLE);
                particalIndicator.setVisibility(View.INVISIBLE);

                this.magicalRecycler.setVisibility(View.VISIBLE);
                this.lyricalRecycler.setVisibility(View.GONE);
                this.editedRecycler.setVisibility(View.GONE);
                this.booRecycler.setVisibility(View.GONE);
                gridRecycler.setVisibility(View.GONE);
                particalRecycler.setVisibility(View.GONE);
                gridNoData.setVisibility(View.GONE);
                particalNoData.setVisibility(View.GONE);
                if (this.magicalList.size() > 0) {
                    this.magicalNoData.setVisibility(View.GONE);
                    this.magicalRecycler.setVisibility(View.VISIBLE);
                    this.lyricalNoData.setVisibility(View.GONE);
                    this.editedNoData.setVisibility(View.GONE);
                    this.booNoData.setVisibility(View.GONE);
                    this.magicalAdapter = new MagicalVideoAdapter(this.activity, this.magicalList);
                    this.magicalRecycler.setAdapter(this.magicalAdapter);
                    return;
                }
                this.magicalRecycler.setVisibility(View.GONE);
                this.magicalNoData.setVisibility(View.VISIBLE);
                this.editedNoData.setVisibility(View.GONE);
                this.lyricalNoData.setVisibility(View.GONE);
                this.booNoData.setVisibility(View.GONE);
                return;
            // Grid tab. Unlike the other tabs, it replaces the adapter only when one already
            // exists. onCreate creates gridAdapter whenever gridList is non-empty, and gridList
            // only grows there, so the non-empty branch always finds an adapter.
            case R.id.txtgrid:
                this.magicalIndicator.setVisibility(View.INVISIBLE);
                this.lyricalIndicator.setVisibility(View.INVISIBLE);
                this.editedIndicator.setVisibility(View.INVISIBLE);
                this.booIndicator.setVisibility(View.INVISIBLE);
                this.gridIndicator.setVisibility(View.VISIBLE);
                particalIndicator.setVisibility(View.INVISIBLE);
                this.magicalRecycler.setVisibility(View.GONE);
                this.lyricalRecycler.setVisibility(View.GONE);
                this.editedRecycler.setVisibility(View.GONE);
                this.booRecycler.setVisibility(View.GONE);
                gridRecycler.setVisibility(View.VISIBLE);
                particalRecycler.setVisibility(View.GONE);
                magicalNoData.setVisibility(View.GONE);
                if (this.gridList.size() > 0) {
                    // Debug log under the tag "Clickcheck": "innn" when the grid list has items,
                    // "outt" when it is empty.
                    Log.d("Clickcheck", "innn");
                    this.gridNoData.setVisibility(View.GONE);
                    this.gridRecycler.setVisibility(View.VISIBLE);
                    this.lyricalNoData.setVisibility(View.GONE);
                    this.editedNoData.setVisibility(View.GONE);
                    this.booNoData.setVisibility(View.GONE);
                    gridNoData.setVisibility(View.GONE);
                    magicalNoData.setVisibility(View.GONE);
                    particalNoData.setVisibility(View.GONE);

                    if (this.gridAdapter != null) {
                        this.gridAdapter = new GridVideoAdapter(this.activity, this.gridList);
                        this.gridRecycler.setAdapter(this.gridAdapter);
                        return;
                    }
                    return;
                }
                Log.d("Clickcheck", "outt");
                this.gridRecycler.setVisibility(View.GONE);
                this.gridNoData.setVisibility(View.VISIBLE);
                this.editedNoData.setVisibility(View.GONE);
                this.lyricalNoData.setVisibility(View.GONE);
                this.booNoData.setVisibility(View.GONE);
                this.particalNoData.setVisibility(View.GONE);
                return;
            // Particle tab. It mirrors the grid tab's hiding pattern, but always builds a new
            // ParticalVideoAdapter when particalList has items.
            case R.id.txtpartical:
                this.magicalIndicator.setVisibility(View.INVISIBLE);
                this.lyricalIndicator.setVisibility(View.INVISIBLE);
                this.editedIndicator.setVisibility(View.INVISIBLE);
                this.booIndicator.setVisibility(View.INVISIBLE);
                gridIndicator.setVisibility(View.INVISIBLE);
                particalIndicator.setVisibility(View.VISIBLE);
                this.magicalRecycler.setVisibility(View.GONE);
                this.lyricalRecycler.setVisibility(View.GONE);
                this.editedRecycler.setVisibility(View.GONE);
                this.booRecycler.setVisibility(View.GONE);
                gridRecycler.setVisibility(View.GONE);
                particalRecycler.setVisibility(View.VISIBLE);
                magicalNoData.setVisibility(View.GONE);
                gridNoData.setVisibility(View.GONE);
                if (this.particalList.size() > 0) {
                    this.particalNoData.setVisibility(View.GONE);
                    this.particalRecycler.setVisibility(View.VISIBLE);
                    this.lyricalNoData.setVisibility(View.GONE);
                    this.editedNoData.setVisibility(View.GONE);
                    this.booNoData.setVisibility(View.GONE);
                    magicalNoData.setVisibility(View.GONE);
                    particalNoData.setVisibility(View.GONE);
                    gridNoData.setVisibility(View.GONE);
                    this.particalAdapter = new ParticalVideoAdapter(this.activity, this.particalList);
                    this.particalRecycler.setAdapter(this.particalAdapter);
                    return;
                }
                this.particalRecycler.setVisibility(View.GONE);
                this.particalNoData.setVisibility(View.VISIBLE);
                this.editedNoData.setVisibility(View.GONE);
                this.lyricalNoData.setVisibility(View.GONE);
                this.booNoData.setVisibility(View.GONE);
                return;
            // Clicks from any other view id change nothing.
            default:
        }
    }

    /**
     * Reapplies the immersive flags on every resume, so the navigation bar is hidden again
     * whenever the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // IMMERSIVE_STICKY with HIDE_NAVIGATION lets a swipe reveal the bars briefly, and they
            // hide again on their own. Any exception is printed and the screen keeps running.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
