/*
 * Runs the Video Joiner screen: a two-page ViewPager with JoinerVideoFragment as VIDEO and
 * JoinerAlbumFragment as MY ALBUM, plus a title, a banner ad, a back arrow and an options menu.
 * onCreate fills the adapter in order, then wires two custom tab bars that each set the highlight
 * and switch page by fixed index, while a page listener keeps the highlight in step with swipes.
 * Every exit through onBackPressed empties the static VideoPaths.paths list, which other code can
 * also read. The menu shares an app link as plain text or opens store pages through ACTION_VIEW
 * intents.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoJoiner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ads.AdsHelper;
import com.ads.CommonUtils;
import com.app.common.JoinerAlbumFragment;
import com.app.shared.VideoPaths;
import com.app.common.JoinerVideoFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;
import java.util.List;

public class DK_ActivityVideoList extends AppCompatActivity {
    /**
     * Assigned once in onCreate from the layout; the click and page listeners read them, so they
     * must be set before any listener can fire.
     */
    public TextView albumLabel, homeLabel, titleText;
    public ImageView videoIcon, albumIcon, backButton;
    public ViewPager viewPager;
    public RelativeLayout homeTab, albumTab;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status bar while this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dk_mbyp_activity_status_list);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.llBanner);
        AdsHelper.loadBannerAd(this, rootLayout);
        titleText = (TextView) findViewById(R.id.txt_title);
        albumLabel = (TextView) findViewById(R.id.txtmyalbum);
        homeLabel = (TextView) findViewById(R.id.txthome);
        backButton = (ImageView) findViewById(R.id.imgBack);
        videoIcon = (ImageView) findViewById(R.id.img1);
        albumIcon = (ImageView) findViewById(R.id.img2);
        homeTab = (RelativeLayout) findViewById(R.id.myhome);
        albumTab = (RelativeLayout) findViewById(R.id.myalbum);
        this.titleText.setText("Video Joiner");
        // Pages are numbered in the order they are added, so 0 is VIDEO and 1 is MY ALBUM; the tab
        // handlers and the page listener hard-code these indices, and reordering the addFragment
        // calls means changing them too.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new JoinerVideoFragment(), "VIDEO");
        adapter.addFragment(new JoinerAlbumFragment(), "MY ALBUM");
        this.viewPager.setAdapter(adapter);
        // The page listener is attached after this call, so it does not run here; the starting
        // icons and colours are whatever the layout sets.
        this.viewPager.setCurrentItem(0);
        // Tab clicks and page swipes both change the icons and label colours.
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only page 0 counts as home, and any other position highlights the album bar.
                // Example: swiping to position 1 gives home=false, so the video icon turns plain,
                // the album icon takes icon_myalbum_select, and the album label takes R.color.end
                // while the home label turns white.
                boolean home = position == 0;
                DK_ActivityVideoList.this.videoIcon.setImageResource(home ? R.drawable.icon_video_select : R.drawable.icon_video);
                DK_ActivityVideoList.this.albumIcon.setImageResource(home ? R.drawable.icon_myalbum : R.drawable.icon_myalbum_select);
                DK_ActivityVideoList.this.homeLabel.setTextColor(DK_ActivityVideoList.this.getResources().getColor(home ? R.color.end : R.color.white));
                DK_ActivityVideoList.this.albumLabel.setTextColor(DK_ActivityVideoList.this.getResources().getColor(home ? R.color.white : R.color.end));
            }
        });
        // The tap sets the highlight itself and then moves to page 0; if the page really changes,
        // onPageSelected sets the same values again.
        this.homeTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DK_ActivityVideoList.this.videoIcon.setImageResource(R.drawable.icon_video_select);
                DK_ActivityVideoList.this.albumIcon.setImageResource(R.drawable.icon_myalbum);
                DK_ActivityVideoList.this.homeLabel.setTextColor(DK_ActivityVideoList.this.getResources().getColor(R.color.end));
                DK_ActivityVideoList.this.albumLabel.setTextColor(DK_ActivityVideoList.this.getResources().getColor(R.color.white));
                DK_ActivityVideoList.this.viewPager.setCurrentItem(0);
            }
        });
        this.albumTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DK_ActivityVideoList.this.videoIcon.setImageResource(R.drawable.icon_video);
                DK_ActivityVideoList.this.albumIcon.setImageResource(R.drawable.icon_myalbum_select);
                DK_ActivityVideoList.this.albumLabel.setTextColor(DK_ActivityVideoList.this.getResources().getColor(R.color.end));
                DK_ActivityVideoList.this.homeLabel.setTextColor(DK_ActivityVideoList.this.getResources().getColor(R.color.white));
                DK_ActivityVideoList.this.viewPager.setCurrentItem(1);
            }
        });
        // Sends the on-screen back arrow through onBackPressed, so it also empties
        // VideoPaths.paths before the activity finishes.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DK_ActivityVideoList.this.onBackPressed();
            }
        });
    }

    /**
     * Clears the static VideoPaths.paths (the picked videos) before finishing, so the next joiner
     * session starts with no videos. The superclass back handling is not called.
     */
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        VideoPaths.paths.clear();
        finish();
    }

    /**
     * Fills the options menu from R.menu.main; returning true lets the menu be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Home goes back and reports the item as consumed. Share, more-apps and rate-us each start an
     * intent and then return the superclass result; any other id starts nothing.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.shareapp) {
            // The promotional text and the store link are joined by CommonUtils.concatStrings and
            // sent as plain text, so any app that accepts text/plain can receive it.
            String msg = CommonUtils.concatStrings("Hey!Check Out Video Editor With Music app is Professional Video Editing tool for your daily needs with most useful and handy Features to edit your video within minutes.!!!", "https://play.google.com/store/apps/details?id=faces.funnyvideomaker.makefunnyvideo");
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, msg);
            startActivity(i);
        } else {
            // Only the more-apps and rate-us branches are inside this try: if no app can open the
            // link, startActivity throws ActivityNotFoundException and a long toast is shown
            // instead.
            try {
                Intent intent;
                if (id == R.id.moreapp) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="));
                    startActivity(intent);
                } else if (id == R.id.rateus) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=faces.funnyvideomaker.makefunnyvideo"));
                    startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds two parallel lists in which the fragment and the title at the same index form one
     * page. Here both pages are added before setAdapter, and getCount reads the live list size.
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
