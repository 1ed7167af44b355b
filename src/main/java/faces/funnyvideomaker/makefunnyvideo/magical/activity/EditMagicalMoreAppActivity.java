/*
 * Shows a three-column grid of other apps, fetched from a URL that the native method GetMoreAppUrl
 * returns. onCreate sets full screen and warns with a toast when there is no connection, though it
 * still continues. It sets up the grid with a spacing decoration and queues a low-priority
 * JSON-array request. The request's MoreAppsResponseListener is given this activity. onCreate
 * itself creates no adapter, so apps and adapter stay at their initial values until the listener
 * acts. Tapping a row opens the app's store page.
 */
package faces.funnyvideomaker.makefunnyvideo.magical.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdsHelper;
import com.ads.AppConstants2;
import com.ads.BaseActivity;
import com.ads.CommonUtils;
import com.ads.HttpRequest;
import com.app.ads.ImageLoadListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.app.ads.MoreApp;
import com.app.ads.MoreAppsResponseListener;
import com.ads.Priority;
import com.app.ads.ResponseFormat;
import com.ads.TaskDispatcher;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;
import java.util.List;

public class EditMagicalMoreAppActivity extends BaseActivity {
    static {
        // The library is loaded when the class is initialised, so GetMoreAppUrl is bound before
        // onCreate calls it. If the library cannot be loaded, class initialisation fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
    public List<MoreApp> apps = new ArrayList<>();
    public RecyclerView recyclerView;
    public MoreAppAdapter adapter;
    public Activity activity;

    /**
     * Implemented in native-lib; its result is used as-is as the request URL.
     */
    public static native String GetMoreAppUrl();

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        backPressedDispatcher.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_edit_more_app);
        activity = this;
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(activity, adContainer);
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts as offline when there is no active network. The toast is only a warning, and the
        // request below is still queued.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (!isConnected) {
            Toast.makeText(
                            activity, "Please Connect to Internet and try again.!", Toast.LENGTH_LONG)
                    .show();
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        TextView txtMsg = (TextView) findViewById(R.id.txtNotFound);
        View iv = findViewById(R.id.imgBack);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridSpacingDecoration decoration = new GridSpacingDecoration(activity, R.dimen.item_margin_list);
        recyclerView.addItemDecoration(decoration);
        // The grid has three fixed columns; the spacing comes from the item_margin_list dimension.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        try {
            // AppConstants2 is initialised before the URL is fetched. Any exception in this block
            // is only logged, leaving the grid empty.
            AppConstants2.initialize(activity);
            String tmp = GetMoreAppUrl();

            HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder<>(tmp);
            builder.tag = "test";
            builder.priority = Priority.LOW;
            HttpRequest request = new HttpRequest<>(builder);
            MoreAppsResponseListener changeHandler = new MoreAppsResponseListener(this);
            // The response is parsed as a JSON array and goes to the listener set here. The
            // request is queued on the TaskDispatcher singleton with tag "test".
            request.responseFormat = ResponseFormat.JSON_ARRAY;
            request.jsonArrayListener = changeHandler;
            TaskDispatcher.getInstance().enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MoreAppAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<MoreApp> apps;

        /**
         * Keeps the given context and list references; getItemCount and onBindViewHolder read the
         * list directly.
         */
        public MoreAppAdapter(Context context, List<MoreApp> apps) {
            this.context = context;
            this.apps = apps;
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public long getItemId(int position) {
            // Positions double as item ids, and there is a single view type.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View viewVideo = mInflater.inflate(R.layout.item_more_app, parent, false);
            return new AppViewHolder(viewVideo);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            AppViewHolder myHolder = (AppViewHolder) holder;
            // A TextView that uses marquee ellipsizing scrolls only while it is selected.
            myHolder.name.setSelected(true);
            myHolder.name.setText(apps.get(position).getAppName());
            RequestBuilder<Drawable> builder = Glide.with(this.context).load(apps.get(position).getIconUrl());
            // The icon load reports to an ImageLoadListener that is given this adapter and the
            // holder.
            builder.listener(new ImageLoadListener(this, myHolder));
            builder.into(myHolder.logo);
            myHolder.itemView.setOnClickListener(v -> {
                try {
                    // The market: URI needs an app that handles it. When none exists,
                    // ActivityNotFoundException triggers the web fallback to the store page over
                    // http.
                    Uri uri = Uri.parse("market://details?id=" + apps.get(position).getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonUtils.newBuilder("http://play.google.com/store/apps/details?id=").append(apps.get(position).getPackageName()).toString())));

                }


            });
        }

        /**
         * Holds the icon, the name and the progress bar of one grid cell.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView logo;
            public TextView name;
            public ProgressBar progressBar;

            public AppViewHolder(View v) {
                super(v);
                logo = (ImageView) v.findViewById(R.id.imgLogo);
                name = (TextView) v.findViewById(R.id.txtName);
                progressBar = (ProgressBar) v.findViewById(R.id.progressBarLogo);
            }
        }
    }


    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public GridSpacingDecoration(Context context, int dimens) {
            // Converts the dimension resource to whole pixels once, at construction.
            this.spacing = context.getResources().getDimensionPixelSize(dimens);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, final RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.getViewAdapterPosition();
            outRect.set(0, 0, 0, 0);
            // Every item gets the same spacing on all four sides. Adjacent cells are therefore
            // 2×spacing apart while the grid edges get 1×spacing; with spacing 8 px, that is 16 px
            // between cells and 8 px at the edges.
            outRect.set(spacing, spacing, spacing, spacing);

        }


    }
}
