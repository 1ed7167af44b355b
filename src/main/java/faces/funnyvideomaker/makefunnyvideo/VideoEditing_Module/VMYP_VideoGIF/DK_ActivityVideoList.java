/*
 * Hosts two swipeable pages, a video list and an album, in a ViewPager with a custom two-item
 * bottom bar. The bar's icons and label colours follow the current page. Swipes update the bar in
 * onPageSelected, while taps on the bar set the highlight directly and then move the pager. The
 * title depends on AppConfig.editMode, and the options menu offers sharing the app, a more-apps
 * link and a rating link.
 */
package faces.funnyvideomaker.makefunnyvideo.VideoEditing_Module.VMYP_VideoGIF;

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
import com.ads.AppConfig;
import com.ads.CommonUtils;
import com.ads.MyAlbumFragment;
import com.ads.VideoFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;
import java.util.List;

public  class DK_ActivityVideoList extends AppCompatActivity {
    /**
     * Label under the album tab. Its colour is R.color.end while page 1 is selected and white
     * otherwise.
     */
    public TextView albumLabel;

    public TextView homeLabel;

    public TextView titleText;

    public ImageView backButton;

    /**
     * Icon for page 0; it switches between the selected and plain video drawables.
     */
    public ImageView videoIcon;

    /**
     * Icon for page 1; it switches between the selected and plain album drawables.
     */
    public ImageView albumIcon;

    public RelativeLayout albumTab;

    public RelativeLayout homeTab;

    /**
     * Page index 0 is VideoFragment and index 1 is MyAlbumFragment, following the order of the
     * addFragment calls.
     */
    public ViewPager viewPager;

    /**
     * Builds the pager and its adapter, wires both bottom-bar tabs and the back button, and picks
     * the title.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbyp_activity_status_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llBanner));
        titleText = (TextView) findViewById(R.id.txt_title);
        albumLabel = (TextView) findViewById(R.id.txtmyalbum);
        homeLabel = (TextView) findViewById(R.id.txthome);
        backButton = (ImageView) findViewById(R.id.imgBack);

        videoIcon = (ImageView) findViewById(R.id.img1);
        albumIcon = (ImageView) findViewById(R.id.img2);

        homeTab = (RelativeLayout) findViewById(R.id.myhome);
        albumTab = (RelativeLayout) findViewById(R.id.myalbum);
        // Both fragments are added before setAdapter, so the pager first reads a count of 2.
        // Adding fragments after that would need notifyDataSetChanged.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new VideoFragment(), "VIDEO");
        adapter.addFragment(new MyAlbumFragment(), "MY ALBUM");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each view is chosen by comparing position with its own index. For example,
                // position 1 gives the plain video icon, the selected album icon, a white home
                // label and an end-coloured album label.
                videoIcon.setImageResource(position == 0 ? R.drawable.icon_video_select : R.drawable.icon_video);
                albumIcon.setImageResource(position == 1 ? R.drawable.icon_myalbum_select : R.drawable.icon_myalbum);

                homeLabel.setTextColor(getResources().getColor(position == 0 ? R.color.end : R.color.white));
                albumLabel.setTextColor(getResources().getColor(position == 1 ? R.color.end : R.color.white));
            }
        });
        // Sets the highlight before moving the pager. If the page actually changes, onPageSelected
        // then applies the same state again, so the two paths must stay consistent.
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
        // Only editMode 7 and 12 change the title. Any other value keeps the layout's text.
        if (AppConfig.editMode == 7) {
            titleText.setText("Video To Image");
        } else if (AppConfig.editMode == 12) {
            titleText.setText("Video To GIF");
        }
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Hands back handling to the dispatcher. With no callbacks registered, it falls back to the
     * default behaviour, which finishes the activity.
     */
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Item id 16908332 goes back. shareapp sends plain text made of the message with the package
     * name appended directly to its end. moreapp and rateus open VIEW intents. Every path except
     * 16908332 ends in super.onOptionsItemSelected.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 16908332) {
            onBackPressed();
            return true;
        }
        if (itemId == R.id.shareapp) {
            String shareMessage = "Hey!Check Out Video Editor With Music app is Professional Video Editing tool for your daily needs with most useful and handy Features to edit your video within minutes.!!!";
            StringBuilder stringBuilder = CommonUtils.newBuilder(shareMessage);
            stringBuilder.append(getPackageName());
            String shareText = stringBuilder.toString();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", shareText);
            startActivity(intent);
        } else {
            // Only the two store-link intents are inside this try. An ActivityNotFoundException
            // from either becomes a long toast.
            try {

                if (itemId == R.id.moreapp) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + "")));
                } else if (itemId == R.id.rateus) {
                    // The rating link is built from this app's own package name.
                    StringBuilder marketLink = CommonUtils.newBuilder("market://details?id=");
                    marketLink.append(getPackageName());
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(marketLink.toString())));
                }
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reapplied on each resume so the navigation bar stays hidden after returning to this screen.
     */
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * one always pairs with index i in the other, and getCount uses the fragment list's size.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList();

        public final List<String> titles = new ArrayList();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to count-1 throws IndexOutOfBoundsException from the list.
            return (CharSequence) this.titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. FragmentPagerAdapter calls this only when the
            // FragmentManager has no fragment for that position yet.
            return (Fragment) this.fragments.get(position);
        }
    }
}
