/*
 * Builds a music-picker screen with two server requests: one loads languages into a two-column
 * grid, and one loads the song categories for the current language, each category becoming a tab
 * with its own SongPickerFragment page. onCreate binds the views, requests the languages, then
 * requests the categories and wires up the search, back, language and menu buttons. Category data
 * sits in the static categories list, which setupPager and setupTabs read by index, so pages, tabs
 * and pageFragments match position for position. Typed search text goes to the fragment at
 * currentPage, which onPageSelected keeps current. A category request that fails while the device
 * is online sets the static needsReload flag, and onResume then loads the categories again.
 */
package faces.funnyvideomaker.makefunnyvideo.tempsolution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.app.common.Category;
import com.ads.CommonUtils;
import com.ads.LoadingDialog2;
import com.ads.SongPickerFragment;
import com.ads.AdsHelper;
import com.app.core.CategoryClickListener;
import com.ads.AdManager;
import com.ads.AppPaths;
import com.ads.GridSpacingDecoration;
import com.ads.HttpRequest;
import com.ads.Priority;
import com.ads.ResponseError;
import com.ads.ResponseListener;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMusic_LanguageCatActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate. It serves as the Context for network checks, toasts, the
     * banner and the grid, including inside callbacks that run after onCreate returns.
     */
    public static Activity activity;
    /**
     * Static and rebuilt on each category response; entry i backs pager page i, tab i and
     * pageFragments entry i.
     */
    public static ArrayList<Category> categories = new ArrayList();
    /**
     * Set only when a category request fails while a network is still reported, and read then
     * cleared in onResume to retry once.
     */
    public static Boolean needsReload = Boolean.valueOf(false);
    public TabLayout tabLayout;
    public TextView categoryText;
    /**
     * Index of the page on screen, starting at 0; onPageSelected updates it and the search
     * listeners use it to choose which fragment filters its songs.
     */
    public int currentPage = 0;
    public GridLayoutManager gridLayoutManager;
    public ImageView languageButton;
    public int lastIndex;
    public ImageView menuButton;
    public LanguageAdapter languageAdapter;
    public RelativeLayout loader;
    public LoadingDialog2 loadingDialog;
    public CategoryPagerAdapter pagerAdapter;
    /**
     * Holds the same fragment objects as pagerAdapter.fragments, in the same order, so search can
     * reach the visible page without asking the adapter.
     */
    public ArrayList<SongPickerFragment> pageFragments = new ArrayList();
    public RecyclerView languageList;
    public TextView title;
    public ImageView backButton;
    public ImageView searchButton;
    public SearchView searchView;
    public ViewPager viewPager;
    /**
     * Filled from the main-category response and shared with the LanguageAdapter built from it.
     */
    public ArrayList<LanguageItem> languages = new ArrayList<>();

    /**
     * Replaces the adapter and fragment list with new ones, so earlier pages are dropped rather
     * than added to. Each SongPickerFragment receives its category index; with three categories,
     * pages 0, 1 and 2 hold fragments built with 0, 1 and 2, titled with the matching category
     * names.
     */
    public void setupPager(ViewPager viewPager) {
        try {
            pageFragments = new ArrayList<>();
            pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < categories.size(); i++) {
                try {
                    Log.d("iiiiiiiiiiiiiiii",String.valueOf(i));
                    SongPickerFragment songPickerFragment = new SongPickerFragment(i);
                    pageFragments.add(songPickerFragment);
                    String categoryName = categories.get(i).name;
                    // The fragment and its title are added to the adapter's two lists together,
                    // keeping getItem(i) and getPageTitle(i) in step.
                    pagerAdapter.fragments.add(songPickerFragment);
                    pagerAdapter.titles.add(categoryName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Setting the adapter is what makes the ViewPager create and show the new pages.
            viewPager.setAdapter(pagerAdapter);
            viewPager.notify();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the SearchView is visible (0 is View.VISIBLE), the first back press only closes search
     * and the screen stays open. Otherwise the dispatcher's default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (searchView != null) {
            if (searchView.getVisibility() == 0) {
                try {
                    setSearchVisible(false);
                    return;
                }catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The language id is the last path segment of the URL, so with spanCount 3 the request goes to
     * mainUrl + "/Get_Category_Magical.php/3". The request is asynchronous: this method returns
     * before the pager exists, and onResponse builds the pages later.
     */
    public void loadCategories() {
        String url = MainMagicFragmnet.mainUrl+"/Get_Category_Magical.php/"+MainMagicFragmnet.spanCount;
        // The caller waiting on request 1111 (DK_VideoMakerActivity) takes the language shown here as "catid".
        setResult(RESULT_OK, new Intent().putExtra("catid", String.valueOf(MainMagicFragmnet.spanCount)));
        Log.e("POS",""+url);
        // The ViewPager and TabLayout are looked up again each time, so a reload from onResume
        // rebinds the same views.
        viewPager = null;
        tabLayout = null;
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        // The categories list is emptied before the request, so a page-change event in the gap
        // finds no entry and its exception is caught.
        categories = CommonUtils.clearAndReturnNew(categories);
        new ArrayList<>();
        try {
            HttpRequest.RequestBuilder oBuilder = new HttpRequest.RequestBuilder<>(url);
            final String TAG = "test";
            oBuilder.tag = TAG;
            oBuilder.priority = Priority.LOW;
            new HttpRequest<>(
                    oBuilder).getAsJSONObject(new ResponseListener() {
                @Override
                public void onError(ResponseError error) {
                    Log.e("AndroidNetworking", error.errorDetail);
                    try {
                        // Online but failed: needsReload is set so the next onResume tries again,
                        // and no toast is shown. Offline: only the toast is shown.
                        if (isNetworkAvailable(activity)) {
                            needsReload = Boolean.valueOf(true);
                            return;
                        }
                        Toast.makeText(activity, "Please check your internet connection ...",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // The loader is hidden as soon as any response arrives, even one without a
                        // "data" key.
                        loader.setVisibility(View.GONE);
                        if (jsonObject.has("data")) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = jsonObject.getJSONArray("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Each item in "data" must have id, name, icon and color_code. A
                            // missing key throws a JSONException that the outer catch swallows, so
                            // the pager and tabs are not rebuilt for that response.
                            categories.clear();
                            categories = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                categories.add(new Category(jsonArray.getJSONObject(i).getInt("id"),
                                        jsonArray.getJSONObject(i).getString("name"), jsonArray.getJSONObject(i).getString("icon")
                                        ,jsonArray.getJSONObject(i).getString("color_code")));
                            }
                            // The order matters: setupPager installs the adapter,
                            // setupWithViewPager creates one tab per page, and only then can
                            // setupTabs fetch tab i and give it its custom view.
                            setupPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                            setupTabs();
                            // With at least one category, the header shows the first category,
                            // matching page 0. With none, it shows placeholder text.
                            if (categories.size() != 0) {
                                categoryText.setText(categories.get(0).name);
                                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_color));
                                return;
                            }
                            categoryText.setText("Empty UpdateModel !");
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is registered right away, before the response arrives, so it already
        // applies when the pages are built.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                try {
                    Log.d("kokokoko1122",String.valueOf(currentPage));
                    // Updating currentPage here routes later search text to the fragment on
                    // screen.
                    currentPage = i;
                    Log.e("POS","onPageSelected: >>"+currentPage);
                    try {
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The header shows the category for the selected index. An index not yet in
                    // categories throws and is only logged.
                    categoryText.setText(categories.get(i).name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * languages is replaced before the request so the response fills a fresh list. When offline,
     * the method shows a toast, dismisses the loading dialog if it is attached, hides the loader
     * and returns without any request.
     */
    public void loadMainCategories() {
        languages = new ArrayList<>();
        String url = MainMagicFragmnet.mainUrl+"/Get_Main_Category.php";
        try {
            if (!isNetworkAvailable(activity).booleanValue()) {
                Toast.makeText(activity, "Please check your internet connection ...",
                        Toast.LENGTH_SHORT).show();
                if (this.loadingDialog != null && this.loadingDialog.isAdded()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                loader.setVisibility(View.GONE);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Create a new requestObject
            String requestUrl = url;
            HttpRequest.RequestBuilder oBuilder = new HttpRequest.RequestBuilder<>(requestUrl);
            final String TAG = "test";
            oBuilder.tag = TAG;
            oBuilder.priority = Priority.LOW;
            HttpRequest requestObject = new HttpRequest<>(oBuilder);
            requestObject.getAsJSONObject(new ResponseListener() {
                @Override
                public void onResponse(JSONObject
                                               responseObject) {
                    try {
                        JSONArray result = responseObject.
                                getJSONArray("data");
                        // Each entry in "data" contributes its id and name. A missing field stops
                        // parsing, and the items already added stay in the list.
                        for (int i = 0; i < result.length(); i++) {
                            languages.add(new LanguageItem(result.getJSONObject(i).getInt("id")
                                    ,result.getJSONObject(i).getString("name")));
                        }
                        // A new adapter is built on each response and replaces the grid's previous
                        // one.
                        languageAdapter = new LanguageAdapter(languages);
                        languageList.setAdapter(languageAdapter);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // The dialog and loader are cleared whether or not parsing succeeded, so a bad
                    // response never leaves the loader on screen.
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                    loader.setVisibility(View.GONE);

                }

                @Override
                public void onError(ResponseError
                                            error) {
                    Log.e("AndroidNetworking",
                            error.errorDetail);
                    try {
                        if (loadingDialog != null && loadingDialog.isAdded()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                        loader.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Unlike the category request, this error path shows the connection toast only
                    // when no network is found and never sets needsReload.
                    try {
                        if (!isNetworkAvailable(activity).booleanValue()) {
                            Toast.makeText(activity, "Please check your internet connection ...",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds each language to a grid cell showing a flag image and its name. The list it holds is
     * the activity's languages list.
     */
    public class LanguageAdapter extends RecyclerView.Adapter {

        public ArrayList<LanguageItem> items;

        public LanguageAdapter(ArrayList<LanguageItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder
        onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = CommonUtils.inflateLayout(parent,
                    R.layout.dk_lyriccatitemlayout,
                    parent, false);
            return new LanguageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            LanguageViewHolder catViewHolder =
                    (LanguageViewHolder) holder;
            // The flag drawable is found by name: "lan_" plus the lower-cased language name, so
            // "Hindi" looks up the drawable "lan_hindi". getIdentifier returns 0 when no drawable
            // has that name.
            StringBuilder lanBuilder = CommonUtils.newBuilder("lan_");
            lanBuilder.append(items.get(position).name.toLowerCase());
            catViewHolder.flagImage.setImageResource(getResources().getIdentifier(lanBuilder.toString(), "drawable", activity.getPackageName()));
            catViewHolder.nameText.setText(items.get(position).name);
            // The click handler receives this adapter and the item's position; a new one is set on
            // every bind, so a recycled view always points at its current position.
            catViewHolder.itemView.setOnClickListener(new CategoryClickListener(this,position));
        }

        public class LanguageViewHolder extends RecyclerView.ViewHolder {
            public ImageView flagImage;
            public TextView nameText;

            public LanguageViewHolder(View itemView) {
                super(itemView);

                flagImage = itemView.findViewById(R.id.iv_lan);
                ImageView selectImage = itemView.findViewById(R.id.imgSelect);
                nameText = itemView.findViewById(R.id.txtCategory);
            }
        }
    }

    /**
     * Gives tab i a custom layout showing the name of category i. It relies on the tabs already
     * existing in the same order as categories, which setupWithViewPager provides when called
     * first.
     */
    public void setupTabs() {
        for (int i = 0; i < categories.size(); i++) {
            String tabTitle = "";
            try {
                // If the name cannot be read, that tab keeps its default look and the loop goes on
                // to the next index.
                tabTitle = tabTitle + ((Category) this.categories.get(i)).name;
            }catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
                continue;
            }
            try {
                // getTabAt(i) is read three times; a missing tab or view throws, and that
                // exception is logged before the next tab is handled.
                this.tabLayout.getTabAt(i).setCustomView(R.layout.dk_mbyp_magic_custom_tab);
                ImageView imgTab = (ImageView) this.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.imgTab);
                ((TextView) this.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tabtitle)).setText(tabTitle);
                Log.e("TABNAME",tabTitle);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * true hides the title, search and back buttons and opens the SearchView expanded; false
     * collapses and hides it and brings the three views back. A null argument fails on unboxing,
     * and the outer catch logs it.
     */
    public void setSearchVisible(Boolean visible) {
        try {
            if (visible) {
                try {
                    title.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                    searchView.onActionViewExpanded();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
            searchView.setVisibility(View.GONE);
            searchView.onActionViewCollapsed();
            title.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the pages that setupPager put in its two parallel lists. The page count comes from
     * fragments, so titles needs the same length for every getPageTitle index to exist.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments = new ArrayList();
        public final List<String> titles = new ArrayList();

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) this.fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }
    }

    /**
     * Starts at true and ends false only when a check fails. If the active network is connected or
     * connecting, the outer test fails and the method returns true without further checks. With no
     * active network it scans every network and returns true on the first WIFI or MOBILE one that
     * is connected and available. For example, a single connected, available MOBILE network gives
     * true, and no such network gives false.
     */
    public Boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean connected = true;
        if ((activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) && (activeNetwork == null
                || !activeNetwork.isConnected() || !cm.getActiveNetworkInfo().isAvailable())) {
            if (activeNetwork == null || !activeNetwork.isConnected()) {
                for (NetworkInfo network : cm.getAllNetworkInfo()) {
                    System.out.println(CommonUtils.newBuilder("get network type :::").append(network.getTypeName()).toString());
                    if ((network.getTypeName().equalsIgnoreCase("WIFI") || network.getTypeName().equalsIgnoreCase("MOBILE")) && network.isConnected() && network.isAvailable()) {
                        return connected;
                    }
                }
                connected = false;
            } else {
                // Connected but not reported as available: probe a known host
                try {
                    // The probe waits up to 3000 ms to connect, and only an HTTP 200 counts as
                    // connected; any other code or an IOException gives false.
                    HttpURLConnection urlc = (HttpURLConnection) new URL("http://www.google.com").openConnection();
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    if (urlc.getResponseCode() == 200) {
                        connected = true;
                    } else {
                        connected = false;
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                    connected = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    connected = false;
                }
            }
        }

        return connected;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window runs fullscreen. From API 28 it may also draw past the screen edges and into
        // the short-edge display cutout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.dk_mbyp_activity_lyrical_main);
        // activity must be set before the banner, the grid manager and the network checks below,
        // since each of them uses it.
        activity = this;
        LinearLayout llBanner = (LinearLayout) findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(activity, llBanner);
        loader = (RelativeLayout) findViewById(R.id.mainloader);
        title = (TextView) findViewById(R.id.title);
        languageButton = (ImageView) findViewById(R.id.iv_language);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchView = (SearchView) findViewById(R.id.searchView);
        categoryText = (TextView) findViewById(R.id.tv_category);
        languageList = (RecyclerView) findViewById(R.id.rvLanguages);
        // The dialog cannot be cancelled by the user; it closes only through the dismiss calls in
        // loadMainCategories.
        loadingDialog = new LoadingDialog2();
        loadingDialog.setCancelable(false);
        pageFragments = CommonUtils.clearAndReturnNew(pageFragments);
        ViewCompat.setNestedScrollingEnabled(languageList, false);
        languageList.setHasFixedSize(false);
        // The language grid has two columns, with spacing from the gnt_no_margin dimension.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        languageList.setLayoutManager(gridLayoutManager);
        languageList.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.gnt_no_margin)));
        // Languages are requested first, and categories are requested in either branch below.
        loadMainCategories();
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // A screen counts as small when either limit holds: 720x1280 is small, while 1080x1920
            // fails both tests (1920 > 1800 and 1080 > 1000) and takes the else branch. The
            // small-screen branch wraps each step in its own try, so one failure does not stop the
            // remaining setup.
            if (displaymetrics.heightPixels <= 1800 || displaymetrics.widthPixels <= 1000) {
                try {
                    EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
                    // -16777216 is 0xFF000000, opaque black, used for both the typed text and the
                    // hint of the search field.
                    editText.setTextColor(-16777216);
                    editText.setHint("search song ");
                    editText.setHintTextColor(-16777216);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    loadCategories();
                    try {
                        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                try {
                                    // The guard returns false when the current page has no
                                    // fragment yet, for example while categories are still
                                    // loading, rather than indexing past the end of the list.
                                    if (pageFragments.size() <= currentPage) {
                                        return false;
                                    }
                                    pageFragments.get(currentPage).searchSongs(newText);
                                } catch (IndexOutOfBoundsException ex) {
                                    ex.printStackTrace();
                                } catch (Exception ex2) {
                                    ex2.printStackTrace();
                                }
                                return false;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                            @Override
                            public boolean onClose() {
                                try {
                                    setSearchVisible(Boolean.valueOf(false));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // Returning true tells SearchView that the close was handled here,
                                // so setSearchVisible alone decides what is shown.
                                return true;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        languageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    // The language screen opens with Changed set to true, and an
                                    // ad is requested right after it starts.
                                    Intent intent = new Intent(activity, LMYP_LanguageActivity.class);
                                    intent.putExtra("Changed", true);
                                    startActivity(intent);
                                    AdManager.showAd(activity);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        searchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    setSearchVisible(Boolean.valueOf(true));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        backButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // This button always closes the screen, while the system back
                                    // key first closes an open search.
                                    activity.finish();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // On large screens the first failure skips the rest of this setup
                EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
                editText.setTextColor(-16777216);
                editText.setHint("search song ");
                editText.setHintTextColor(-16777216);
                loadCategories();
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        try {
                            if (pageFragments.size() <= currentPage) {
                                return false;
                            }
                            pageFragments.get(currentPage).searchSongs(s);
                        } catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                        return false;
                    }
                });
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        try {
                            setSearchVisible(Boolean.valueOf(false));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return true;
                    }
                });
                languageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(activity, LMYP_LanguageActivity.class);
                            intent.putExtra("Changed", true);
                            startActivity(intent);
                            AdManager.showAd(activity);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            setSearchVisible(Boolean.valueOf(true));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            activity.finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The menu button is wired after both branches and outside their try, so it is set up
        // whichever screen size applies.
        menuButton = findViewById(R.id.img_OpenMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPaths.showMenu(activity, view);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Immersive sticky mode with the navigation bar hidden is applied again on each
            // resume, since the system can show the bars while the activity is away.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The flag is cleared before reloading, so one failed request causes one retry. The
            // old fragment list is dropped and loadCategories rebuilds it when its response
            // arrives.
            if (needsReload.booleanValue()) {
                needsReload = Boolean.valueOf(false);
                try {
                    pageFragments.clear();
                    pageFragments = new ArrayList();
                    loadCategories();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One language from the main-category response, holding its id and its display name; the name
     * also picks the flag drawable.
     */
    public class LanguageItem {
        public int id;
        public String name;

        public LanguageItem(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
