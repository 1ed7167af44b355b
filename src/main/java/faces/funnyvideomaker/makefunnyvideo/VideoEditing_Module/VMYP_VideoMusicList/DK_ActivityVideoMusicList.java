/*
 * Runs the Video To MP3 source screen: a two-page ViewPager with MusicVideoPickerFragment as VIDEO
 * and MusicSelectFragment as MY MUSIC, plus a banner ad, a back arrow and an options menu.
 * onCreate sets full-screen and, from Android P, cutout flags, inflates the layout, adds both
 * fragments in order and wires the two tab bars, each of which updates its highlight and switches
 * page by fixed index. onResume restores immersive mode with hidden navigation. The menu shares an
 * app link as text or opens store pages, and shows a toast when no app can open a store link.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoMusicList;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import com.ads.MusicSelectFragment;
import com.app.common.MusicVideoPickerFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;
import java.util.List;

public class DK_ActivityVideoMusicList extends AppCompatActivity {
    /**
     * Assigned once in onCreate from the layout; the click handlers read them, so they are set
     * before any handler is registered.
     */
    public TextView albumLabel, homeLabel, titleText;
    public ImageView videoIcon, albumIcon, backButton;
    public ViewPager viewPager;
    public RelativeLayout homeTab, albumTab;

    @Override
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
        this.titleText.setText("Video To MP3");
        // Page 0 is VIDEO and page 1 is MY MUSIC; the tab handlers below move to these fixed
        // indices, so reordering the addFragment calls means changing them too.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MusicVideoPickerFragment(), "VIDEO");
        adapter.addFragment(new MusicSelectFragment(), "MY MUSIC");
        this.viewPager.setAdapter(adapter);
        this.viewPager.setCurrentItem(0);
        // Each handler sets both bars: the tapped one gets its _select drawable and R.color.end,
        // the other its plain drawable and white, then the pager moves to that page.
        this.homeTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DK_ActivityVideoMusicList.this.videoIcon.setImageResource(R.drawable.icon_video_select);
                DK_ActivityVideoMusicList.this.albumIcon.setImageResource(R.drawable.icon_myalbum);
                DK_ActivityVideoMusicList.this.homeLabel.setTextColor(DK_ActivityVideoMusicList.this.getResources().getColor(R.color.end));
                DK_ActivityVideoMusicList.this.albumLabel.setTextColor(DK_ActivityVideoMusicList.this.getResources().getColor(R.color.white));
                DK_ActivityVideoMusicList.this.viewPager.setCurrentItem(0);
            }
        });
        this.albumTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DK_ActivityVideoMusicList.this.videoIcon.setImageResource(R.drawable.icon_video);
                DK_ActivityVideoMusicList.this.albumIcon.setImageResource(R.drawable.icon_myalbum_select);
                DK_ActivityVideoMusicList.this.albumLabel.setTextColor(DK_ActivityVideoMusicList.this.getResources().getColor(R.color.end));
                DK_ActivityVideoMusicList.this.homeLabel.setTextColor(DK_ActivityVideoMusicList.this.getResources().getColor(R.color.white));
                DK_ActivityVideoMusicList.this.viewPager.setCurrentItem(1);
            }
        });
        // Sends the on-screen back arrow through the same onBackPressed that a back press uses.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Finishes and then runs the back dispatcher. The superclass back handling is not used and no selection is
     * cleared.
     */
    public void onBackPressed() {
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onResume() {
        // Runs on every resume, including a return from another activity, so the navigation bar is
        // hidden again; with IMMERSIVE_STICKY a swipe shows the bars only briefly. Any exception
        // is printed and the screen carries on.
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
            String msg=CommonUtils.concatStrings("Hey!Check Out Video Editor With Music app is Professional Video Editing tool for your daily needs with most useful and handy Features to edit your video within minutes.!!!","https://play.google.com/store/apps/details?id=faces.funnyvideomaker.makefunnyvideo");
            Intent i=new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, msg);
            startActivity(i);
        }else {
            Intent myAppLinks;
            // Only the more-apps and rate-us branches are inside this try: if no app can open the
            // link, startActivity throws ActivityNotFoundException and a long toast is shown
            // instead.
            try {
                if (id == R.id.moreapp) {
                    myAppLinks = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="));
                    startActivity(myAppLinks);
                } else if (id == R.id.rateus) {
                    myAppLinks = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=faces.funnyvideomaker.makefunnyvideo"));
                    startActivity(myAppLinks);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds two parallel lists in which the fragment and the title at the same index form one
     * page. Both pages are added before setAdapter, and getCount reads the live list size.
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
