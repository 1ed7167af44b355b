/*
 * Shows theme categories in a horizontal list and trending themes in a two-column grid with ad
 * rows. onCreate builds the lists and folders and calls loadCategories; its response fills the
 * category list, then loadTrending runs LoadTrendingTask, which fetches themes off the main thread
 * into AppData.themeList and hands them to a new TrendingAdapter. Both loads mark ids as new in
 * shared AppConstants2 lists when an item's date lies within three days after the date saved in
 * preferences. A theme tap fills the application object and opens a preview; a category tap sets
 * shared folder and URL fields and opens a theme screen.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ads.AppConstants2;
import com.ads.AppData;
import com.ads.CommonUtils;
import com.ads.BaseActivity;
import com.ads.GridSpacingDecoration;
import com.ads.HttpRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ads.Priority;
import com.ads.ResponseError;
import com.ads.ResponseListener;
import com.ads.SongItem;
import com.ads.AdsHelper;
import com.base.common.PrefsHelper;
import com.base.common.JsonHelper;
import com.base.common.ThemeItem;
import com.base.common.CategoryResponse;
import com.base.common.ThemeResponse;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMagicalActivity extends BaseActivity {
    /**
     * Built once when the class loads, by appending "1" to the trending base URL; the category
     * response passes it to loadTrending.
     */
    public static String trendingUrl = EditMagicalMainActivity.GetTrendingUrl() + "1";
    /**
     * Set on each category tap to the trending base URL plus that category's id, just before the
     * theme screen starts.
     */
    public static String themeUrl;
    public static String selectedName;
    public RecyclerView categoryList;
    public RecyclerView trendingList;
    public TrendingAdapter trendingAdapter;
    public ImageView backButton;
    /**
     * Index of the last tapped category; each tap stores it and rebinds the whole category list.
     */
    public int selectedPosition = 0;
    public Activity activity;
    public static String videoDir;

    /**
     * The category adapter is set and the trending load started only inside the response callback,
     * so trending themes are fetched only after the categories parse. Any exception in the
     * callback is printed and ends it, leaving both lists without adapters; a network error is
     * only logged.
     */
    public void loadCategories() {
        String category = EditMagicalMainActivity.GetCategoryUrl();

        try {
            HttpRequest.RequestBuilder req1 = new HttpRequest.RequestBuilder<>(category);
            req1.tag = "test";
            req1.priority = Priority.LOW;
            new HttpRequest<>(req1).getAsJSONObject(new ResponseListener() {
                @Override
                public void onError(ResponseError error) {
                    Log.e("AndroidNetworking", error.errorDetail);
                }

                @Override
                public void onResponse(JSONObject responseData) {
                    try {
                        CategoryResponse categories = new Gson().fromJson(responseData.toString(), CategoryResponse.class);
                        List<SongItem> arr = categories.getData();

                        // The saved date is formatted and parsed back with the shared format, so
                        // the window starts at the precision that format keeps. Parsing with a
                        // ParsePosition returns null instead of throwing, and a null date makes
                        // setTime below throw, which the outer catch absorbs.
                        String todayDate2 = AppConstants2.dateFormat.format(PrefsHelper.getSavedDate(activity));

                        ParsePosition pos = new ParsePosition(0);
                        Date todayDate = AppConstants2.dateFormat.parse(todayDate2, pos);

                        // Items dated within three days of the saved date are marked as new
                        Calendar c = Calendar.getInstance();
                        c.setTime(todayDate);
                        c.add(Calendar.DATE, 3);
                        Date d = new Date(c.getTimeInMillis());

                        // End of the window, round-tripped through the same format; a saved day D
                        // gives the window D to D+3.
                        Date todayDate3 = AppConstants2.dateFormat.parse(AppConstants2.dateFormat.format(d));

                        // The list is emptied and then replaced by the ids saved in preferences,
                        // so ids found below are added to that saved list.
                        AppConstants2.newCategoryIds.clear();
                        AppConstants2.newCategoryIds = PrefsHelper.getSavedIds(activity);
                        Log.e("CheckMoment:Save", "" + AppConstants2.newCategoryIds.size());

                        // Items with an empty date string are skipped. A non-empty date that fails
                        // to parse throws ParseException, which stops the loop and also skips
                        // setting the adapter and loading trending.
                        for (int i = 0; i < arr.size(); i++) {
                            SongItem categoryModel = arr.get(i);
                            if (!categoryModel.getDate().equals("")) {
                                String itemDate = categoryModel.getDate();
                                Date inputDate = AppConstants2.dateFormat.parse(itemDate);
                                // Both ends are inclusive: an item dated exactly on D or exactly
                                // on D+3 is marked new.
                                if (inputDate.compareTo(todayDate) >= 0 && inputDate.compareTo(todayDate3) <= 0) {
                                    AppConstants2.newCategoryIds.add(categoryModel.getId());
                                }
                            }
                        }


                        CategoryAdapter adapter = new CategoryAdapter(arr);
                        categoryList.setAdapter(adapter);


                        loadTrending(trendingUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With no network only a toast is shown and the grid stays without an adapter. The thread
     * policy of the calling thread is set to permit everything before the task starts; any
     * exception here is swallowed.
     */
    public void loadTrending(String url) {
        try {
            if (EditMagicalMyApplication.isNetworkAvailable(activity)) {
                StrictMode.ThreadPolicy policy = (new StrictMode.ThreadPolicy.Builder()).permitAll().build();
                StrictMode.setThreadPolicy(policy);
                (new LoadTrendingTask(this, url)).execute(new Object[0]);
            } else {
                Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        setContentView(R.layout.activity_edit_magical);
        // activity must be set before loadCategories, because its response callback, the adapters
        // and the task all read it.
        activity = this;

        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llBanner));

        ImageView backImg = (ImageView) findViewById(R.id.gifViews);
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.colorcatbg);
        typedArray.recycle();

        this.categoryList = (RecyclerView) findViewById(R.id.rvCategory);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so categories scroll sideways.
        this.categoryList.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        this.categoryList.setHasFixedSize(true);
        this.categoryList.addItemDecoration(new GridSpacingDecoration((int) this.getResources().getDimension(R.dimen.item_margin)));
        // The trending grid is configured after this call, but it receives its adapter only in
        // LoadTrendingTask.onPostExecute, after the category response arrives.
        this.loadCategories();

        this.trendingList = (RecyclerView) findViewById(R.id.rvTrending);
        this.trendingList.setLayoutManager(new GridLayoutManager(activity, 2));
        this.trendingList.setHasFixedSize(true);
        trendingList.addItemDecoration(new GridSpacingDecoration((int) this.getResources().getDimension(R.dimen.item_margin_list)));

        // Creates the app folder and the magical-video folder when they are missing; mkdirs also
        // creates parents and its result is not checked.
        File direct = new File(AppConstants2.appDirectory.getAbsolutePath().toString());
        if (!direct.exists()) {
            direct.mkdirs();
        }

        videoDir = AppConstants2.magicalVideoDir.getAbsolutePath().toString();
        File direct2 = new File(videoDir);
        if (!direct2.exists()) {
            direct2.mkdirs();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditMagicalActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid of themes with ad rows mixed in. Ad rows are counted on top of the items, and each theme
     * row reads the item its position stands for once the ad rows before it are left out.
     */
    public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The most recent non-zero position passed to getItemViewType; only that method reads it.
         */
        public int lastPosition = 0;

        public List<ThemeItem> items;
        public EditMagicalMyApplication app;
        public String downloadDir;
        public int selectedPosition;
        /**
         * Themes per ad block. With 6, ads sit where position % 7 == 6, at 6, 13, 20, and so on.
         * Example with 12 themes: getItemCount gives 12 + 2 = 14 rows, ads at 6 and 13, theme
         * position 12 reads item 12 - 1 = 11.
         */
        public int adInterval = 6;
        /**
         * Starts at -1 and advances on each theme bind, wrapping from 3 back to 0; it is only
         * written in this class.
         */
        public int adCounter = -1;

        public TrendingAdapter(List<ThemeItem> items) {
            this.items = items;
            this.app = EditMagicalMyApplication.instance;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != 0) {
                View adView = CommonUtils.inflateLayout(parent, R.layout.card_native_express_ad_container, parent, false);
                return new AdViewHolder(adView);
            } else {
                View itemView = CommonUtils.inflateLayout(parent, R.layout.item_list, parent, false);
                return new TrendingViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (this.getItemViewType(position) == 0) {
                TrendingViewHolder viewHolder = (TrendingViewHolder) holder;
                // Drops one index for each ad before this position: position 7 gives 7 - 1 = 6,
                // position 14 gives 14 - 2 = 12.
                final ThemeItem item = this.items.get(position - position / (adInterval + 1));
                int itemid = item.getId().intValue();
                boolean usedArch = false;
                // Linear scan of the shared new-theme ids; the badge shows only when this theme's
                // id is among them.
                Iterator iter = AppConstants2.newThemeIds.iterator();

                while (iter.hasNext()) {
                    int savedId = (Integer) iter.next();
                    if (savedId == itemid) {
                        usedArch = true;
                        break;
                    }
                }

                if (usedArch) {
                    viewHolder.newBadge.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.newBadge.setVisibility(View.GONE);
                }

                viewHolder.nameText.setText(item.getName());

                ((RequestBuilder) Glide.with(activity).load(item.getThumbUrl()).placeholder(R.drawable.defaultbg)).into(viewHolder.thumb);

                if (adCounter >= 3) {
                    adCounter = 0;
                } else {
                    adCounter++;
                }

                // Read on every bind because a category click replaces categoryZipDir. The folder is
                // created here if absent.
                downloadDir = AppConstants2.categoryZipDir.getAbsolutePath().toString();
                File f = new File(downloadDir);
                if (!f.exists()) {
                    f.mkdirs();
                }

                // The listener captures this bind's item and position, so a recycled row gets a
                // fresh listener on each bind.
                viewHolder.thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the theme id, not the row position; removeItem compares it with
                        // the ids in newThemeIds.
                        TrendingAdapter.this.removeItem(item.getId());
                        AppConstants2.themeIndex = 0;
                        AppConstants2.templateType = 0;
                        // This is the adapter position, which counts ad rows, not the index into
                        // items.
                        TrendingAdapter.this.selectedPosition = position;
                        // downloadDir holds the value from the latest bind of any row, which
                        // reflects categoryZipDir at that bind time.
                        EditMagicalMyApplication.defaultValue = TrendingAdapter.this.downloadDir;
                        // The category name set by the last category tap becomes the temp path.
                        TrendingAdapter.this.app.setTempPath(AppConstants2.selectedCategory);
                        TrendingAdapter.this.app.setAlbumName(item.getAlbumName());
                        TrendingAdapter.this.app.setVideoPath(item.getVideoPath());
                        TrendingAdapter.this.app.setMediaType(Integer.valueOf(item.getMediaType().intValue()));
                        TrendingAdapter.this.app.setOffsetX(item.getOffsetX().intValue());
                        TrendingAdapter.this.app.setOffsetY(item.getOffsetY().intValue());
                        TrendingAdapter.this.app.setCurrentFolder(item.getName());
                        EditMagicalActivity.this.startActivity(new Intent(activity, EditMagicalPreviewActivity.class));
                    }
                });

            } else {
                AdViewHolder viewHolder = (AdViewHolder) holder;
                // Every bind of an ad row asks for a new native ad in its container.
                AdsHelper.loadNativeAd(activity, viewHolder.adContainer);
            }
        }

        /**
         * Removes only the first matching id. On a match it saves today's date and the remaining
         * ids, then rebinds every row so the badges refresh; when the id is absent nothing is
         * saved or redrawn.
         */
        public void removeItem(int position) {
            try {
                for (int i = 0; i < AppConstants2.newThemeIds.size(); i++) {
                    if (AppConstants2.newThemeIds.get(i) == position) {
                        AppConstants2.newThemeIds.remove(i);

                        // Today, truncated to the shared format. Saved as the new window start, it
                        // means the next load marks items dated today through three days later.
                        Date todayDate = AppConstants2.dateFormat.parse(AppConstants2.dateFormat.format(Calendar.getInstance().getTime()));
                        PrefsHelper.saveDate(activity, todayDate);
                        PrefsHelper.saveIds(activity, AppConstants2.newThemeIds);
                        AppConstants2.newThemeIds = AppConstants2.newThemeIds;
                        int size = this.getItemCount();
                        this.notifyItemRangeChanged(0, size);
                        break;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return items.size() + items.size() / adInterval;
        }



        public class TrendingViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumb;
            public TextView nameText;
            public TextView newBadge;

            public TrendingViewHolder(View itemView) {
                super(itemView);
                thumb = (ImageView) itemView.findViewById(R.id.imgThumb);
                nameText = (TextView) itemView.findViewById(R.id.txtName);
                newBadge = (TextView) itemView.findViewById(R.id.txtNew);
            }
        }

        /**
         * Ids are row positions, ad rows included.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        // After the first item, every (adInterval + 1)th position shows an ad
        @Override
        public int getItemViewType(int position) {
            // Position 0 is always a theme row.
            if (position == 0) {
                return 0;
            }

            lastPosition = position;

            if ((lastPosition % (adInterval + 1)) == adInterval) {
                return 1;
            }

            return 0;

        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout adContainer;

            public AdViewHolder(View itemView) {
                super(itemView);
                adContainer = itemView.findViewById(R.id.llAdview);
            }
        }
    }

    /**
     * The constructor shows the progress dialog on the calling thread; doInBackground fetches and
     * parses off the main thread, and onPostExecute, back on the main thread, builds the grid and
     * dismisses the dialog.
     */
    public class LoadTrendingTask extends AsyncTask {

        public String url;

        public LoadTrendingTask(EditMagicalActivity activity, String checkUrl) {
            url = checkUrl;
            AppConstants2.showProgress(activity);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {

            try {
                // Blocking fetch; it runs here because doInBackground is off the main thread.
                JSONObject responseData = new JsonHelper().getJsonFromUrl(url);

                // Each fetch replaces the shared lists with new empty ones before parsing, so the
                // following clear calls act on already empty lists.
                AppData.imageList = new ArrayList();
                AppData.pathList = new ArrayList();
                AppData.nameList = new ArrayList();
                AppData.uriList = new ArrayList();
                AppData.fileList = new ArrayList();
                AppData.imageList.clear();
                AppData.pathList.clear();
                AppData.nameList.clear();
                AppData.uriList.clear();
                AppData.fileList.clear();

                if (responseData != null) {
                    // The returned array is not used; the call throws JSONException when "data" is
                    // missing or not an array, which skips all parsing below.
                    responseData.getJSONArray("data");

                    ThemeResponse categories = new Gson().fromJson(responseData.toString(), ThemeResponse.class);
                    // When responseData is null, this line is not reached, themeList keeps its
                    // previous value and onPostExecute still builds the grid from it.
                    AppData.themeList = categories.getData();

                    // Same three-day window as loadCategories, but filling newThemeIds, which the
                    // theme rows read for their badges.
                    String todayDate2 = AppConstants2.dateFormat.format(PrefsHelper.getSavedDate(activity));

                    ParsePosition pos = new ParsePosition(0);
                    Date todayDate = AppConstants2.dateFormat.parse(todayDate2, pos);

                    Calendar c = Calendar.getInstance();
                    c.setTime(todayDate);
                    c.add(Calendar.DATE, 3);

                    Date d = new Date(c.getTimeInMillis());

                    Date todayDate3 = AppConstants2.dateFormat.parse(AppConstants2.dateFormat.format(d));

                    AppConstants2.newThemeIds.clear();
                    AppConstants2.newThemeIds = PrefsHelper.getSavedIds(activity);
                    Log.e("CheckMoment:Save", "" + AppConstants2.newThemeIds.size());

                    for (int i = 0; i < AppData.themeList.size(); i++) {
                        ThemeItem categoryModel = AppData.themeList.get(i);
                        // A ParseException on an item date ends the loop; ids added before it stay
                        // in the list.
                        if (!categoryModel.getDate().equals("")) {
                            String itemDate = categoryModel.getDate();
                            Date inputDate = AppConstants2.dateFormat.parse(itemDate);
                            if (inputDate.compareTo(todayDate) >= 0 && inputDate.compareTo(todayDate3) <= 0) {
                                AppConstants2.newThemeIds.add(categoryModel.getId());
                            }
                        }
                    }


                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                AppConstants2.dismissProgress();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                // A new adapter is built on every load, so badges and ad positions start fresh;
                // the dialog is dismissed whether or not this succeeds.
                trendingAdapter = new TrendingAdapter(AppData.themeList);
                trendingList.setAdapter(trendingAdapter);
                AppConstants2.dismissProgress();
            } catch (Exception ex) {
                AppConstants2.dismissProgress();
            }

        }
    }

    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<SongItem> categories;

        public CategoryAdapter(List<SongItem> items) {
            this.categories = items;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.item_cateogry_main, parent, false);
            return new CategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof CategoryViewHolder) {
                final SongItem item = this.categories.get(position);

                final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
                viewHolder.categoryName.setText(item.getName());
                Glide.with(EditMagicalActivity.this).load(item.getImageUrl()).into(viewHolder.categoryImage);
                int prevPosition = selectedPosition;

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped index is stored before the whole list is rebound.
                        EditMagicalActivity.this.selectedPosition = position;
                        CategoryAdapter.this.notifyDataSetChanged();

                        // Later read by theme taps in TrendingAdapter as the temp path.
                        AppConstants2.selectedCategory = item.getName();
                        // Creates Documents/MagiclyParticleVideo/.tempZIP. categoryZipDir points one
                        // level deeper, at the category name, and that last folder is created
                        // later on a TrendingAdapter bind.
                        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
                        File mediaStorageDir = new File(dir, "MagiclyParticleVideo");
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdir();
                            mediaStorageDir.mkdirs();
                        }

                        File direct = new File(mediaStorageDir, ".tempZIP");
                        if (!direct.exists()) {
                            direct.mkdir();
                            direct.mkdirs();
                        }

                        String albumName = item.getName();
                        AppConstants2.categoryZipDir = new File(direct, albumName);
                        EditMagicalActivity.selectedName = item.getName();
                        // Category id appended to the trending base URL, while trendingUrl uses
                        // "1".
                        EditMagicalActivity.themeUrl = EditMagicalMainActivity.GetTrendingUrl() + item.getId();

                        EditMagicalActivity.this.startActivity(new Intent(activity, EditMagicalTheme2Activity.class));
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return this.categories.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView categoryImage;
            public TextView categoryName;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                // The badge views are looked up here but not stored in fields.
                this.categoryImage = (ImageView) itemView.findViewById(R.id.imgCategory);
                this.categoryName = (TextView) itemView.findViewById(R.id.txtCategory);
                ImageView newBadge = (ImageView) itemView.findViewById(R.id.imgSelect);
                TextView txtNew = (TextView) itemView.findViewById(R.id.txtNew);
            }
        }
    }
}
