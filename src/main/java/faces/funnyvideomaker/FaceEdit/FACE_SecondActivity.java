/*
 * Shows a full-screen page with a banner ad and two swipeable tabs, "All Video" and "Favourite",
 * each backed by its own fragment. onCreate gives the ViewPager a FacePagerAdapter, and the
 * TabLayout then builds its tabs from that adapter's titles. onResume hides the navigation bar
 * again, asks the adapter to refresh and schedules an interstitial retry. Back calls
 * BackPressHandler and then closes the activity.
 */
package faces.funnyvideomaker.FaceEdit;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ads.AdsHelper;
import com.ads.BaseActivity;
import com.ads.FaceVideoFragment;
import com.app.common.FavouriteVideoFragment;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;
import java.util.List;

public class FACE_SecondActivity extends BaseActivity {


    public TabLayout tabLayout;

    public ViewPager viewPager;


    @Override
    public void onBackPressed() {

        // finish() follows this call with no condition, so back always leaves this screen.
        BackPressHandler.onBackPressed();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // On Android 9 and later the window may draw into the display cutout on the short edges,
        // so the full-screen content also fills the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = getWindow()
                    .getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        setContentView(R.layout.activity_edit_second);


        this.tabLayout = (TabLayout) findViewById(R.id.tab);

        this.viewPager = (ViewPager) findViewById(R.id.viewPager);

        FacePagerAdapter faceAdapter = new FacePagerAdapter(getSupportFragmentManager());

        // With only two pages, a limit of 1 keeps the neighbour of the current page alive, so both
        // fragments stay created while the user swipes between them.
        this.viewPager.setOffscreenPageLimit(1);


        AdsHelper.loadBannerAd(FACE_SecondActivity.this, (LinearLayout) findViewById(R.id.llBanner));

        this.viewPager.setAdapter(faceAdapter);

        // This runs after setAdapter, so the tabs come from the adapter's count of 2 and its two
        // page titles.
        this.tabLayout.setupWithViewPager(this.viewPager);

    }

    /**
     * A fixed two-page adapter. FragmentPagerAdapter calls getItem only when a page has no
     * fragment yet, and keeps the fragments it creates in the given FragmentManager.
     */
    public class FacePagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();
        List<String> fragmentname = new ArrayList<>();

        public FacePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (position == 0) {
                return "All Video";
            } else {
                return "Favourite";
            }

        }

        @Override
        public Fragment getItem(int position) {


            // The pager asks only for positions below getCount, so only 0 and 1 reach this method.
            if (position == 0) {
                return new FaceVideoFragment();

            } else if (position == 1) {
                return new FavouriteVideoFragment();
            } else {
                return null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // This is set again on every resume so the navigation bar is hidden on return to this
            // screen; IMMERSIVE_STICKY lets a swipe show the bar for a moment before it hides
            // again.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // With the default getItemPosition (POSITION_UNCHANGED), this refresh keeps the existing
        // fragments rather than recreating them.
        this.viewPager.getAdapter().notifyDataSetChanged();

        AdsHelper.scheduleInterstitialRetry(this);
    }

}
