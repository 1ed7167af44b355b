/*
 * Fetches a list of languages and a list of song categories from a remote lyrics server and shows
 * one swipeable tab page per category, each page holding a LyricsListFragment, with a search box
 * that filters the list on the current page. onCreate binds the views, checks connectivity, calls
 * loadLanguages and then loadCategories, and wires the search, back and retry controls. Both
 * loaders run asynchronously, and their response callbacks fill the shared lists and build the
 * RecyclerView adapter or the pager and tabs. The static categories list, the lMFs fragment list
 * and the pager's own lists are kept in the same index order. currentpos, set when a page is
 * selected, decides which fragment the search text goes to, and the static needsReload flag makes
 * onResume fetch the categories again.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.ads.AdsHelper;
import com.app.common.Category;
import com.ads.CommonUtils;
import com.ads.GridSpacingDecoration;
import com.app.common.LanguageClickListener;
import com.ads.LyricsListFragment;
import com.ads.HttpRequest;
import androidx.fragment.app.FragmentManager;
import com.ads.Priority;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.ads.ResponseError;
import androidx.core.view.ViewCompat;
import com.ads.ResponseListener;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.video.EditMagicalMyApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SearchView.OnCloseListener so that closing the search box can restore the title bar.
 * The onClose below and the close listener installed in onCreate both do this by calling
 * toggleSearch(false).
 */
public class EditLyricalSelectSongsActivity extends AppCompatActivity implements SearchView.OnCloseListener {

    /**
     * Static, so it is shared by every instance of this activity. Index i here is the index of tab
     * i, of lMFs entry i and of the fragment built with i. The category response replaces it with
     * a new list.
     */
    public static ArrayList<Category> categories;
    /**
     * Read and cleared in onResume; when it is true, the categories are fetched again.
     */
    public static Boolean needsReload;
    public LinearLayoutManager layoutManager;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public CategoryPagerAdapter pagerAdapter;
    public TextView tv_category;
    /**
     * Index of the page selected last, written by onPageSelected and read by the search listener
     * to choose the fragment to filter. It starts at 0, so typing before any swipe filters the
     * first page.
     */
    public int currentpos = 0;
    public int selectedPosition;
    /**
     * Category fragments in page order, the same objects that setupViewPager also adds to
     * pagerAdapter.fragments.
     */
    public ArrayList<LyricsListFragment> lMFs;
    public LanguageAdapter lanAdapter;
    /**
     * Filled by the language response and passed by reference to LanguageAdapter, which reads its
     * size and entries.
     */
    public ArrayList<Language> langs;
    public LottieAnimationView loadingImage;
    public TextView txtnetmsg;
    public Button btnretryface;
    public RecyclerView rvLanguages;
    public SearchView searchView;
    public TextView title;
    public ImageView ivLanguage;
    public ImageView ivSearch;
    public ImageView ivBack;

    /**
     * Creates lMFs and langs up front, so that the size check in the search listener finds an
     * empty list, and not null, before any data arrives.
     */
    public EditLyricalSelectSongsActivity() {
        new ArrayList<>();
        this.currentpos = 0;
        lMFs = new ArrayList<>();
        this.langs = new ArrayList<>();
    }

    static {
        // Starts false so that the first onResume, which follows onCreate, does not fetch the
        // categories a second time.
        EditLyricalSelectSongsActivity.needsReload = false;
        EditLyricalSelectSongsActivity.categories = new ArrayList<>();
    }

    /**
     * Rebuilds the pager from the current categories, with a new fragment list and a new adapter
     * on each call. Category i gets a LyricsListFragment built with i, added to lMFs and to the
     * adapter, with the category name as its title. For example, three categories give fragments
     * 0, 1 and 2, titles in the same order and getCount 3. An exception while building one entry
     * skips only that entry.
     */
    public void setupViewPager(ViewPager vpViewPager) {
        try {
            lMFs = new ArrayList<>();
            pagerAdapter = new EditLyricalSelectSongsActivity.CategoryPagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < categories.size(); i += 1) {
                try {
                    LyricsListFragment frag = new LyricsListFragment(i);
                    lMFs.add(frag);
                    pagerAdapter.fragments.add(frag);
                    pagerAdapter.titles.add(categories.get(i).name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The adapter is attached only after its lists are filled, because the pager asks it
            // for getCount and the pages when it is attached.
            vpViewPager.setAdapter(pagerAdapter);
        } catch (Exception y) {
            y.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A visibility of 0 is View.VISIBLE. While the search box is open, Back closes the search
        // and restores the header instead of leaving the activity.
        if (searchView != null && searchView.getVisibility() == 0) {
            try {
                this.toggleSearch(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onClose() {
        try {
            this.toggleSearch(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }


    /**
     * Builds the category URL from the main activity's base URL, a fixed path and the current
     * network status. It looks up the pager and the tabs again, sends an asynchronous request and
     * attaches a page-change listener. The pager and tabs are built only inside the response
     * callback.
     */
    public void loadCategories() {
        String url = EditMagicalMainActivity.mainUrlLyrical + "/Get_Category_Magical_Alex.php/" + EditMagicalMainActivity.networkStatus;
        Log.d("category", "callTaskList: " + url);

        viewPager = null;
        tabLayout = null;
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        categories = CommonUtils.clearAndReturnNew(categories);
        new ArrayList<Category>();
        try {
            HttpRequest.RequestBuilder remoteRequest = new HttpRequest.RequestBuilder<JSONObject>(url);
            remoteRequest.tag = "category";
            remoteRequest.priority = Priority.LOW;
            (new HttpRequest<JSONObject>(remoteRequest)).getAsJSONObject(new ResponseListener() {
                @Override
                public void onError(ResponseError error) {
                    Log.e("AndroidNetworking", "" + error.message);
                    try {
                        if (EditLyricalSelectSongsActivity.this.isNetworkAvailable(EditLyricalSelectSongsActivity.this.getApplicationContext()) == true) {
                            EditLyricalSelectSongsActivity.this.btnretryface.setVisibility(View.VISIBLE);
                        } else {
                            EditLyricalSelectSongsActivity.this.txtnetmsg.setVisibility(View.VISIBLE);
                            EditLyricalSelectSongsActivity.this.btnretryface.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A response without a "data" key leaves the pager, the tabs and the
                        // header as they were.
                        if (response.has("data")) {
                            org.json.JSONArray dataArray = null;

                            try {
                                dataArray = response.getJSONArray("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Categories from an earlier load are dropped, so the new pages match
                            // only this response.
                            EditLyricalSelectSongsActivity.categories.clear();
                            EditLyricalSelectSongsActivity.categories = new ArrayList<Category>();

                            // Each entry must have id, name, icon and color_code. A missing key
                            // throws a JSONException, which the catch at the end of this callback
                            // swallows without logging. categories then keeps the entries parsed
                            // so far, and the pager is not rebuilt.
                            for (int i = 0; i < dataArray.length(); i += 1) {
                                Log.d("catname", "onResponse: " + dataArray.getJSONObject(i).getString("name"));
                                EditLyricalSelectSongsActivity.categories.add(new Category(dataArray.getJSONObject(i).getInt("id"), dataArray.getJSONObject(i).getString("name"), dataArray.getJSONObject(i).getString("icon"), dataArray.getJSONObject(i).getString("color_code")));
                            }

                            // The order matters. The adapter must be set before
                            // setupWithViewPager, which creates one tab per adapter page with its
                            // page title, and setupTabs can only replace tab views once those tabs
                            // exist.
                            EditLyricalSelectSongsActivity.this.setupViewPager(EditLyricalSelectSongsActivity.this.viewPager);
                            EditLyricalSelectSongsActivity.this.tabLayout.setupWithViewPager(EditLyricalSelectSongsActivity.this.viewPager);

                            EditLyricalSelectSongsActivity.this.setupTabs();

                            // The pager opens on page 0, so the header shows the first category's
                            // name. An empty list shows placeholder text instead.
                            if (EditLyricalSelectSongsActivity.categories.size() != 0) {
                                EditLyricalSelectSongsActivity.this.tv_category.setText(EditLyricalSelectSongsActivity.categories.get(0).name);
                                int sdkInt = Build.VERSION.SDK_INT;
                            } else {
                                EditLyricalSelectSongsActivity.this.tv_category.setText("Empty UpdateModel !");
                            }
                        }
                    } catch (JSONException ex) {
                    }

                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Stored so that the next search text is sent to the fragment of the page now
                    // on screen.
                    EditLyricalSelectSongsActivity.this.currentpos = position;

                    try {
                        // Sets the tab text colours as the normal colour followed by the selected
                        // colour.
                        EditLyricalSelectSongsActivity.this.tabLayout.setTabTextColors(-1, -16777216);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    // The header follows the selected page. An index outside categories is caught
                    // and logged, and the header is left unchanged.
                    EditLyricalSelectSongsActivity.this.tv_category.setText(EditLyricalSelectSongsActivity.categories.get(position).name);
                } catch (Exception y) {
                    y.printStackTrace();
                }

            }

        });
    }

    /**
     * Shows the search box by hiding the title, the search icon and the back icon and expanding
     * the SearchView; hiding it does the reverse. A null argument fails when it is unboxed in the
     * if, and the outer catch swallows this, so nothing changes.
     */
    public void toggleSearch(Boolean show) {
        try {
            if(show) {
                try {
                    this.title.setVisibility(View.GONE);
                    this.ivSearch.setVisibility(View.GONE);
                    this.ivBack.setVisibility(View.GONE);
                    this.searchView.setVisibility(View.VISIBLE);
                    this.searchView.onActionViewExpanded();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                try {
                    this.searchView.setVisibility(View.GONE);
                    this.searchView.onActionViewCollapsed();

                    this.title.setVisibility(View.VISIBLE);
                    this.ivSearch.setVisibility(View.VISIBLE);
                    this.ivBack.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs full screen, hiding the status bar for the whole activity.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The display-cutout mode field exists only from API level 28, so on those versions the
        // layout is also allowed to extend into the short-edge cutout area.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        this.setContentView(R.layout.activity_edit_selectsongs);

        this.getResources().obtainTypedArray(R.array.colorcatbg).recycle();

        // load ads 
        LinearLayout bannerContainer = findViewById(R.id.llBanner);
        // Loads a banner ad into the llBanner container.
        AdsHelper.loadBannerAd(this, bannerContainer);

        loadingImage = findViewById(R.id.iv_loadings);
        title = (TextView) findViewById(R.id.title);
        ivLanguage = (ImageView) findViewById(R.id.iv_language);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        searchView = (SearchView) findViewById(R.id.searchView);
        tv_category = (TextView) findViewById(R.id.tv_category);
        rvLanguages = (RecyclerView) findViewById(R.id.rvLanguages);
        txtnetmsg = (TextView) findViewById(R.id.txtnetmsg);
        btnretryface = (Button) findViewById(R.id.btnretryface);
        // The loading animation stays visible until the language request finishes, fails, or the
        // offline check in loadLanguages hides it.
        loadingImage.setVisibility(View.VISIBLE);

        EditLyricalSelectSongsActivity.this.lMFs = CommonUtils.clearAndReturnNew(EditLyricalSelectSongsActivity.this.lMFs);

        // LANGS
        ViewCompat.setNestedScrollingEnabled(rvLanguages, false);
        rvLanguages.setHasFixedSize(false);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the languages scroll sideways in a
        // single row.
        layoutManager = new LinearLayoutManager(this, 0, false);
        rvLanguages.setLayoutManager(layoutManager);
        rvLanguages.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin)));

        // offline message and retry button
        if (EditMagicalMyApplication.isNetworkAvailable(EditLyricalSelectSongsActivity.this)) {
            loadLanguages();
            txtnetmsg.setVisibility(View.GONE);
            btnretryface.setVisibility(View.GONE);
        } else {
            loadingImage.setVisibility(View.GONE);
            txtnetmsg.setVisibility(View.VISIBLE);
            btnretryface.setVisibility(View.VISIBLE);
        }

        // Retry requests both lists again when a connection is present; otherwise it keeps the
        // offline message and the button on screen.
        btnretryface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (EditMagicalMyApplication.isNetworkAvailable(EditLyricalSelectSongsActivity.this)) {

                        loadLanguages();
                        loadCategories();
                        txtnetmsg.setVisibility(View.GONE);
                        btnretryface.setVisibility(View.GONE);

                    } else {
                        txtnetmsg.setVisibility(View.VISIBLE);
                        btnretryface.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });

        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // Displays taller than 1800 px and wider than 1000 px take this branch. It styles the
            // search text, loads the categories, installs the same listeners as the fallback below
            // and then returns, so that setup never runs twice. An exception anywhere in here also
            // returns from onCreate, so the fallback setup is skipped.
            if (height > 1800 && width > 1000) {

                EditText query = (EditText) searchView.findViewById(R.id.search_src_text);
                query.setTextColor(Color.BLACK);
                query.setHint("search song ");
                query.setHintTextColor(Color.BLACK);

                loadCategories();

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        try {
                            // Filters only when a fragment exists at currentpos. Before the
                            // categories arrive, lMFs is empty, so typing has no effect.
                            if (EditLyricalSelectSongsActivity.this.lMFs.size() > EditLyricalSelectSongsActivity.this.currentpos) {
                                try {
                                    EditLyricalSelectSongsActivity.this.lMFs.get(EditLyricalSelectSongsActivity.this.currentpos).filter(newText);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (IndexOutOfBoundsException y) {
                            y.printStackTrace();
                        }
                        // Returning false lets SearchView also apply its default handling of the
                        // text change.
                        return false;
                    }
                });


                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        try {
                            toggleSearch(false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return true;
                    }
                });

                // Tapping the language icon does nothing.
                ivLanguage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                ivSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            toggleSearch(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Back closes this activity.
                            finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // Fallback for all other display sizes. It repeats the setup of the branch above, but each
        // step has its own try, so a failure in one step does not skip the steps after it.
        try {
            EditText query = (EditText) searchView.findViewById(R.id.search_src_text);
            query.setTextColor(Color.BLACK);
            query.setHint("search song ");
            query.setHintTextColor(Color.BLACK);
        } catch (Exception ex) {
            ex.printStackTrace();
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
                            // The same index guard as the large-display search listener: filter
                            // the current page's fragment only when one exists at currentpos.
                            if (EditLyricalSelectSongsActivity.this.lMFs.size() > EditLyricalSelectSongsActivity.this.currentpos) {
                                try {
                                    EditLyricalSelectSongsActivity.this.lMFs.get(EditLyricalSelectSongsActivity.this.currentpos).filter(newText);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (IndexOutOfBoundsException y) {
                            y.printStackTrace();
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
                            toggleSearch(false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return true;
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                ivLanguage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                ivSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            toggleSearch(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            finish();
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

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Hides the navigation bar in sticky immersive mode and applies this again on every
            // resume.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The flag is cleared before the reload, so later resumes do not fetch again unless it
            // is set once more. The old fragment list is dropped first, and setupViewPager fills a
            // new one when the response arrives.
            if (this.needsReload) {
                this.needsReload = false;
                try {
                    lMFs.clear();
                    lMFs = new ArrayList<>();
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
     * Replaces each tab's default view with the custom_tab layout and writes the category name
     * into its txtTab text view. It relies on the tabs that setupWithViewPager created. A missing
     * tab or view throws, is logged, and the loop moves on to the next index.
     */
    public void setupTabs() {
        for (int i = 0; i < categories.size(); i += 1) {
            try {
                StringBuilder category = new StringBuilder();
                category.append(categories.get(i).id);
                this.tabLayout.getTabAt(i).setCustomView(R.layout.custom_tab);
                TextView tvTab = this.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.txtTab);
                tvTab.setText(categories.get(i).name);
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception y) {
                    y.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Starts a new language list on every call. When the device is offline, it shows a toast,
     * hides the loader and returns without sending a request. If the connectivity check itself
     * throws, the error is logged and the request is sent anyway.
     */
    public void loadLanguages() {
        this.langs = new ArrayList<Language>();

        StringBuilder uri = new StringBuilder().append(EditMagicalMainActivity.mainUrlLyrical).append("/Get_Main_Category.php");
        try {
            if (isNetworkAvailable(this) != true) {
                Toast.makeText(this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                this.loadingImage.setVisibility(View.GONE);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            String sb = uri.toString();
            HttpRequest.RequestBuilder remoteRequest = new HttpRequest.RequestBuilder<JSONObject>(sb);
            remoteRequest.tag = "test";
            remoteRequest.priority = Priority.LOW;
            (new HttpRequest<JSONObject>(remoteRequest)).getAsJSONObject(new ResponseListener() {
                @Override
                public void onError(ResponseError error) {
                    // On failure the loader is hidden. The toast appears only when the device is
                    // offline, so an error from the server while online is only logged.
                    Log.e("AndroidNetworking", "" + error.message);
                    try {
                        EditLyricalSelectSongsActivity.this.loadingImage.setVisibility(View.GONE);
                    } catch (Exception y) {
                        y.printStackTrace();
                    }
                    try {
                        if (EditLyricalSelectSongsActivity.this.isNetworkAvailable(EditLyricalSelectSongsActivity.this.getApplicationContext()) != true) {
                            Toast.makeText(EditLyricalSelectSongsActivity.this.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception y) {
                        y.printStackTrace();
                    }
                }

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Each entry in "data" becomes a Language built from its id and name, and
                        // a new adapter over langs is then attached to the row.
                        org.json.JSONArray dataArray = response.getJSONArray("data");
                        // A JSONException partway through leaves langs with the entries read so
                        // far and attaches no new adapter. The loader is still hidden, because
                        // that call comes after the catch.
                        for (int i = 0; i < dataArray.length(); i++)
                            EditLyricalSelectSongsActivity.this.langs.add(new Language(dataArray.getJSONObject(i).getInt("id"), dataArray.getJSONObject(i).getString("name")));
                        EditLyricalSelectSongsActivity.this.lanAdapter = new EditLyricalSelectSongsActivity.LanguageAdapter(EditLyricalSelectSongsActivity.this.langs);
                        EditLyricalSelectSongsActivity.this.rvLanguages.setAdapter(EditLyricalSelectSongsActivity.this.lanAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EditLyricalSelectSongsActivity.this.loadingImage.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decides whether the device is online through checks tried in order. An active network that
     * is connected or connecting counts as online. With no active network, or one that is not
     * connected, the method scans every network and accepts a WIFI or MOBILE entry that is both
     * connected and available. For example, no active network and a connected, available WIFI
     * entry returns true, and an empty scan returns false.
     */
    public Boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else if (activeNetwork != null && activeNetwork.isConnected()
                && (cm.getActiveNetworkInfo().isAvailable())) {
            return true;
        } else if (activeNetwork == null || activeNetwork.isConnected() != true) {

            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                System.out.println("get network type :::" + ni.getTypeName());
                if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        && ni.isConnected() && ni.isAvailable())
                    return true;
            }
            return false;
        } else {

            // Last check: an HTTP connection to a fixed external host with a 3000 ms connect
            // timeout. It counts as online only when the response code is 200; a malformed URL or
            // an I/O error returns false.
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlc.setConnectTimeout(3000);
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    return true;
                } else {
                    return false;
                }

            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Serves pages from two parallel lists filled by setupViewPager. getCount comes from
     * fragments, so titles must hold at least as many entries for getPageTitle to succeed.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Shows one item per entry in the shared langs list, in server order, with an icon chosen by
     * the language name and a click listener for each position.
     */
    public class LanguageAdapter extends RecyclerView.Adapter {
        public ArrayList<EditLyricalSelectSongsActivity.Language> languages;

        public LanguageAdapter(ArrayList<EditLyricalSelectSongsActivity.Language> languages) {
            this.languages = languages;
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the item_mainlanguage row layout inside the RecyclerView as parent.
            View itemLayoutView = CommonUtils.inflateLayout(parent, R.layout.item_mainlanguage, parent, false);
            EditLyricalSelectSongsActivity.LanguageAdapter.LanguageViewHolder vh = new EditLyricalSelectSongsActivity.LanguageAdapter.LanguageViewHolder(itemLayoutView);
            return vh;
        }

        /**
         * Holds the icon and label views that onBindViewHolder fills, looked up once when the row
         * is created.
         */
        public class LanguageViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView label;

            public LanguageViewHolder(View itemView) {
                super(itemView);
                this.icon = (ImageView) itemView.findViewById(R.id.iv_lan);
                ImageView imgselect = (ImageView) itemView.findViewById(R.id.imgSelect);
                this.label = (TextView) itemView.findViewById(R.id.txtCategory);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            EditLyricalSelectSongsActivity.LanguageAdapter.LanguageViewHolder h = (EditLyricalSelectSongsActivity.LanguageAdapter.LanguageViewHolder) holder;

            // The drawable name is "lan_" plus the lowercased language name; for example "English"
            // becomes lan_english. getIdentifier returns 0 when no drawable in this package has
            // that name.
            StringBuilder uri = new StringBuilder();
            uri.append("lan_");

            uri.append(languages.get(position).name.toLowerCase());

            h.icon.setImageResource(getResources().getIdentifier(uri.toString(), "drawable", getPackageName()));
            Log.d("zlzlzlzl", languages.get(position).name);
            h.label.setText(languages.get(position).name);


            // The listener receives this adapter and the bound position, so a click acts on the
            // language at that index.
            h.itemView.setOnClickListener(new LanguageClickListener(this, position));
        }


    }

    /**
     * One language from the server: its numeric id and its display name. The name is used both as
     * the label and to look up the icon.
     */
    public class Language {
        public int id;
        public String name;

        public Language(int id, String language) {
            this.id = id;
            this.name = language;
        }
    }
}
