/*
 * Builds a video picker screen whose title comes from the static AppConfig.editMode, with
 * VideoPickerFragment as VIDEO and VideoListFragment as MY ALBUM in a two-page ViewPager, plus a
 * banner ad and a back arrow. onCreate sets full-screen and, from Android P, cutout flags,
 * inflates the layout, fills the adapter in order and wires the two tab bars, each of which sets
 * its highlight and switches page by fixed index. onResume applies sticky immersive mode with
 * hidden navigation each time the screen returns to the front.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoList;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ads.AdsHelper;
import com.ads.AppConfig;
import com.ads.VideoListFragment;
import com.app.common.VideoPickerFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared picker screen for several single-video tools. The VIDEO and MY ALBUM pages are the same
 * for every tool. Only the title depends on AppConfig.editMode.
 */
public class DK_ActivityVideoList extends AppCompatActivity {
    /**
     * Assigned once in onCreate; the click handlers read them, so they are set before any handler
     * is registered.
     */
    public ImageView videoIcon, albumIcon,backButton;
    public TextView titleText,albumLabel, homeLabel;
    public RelativeLayout homeTab,albumTab;
    public ViewPager viewPager;
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 28 the window may lay out past the screen limits and into the display cutout on
        // the short edges. Older versions keep only the full-screen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.dk_mbyp_activity_status_list);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(this, rootLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.titleText = (TextView) findViewById(R.id.txt_title);
        albumLabel = (TextView) findViewById(R.id.txtmyalbum);
        homeLabel = (TextView) findViewById(R.id.txthome);
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        videoIcon= (ImageView)findViewById(R.id.img1);
        albumIcon=(ImageView)findViewById(R.id.img2);
        homeTab = (RelativeLayout) findViewById(R.id.myhome);
        albumTab= (RelativeLayout)findViewById(R.id.myalbum);
        // Page 0 is VIDEO and page 1 is MY ALBUM; the tab handlers below switch to these fixed
        // indices.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new VideoPickerFragment(), "VIDEO");
        adapter.addFragment(new VideoListFragment(), "MY ALBUM");
        this.viewPager.setAdapter(adapter);
        this.viewPager.setCurrentItem(0);
        // Each tab handler sets both bars at once: the tapped one gets its _select drawable and
        // R.color.end, the other its plain drawable and white, so after a tap one bar looks
        // active.
        homeTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                videoIcon.setImageResource(R.drawable.icon_video_select);
                albumIcon.setImageResource(R.drawable.icon_myalbum);
                homeLabel.setTextColor(getResources().getColor(R.color.end));
                albumLabel.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(0);
            }
        });
        albumTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                videoIcon.setImageResource(R.drawable.icon_video);
                albumIcon.setImageResource(R.drawable.icon_myalbum_select);
                albumLabel.setTextColor(getResources().getColor(R.color.end));
                homeLabel.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(1);
            }
        });

        // editMode is read once here, when the activity is created, so a later change does not
        // retitle an open screen. Example: 9 sets "Fast Motion Video" and 16 sets "Video Reverse";
        // a value with no branch, such as 3, leaves the title as the layout sets it.
        int i = AppConfig.editMode;
        if (i == 1) {
            this.titleText.setText("Video Cutter");
        } else if (i == 2) {
            this.titleText.setText("Video Compressor");
        } else if (i == 9) {
            this.titleText.setText("Fast Motion Video");
        } else if (i == 8){
            this.titleText.setText("Video Converter");
        } else if (i == 10) {
            this.titleText.setText("Slow Motion Video");
        } else if (i == 11) {
            this.titleText.setText("Video Croper");
        } else if (i == 14) {
            this.titleText.setText("Video Mirror");
        } else if (i == 16) {
            this.titleText.setText("Video Reverse");
        } else if (i == 13){
            this.titleText.setText("Video Rotate");
        } else if (i == 4) {
            this.titleText.setText("Audio Video Mixer");
        } else if (i == 5) {
            this.titleText.setText("Video Mute");
        }else if (i == 15) {
            this.titleText.setText("Video Splitter");
        }
        // Sends the on-screen back arrow through the same onBackPressed that a back press uses.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Finishes without calling the superclass back handling, then runs the back dispatcher. No shared selection
     * is cleared here.
     */
    public void onBackPressed() {
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Runs on every resume, including a return from another activity, so navigation is hidden
     * again; with IMMERSIVE_STICKY a swipe shows the bars only briefly. Any exception is printed
     * and the screen carries on.
     */
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds two parallel lists in which the fragment and the title at the same index form one
     * page; getCount reads the live list size.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList();
        public final List<String> titles = new ArrayList();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Fragment shown at the given page
        @Override
        public Fragment getItem(int i) {
            // An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
            return this.fragments.get(i);
        }

        // Number of pages
        @Override
        public int getCount() {
            return this.fragments.size();
        }

        // Title of the given page
        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }

        /**
         * Appends to both lists together so their indices stay aligned; duplicates are not
         * checked.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }
}
