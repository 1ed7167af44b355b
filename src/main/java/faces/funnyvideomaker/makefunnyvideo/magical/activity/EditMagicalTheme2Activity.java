/*
 * Shows a two-column grid of video themes for one category, with a native ad row after every six
 * themes. onCreate picks the category title and request URL from the Intent's cat_id extra or from
 * static fields on EditMagicalActivity and EditMagicalMainActivity, and ensures the app and
 * category download folders exist. It then calls startLoad, which checks connectivity before
 * loadThemes fetches the JSON. The response replaces the shared AppData.themes list and recomputes
 * AppConstants2.selectedIds, the ids of themes flagged as new, which the adapter reads to show
 * badges. Tapping a theme clears its new mark, copies its settings into the application object and
 * opens the preview screen.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ads.CommonUtils;
import com.base.common.PrefsHelper;
import com.ads.AppData;
import com.ads.HttpRequest;
import com.ads.GridSpacingDecoration;
import com.ads.Priority;
import com.ads.AppConstants2;
import com.ads.ResponseError;
import com.ads.ResponseListener;
import com.base.common.ThemeItem;
import com.base.common.ThemeResponse;
import com.ads.AdsHelper;
import com.bumptech.glide.Glide;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EditMagicalTheme2Activity extends Activity {
    /**
     * Absolute path of the category zip folder, set in onCreate after the folder is created.
     */
    public static String downloadDir;
    public RecyclerView themeList;
    public ThemeAdapter themeAdapter;
    public TextView titleText;
    public ImageView backButton;
    /**
     * Holds this activity for the response callback and the adapter, which use it for preferences
     * and ads.
     */
    public Activity activity;


    public void loadThemes(String url) {
        try {

            // The progress dialog opened here is closed in the error callback and in the catch
            // blocks and success path of the response handler.
            AppConstants2.showProgress(this);
            HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder<>(url);
            // The request is tagged and given low priority before the JSON fetch is queued;
            // results arrive through the listener below.
            builder.tag = "test";
            builder.priority = Priority.LOW;
            new HttpRequest<>(builder).getAsJSONObject(new ResponseListener() {
                @Override
                public void onError(ResponseError error) {

                    Log.e("AndroidNetworking", error.message);
                    AppConstants2.dismissProgress();
                }

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The favorites, recent, downloaded, trending and featured lists are reset
                        // to empty on each response, before parsing.
                        AppData.favorites = new ArrayList<>();
                        AppData.recent = new ArrayList<>();
                        AppData.downloaded = new ArrayList<>();
                        AppData.trending = new ArrayList<>();
                        AppData.featured = new ArrayList<>();
                        AppData.favorites.clear();
                        AppData.recent.clear();
                        AppData.downloaded.clear();
                        AppData.trending.clear();
                        AppData.featured.clear();
                        if (response != null) {
                            // Gson maps the raw JSON into ThemeResponse, and its data list becomes
                            // the full content of AppData.themes.
                            ThemeResponse res = new Gson()
                                    .fromJson(response.toString(), ThemeResponse.class);
                            AppData.themes.clear();
                            AppData.themes = new ArrayList<>();
                            AppData.themes.addAll(res.getData());
                            Log.e("AndroidNetworking", AppData.themes.size() + "");
                            // Themes dated within three days of the saved date are marked as new
                            String nowTime = AppConstants2.dateFormat.format(PrefsHelper.getSavedDate(activity));
                            ParsePosition pos = new ParsePosition(0);
                            // The saved date is formatted and parsed back through dateFormat so
                            // the window start keeps only the fields that format carries; endDate
                            // gets the same treatment after three days are added. With a saved day
                            // D, themes dated D through D+3 inclusive fall in the window, while
                            // one dated D+4 does not.
                            Date strtDate = AppConstants2.dateFormat.parse(nowTime, pos);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(strtDate);
                            cal.add(Calendar.DATE, 3);
                            Date dateTo = new Date(cal.getTimeInMillis());
                            Date endDate = AppConstants2.dateFormat.parse(AppConstants2.dateFormat.format(dateTo));
                            AppConstants2.selectedIds.clear();
                            // Ids already stored in preferences are kept, and ids of themes inside
                            // the window are appended only if not already present.
                            AppConstants2.selectedIds = PrefsHelper.getSavedIds(activity);
                            Log.e("CheckMoment:Save", AppConstants2.selectedIds.size() + "");
                            for (int i = 0; i < AppData.themes.size(); i++) {
                                ThemeItem theme = AppData.themes.get(i);
                                // Themes with an empty date string are never marked.
                                if (!theme.getDate().equals("")) {
                                    String dateStr = theme.getDate();
                                    Date d = AppConstants2.dateFormat.parse(dateStr);
                                    if (!(d.compareTo(strtDate) < 0 || d.compareTo(endDate) > 0)
                                            && !AppConstants2.selectedIds.contains(theme.getId())) {
                                        AppConstants2.selectedIds.add(theme.getId());
                                    }
                                }
                            }

                            try {

                                // The adapter is detached and replaced with one over the new theme
                                // list, so row counts and ad positions are recomputed from
                                // scratch.
                                themeList.setAdapter(null);
                                themeAdapter = new ThemeAdapter(AppData.themes);
                                themeList.setAdapter(themeAdapter);
                                AppConstants2.dismissProgress();

                            } catch (Exception e) {
                                AppConstants2.dismissProgress();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppConstants2.dismissProgress();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppConstants2.dismissProgress();
        }
    }

    public void startLoad(String url) {
        try {
            if (EditMagicalMyApplication.isNetworkAvailable(getApplicationContext())) {
                // permitAll lifts StrictMode's thread checks, so disk or network work on the main
                // thread is not flagged; exceptions from the whole method are swallowed.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy
                        .Builder().permitAll().build());
                loadThemes(url);
            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, no layout limits and the short-edges cutout mode: the same setup as the select-photos screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.theme_edit_activity);
        activity = this;

        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llBanner));

        backButton = (ImageView) findViewById(R.id.imgBack);
        themeList = (RecyclerView) findViewById(R.id.rvCatWise);
        themeList.setLayoutManager(new GridLayoutManager(this, 2));
        themeList.setHasFixedSize(true);

        themeList.addItemDecoration(
                new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list))
        );
        titleText = (TextView) findViewById(R.id.txtCatName);
        // MainMagicFragmnet's category tap hands its mbit category in the Intent instead of the statics.
        if (getIntent().hasExtra("cat_id")) {
            // The extras overwrite the static name and URL, the URL being the category endpoint
            // with cat_id appended.
            EditMagicalActivity.selectedName = getIntent().getStringExtra("name");
            EditMagicalActivity.themeUrl = EditMagicalMainActivity.MVSubGetCategoryUrl() + getIntent().getStringExtra("cat_id");
        }
        // The title prefers EditMagicalActivity.selectedName and falls back to
        // EditMagicalMainActivity.localName; with both null it stays as set in the layout.
        if (EditMagicalActivity.selectedName != null) {
            if (EditMagicalActivity.selectedName.equals("Partically")) {

            } else if (EditMagicalActivity.selectedName.equals("TikTik")) {

            }
            titleText.setText(EditMagicalActivity.selectedName);
        } else if (EditMagicalMainActivity.localName != null) {
            if (EditMagicalMainActivity.localName.equals("Partically")) {

            } else if (EditMagicalMainActivity.localName.equals("TikTik")) {

            }
            titleText.setText(EditMagicalMainActivity.localName);
        }
        ImageView catImage = (ImageView) findViewById(R.id.ivCat);

        // Creates the app directory and the category zip folder when absent, before any theme can
        // be opened.
        File tmp = new File(AppConstants2.appDirectory.getAbsolutePath().toString());
        if (!tmp.exists()) {
            tmp.mkdirs();
        }

        downloadDir = AppConstants2.categoryZipDir.getAbsolutePath().toString();
        File downloadRoot = new File(downloadDir);
        if (!downloadRoot.exists()) {
            downloadRoot.mkdirs();
        }
        // The request URL is themeUrl when set, otherwise localPath; with both null no request is
        // made and the grid stays empty.
        String url = EditMagicalActivity.themeUrl;
        if (url != null) {
            startLoad(url);

        } else {
            url = EditMagicalMainActivity.localPath;
            if (url != null){
                startLoad(url);

            }
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditMagicalTheme2Activity.this.finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each resume asks AdsHelper to schedule another interstitial attempt.
        AdsHelper.scheduleInterstitialRetry(this);
    }

    public class ThemeAdapter extends RecyclerView.Adapter {

        /**
         * adCounter starts at -1 and cycles 0 to 3 on each bind of a theme row; currentPosition
         * records the last nonzero position passed to getItemViewType.
         */
        public int adCounter = -1, currentPosition = 0;
        public List<ThemeItem> items;
        public String folderPath;
        /**
         * adPeriod is the number of theme rows between ad rows; selectedPosition is the adapter
         * position last tapped.
         */
        public int selectedPosition, adPeriod = 6;
        public EditMagicalMyApplication app;

        public ThemeAdapter(List<ThemeItem> items) {
            this.items = items;
            this.app = EditMagicalMyApplication.instance;
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout adContainer;

            public AdViewHolder(View v) {
                super(v);
                this.adContainer = (LinearLayout) v.findViewById(R.id.llAdview);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumb;
            public TextView nameText;
            public TextView newBadge;

            public ItemViewHolder(View v) {
                super(v);
                this.thumb = (ImageView) v.findViewById(R.id.imgThumb);
                this.nameText = (TextView) v.findViewById(R.id.txtName);
                this.newBadge = (TextView) v.findViewById(R.id.txtNew);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == 0) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Maps an adapter position to a theme index by subtracting the ad rows before it;
                // with adPeriod 6, position 5 gives index 5, position 6 is an ad, and position 7
                // gives 7 - 7/7 = 6.
                final ThemeItem item = items.get(position - position / (adPeriod + 1));
                int id = item.getId();
                boolean found = false;

                // A theme shows the New badge while its id is in selectedIds; the badge is hidden
                // explicitly otherwise because holders are reused.
                for (Integer i : AppConstants2.selectedIds) {
                    if (i == id) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    itemViewHolder.newBadge.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.newBadge.setVisibility(View.GONE);
                }
                itemViewHolder.nameText.setText(item.getName());

                Glide.with(EditMagicalTheme2Activity.this).load(item.getThumbUrl())
                        .placeholder(R.drawable.defaultbg).into(itemViewHolder.thumb);

                if (adCounter >= 3) {
                    adCounter = 0;
                } else {
                    adCounter += 1;
                }

                // The zip folder path is stored on the adapter so the click handler can hand it to
                // the application as defaultValue.
                this.folderPath = AppConstants2.categoryZipDir.getAbsolutePath().toString();
                File cropDir = new File(this.folderPath);
                if (!cropDir.exists()) {
                    cropDir.mkdirs();
                }

                itemViewHolder.thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening a theme first drops its id from the new list, so its badge
                        // disappears on the next bind.
                        removeFromSelected(item.getId());
                        AppConstants2.selectedIndex = 0;
                        // templateType is 1 when this screen was opened with a cat_id extra and 0
                        // otherwise.
                        AppConstants2.templateType = getIntent().hasExtra("cat_id") ? 1 : 0;
                        selectedPosition = position;
                        EditMagicalMyApplication.defaultValue = folderPath;
                        app.setTempPath(AppConstants2.selectedCategory);
                        app.setAlbumName(item.getAlbumName());
                        app.setVideoPath(item.getVideoPath());
                        // The theme's media type string is parsed as the number of images the
                        // select-photos screen requires; a non-numeric value throws
                        // NumberFormatException here.
                        app.setMediaType(Integer.valueOf(item.getMediaType()));
                        app.setOffsetX(item.getOffsetX());
                        app.setOffsetY(item.getOffsetY());
                        app.setCurrentFolder(item.getName());
                        EditMagicalTheme2Activity.this.startActivity(new Intent(EditMagicalTheme2Activity.this, EditMagicalPreviewActivity.class));
                    }
                });
                return;
            }

            // Any non-theme row loads a native ad into its container on each bind.
            AdsHelper.loadNativeAd(activity, ((AdViewHolder) holder).adContainer);
        }

        // Every (adPeriod + 1)-th position after the first holds a native ad
        @Override
        public int getItemViewType(int position) {
            // Position 0 is always a theme; after it, positions whose remainder by adPeriod + 1
            // equals adPeriod are ads, such as 6, 13 and 20.
            if (position == 0) {
                return 0;
            }
            currentPosition = position;
            if ((currentPosition % (adPeriod + 1)) == adPeriod) {
                return 1;
            }
            return 0;
        }

        /**
         * Removes only the first matching id; on a match it saves today's date, truncated through
         * dateFormat, and the updated id list to preferences, then rebinds every row. That saved
         * date becomes the start of the three-day window in the next loadThemes. An id not in the
         * list changes nothing and saves nothing.
         */
        public void removeFromSelected(int id) {

            try {
                for (int i = 0; i < AppConstants2.selectedIds.size(); i++) {
                    if (AppConstants2.selectedIds.get(i) == id) {
                        AppConstants2.selectedIds.remove(i);
                        PrefsHelper.saveDate(activity, AppConstants2.dateFormat.parse(AppConstants2.dateFormat.format(Calendar.getInstance().getTime())));
                        PrefsHelper.saveIds(activity, AppConstants2.selectedIds);
                        AppConstants2.selectedIds = AppConstants2.selectedIds;
                        notifyItemRangeChanged(0, getItemCount());
                        break;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Any viewType other than 0 inflates the ad container layout; type 0 inflates the
            // theme card.
            if (viewType != 0) {
                return new AdViewHolder(CommonUtils.inflateLayout(parent, R.layout.card_native_express_ad_container, parent, false));
            }
            return new ItemViewHolder(CommonUtils.inflateLayout(parent, R.layout.item_list, parent, false));
        }

        @Override
        public int getItemCount() {
            // One extra row per full group of adPeriod themes: 12 themes give 12 + 2 = 14 rows
            // with ads at positions 6 and 13, and 6 themes give 7 rows ending in an ad.
            return items.size() + items.size() / adPeriod;
        }

        @Override
        public long getItemId(int i) {
            // Ids are simply adapter positions.
            return (long) i;
        }
    }
}
