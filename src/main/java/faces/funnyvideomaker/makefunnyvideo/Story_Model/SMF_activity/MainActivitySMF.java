/*
 * Hosts two tabbed screens in one container, a template fragment and a story-list fragment. Both
 * are added once, and tabs switch between them by hiding the visible one and showing the other, so
 * neither is recreated. onCreate must run initView, then initFragment, then selectTemplate,
 * because selecting a tab uses the views and the fragment manager that those two set up.
 * currentFragment records which fragment is visible and is the one every switch hides. The story
 * tab is gated on the read-storage permission: when it is denied, a request is made, and
 * onRequestPermissionsResult calls selectStory again once the permission is granted.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ads.BaseActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.ads.StoryListFragment;
import com.ads.TemplateFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import faces.funnyvideomaker.makefunnyvideo.R;

public class MainActivitySMF extends BaseActivity {

    public LinearLayout templateTab;
    public LinearLayout storyTab;

    public ImageView imgTemplate;
    public ImageView imgStory;

    /**
     * Visible fragment. Each tab switch hides it first, so it must be assigned before the first
     * switch, which initFragment does.
     */
    public Fragment currentFragment;

    public TextView tvTemplate;
    public TextView tvStory;

    public FragmentManager fragmentManager;
    public TemplateFragment templateFragment;
    public StoryListFragment storyFragment;

    /**
     * Swaps the template fragment into view and restyles both tabs. Any exception from the
     * transaction is swallowed, and the tab styling below runs whether or not the transaction
     * succeeded.
     */
    public final void selectTemplate() {
        Log.e("showww", "fragment_first");
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(currentFragment);
            fragmentTransaction.show(templateFragment);
            fragmentTransaction.commit();
            // Runs the commit synchronously, so the fragments are already hidden and shown by the
            // time currentFragment is updated.
            fragmentManager.executePendingTransactions();
            currentFragment = templateFragment;
        } catch (Exception ignored) {

        }
        // The selected tab gets the "selected" icon and white text, while the other tab goes back
        // to its plain icon and the tab text color.
        imgTemplate.setImageResource(R.drawable.ic_template_selected);
        tvTemplate.setTextColor(ContextCompat.getColor(this, R.color.white));

        imgStory.setImageResource(R.drawable.ic_story);
        tvStory.setTextColor(ContextCompat.getColor(this, R.color.colorTextTab));
    }

    public final void initView() {
        templateTab = findViewById(R.id.tabTemplate);
        storyTab = findViewById(R.id.tabStory);

        imgTemplate = findViewById(R.id.imgTemplate);
        imgStory = findViewById(R.id.imgStory);

        tvTemplate = findViewById(R.id.tvTemplate);
        tvStory = findViewById(R.id.tvStory);

        // Both tabs share one listener, which tells them apart by view identity.
        templateTab.setOnClickListener(tabClickListener);
        storyTab.setOnClickListener(tabClickListener);
    }

    /**
     * A field initializer runs before onCreate, so the listener already exists when initView
     * attaches it.
     */
    public View.OnClickListener tabClickListener = new TabClickListener();

    public class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view == templateTab) {
                selectTemplate();
            } else if (view == storyTab) {
                selectStory();
            }
        }
    }

    public final void selectStory() {
        // checkPermission with this process's own pid and uid tests whether read storage is held.
        // If it is denied, both read and write storage are requested and the visible fragment
        // stays as it is for now.
        if (this.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            // Request code 1000 is the one onRequestPermissionsResult matches on.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            Log.e("showww", "fragment_creation");
            try {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(currentFragment);
                fragmentTransaction.show(storyFragment);
                fragmentTransaction.commit();
                fragmentManager.executePendingTransactions();
                currentFragment = storyFragment;
            } catch (Exception ignored) {

            }
            imgStory.setImageResource(R.drawable.ic_story_selected);
            tvStory.setTextColor(ContextCompat.getColor(this, R.color.white));

            imgTemplate.setImageResource(R.drawable.ic_template);
            tvTemplate.setTextColor(ContextCompat.getColor(this, R.color.colorTextTab));
        }
    }

    public final void initFragment() {
        templateFragment = new TemplateFragment();
        storyFragment = new StoryListFragment();
        fragmentManager = getSupportFragmentManager();
        // The story fragment is added first under tag "1", then the template fragment under tag "0".
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The story fragment is committed already hidden, so only the template fragment is visible
        // after both adds.
        fragmentTransaction.add(R.id.containerFragment, storyFragment, "1");
        fragmentTransaction.hide(storyFragment);
        fragmentTransaction.commit();

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.containerFragment, templateFragment, "0");
        fragmentTransaction.commit();
        // Set before the next transaction. There, hide and then show of the same fragment run in
        // order and leave it shown.
        currentFragment = templateFragment;
        try {
            FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
            fragmentTransaction1.hide(currentFragment);
            fragmentTransaction1.show(templateFragment);
            fragmentTransaction1.commit();
            // Flushes all three queued commits, so both fragments are attached before onCreate
            // calls selectTemplate.
            fragmentManager.executePendingTransactions();
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbitf_activity_main_story);
        initView();
        initFragment();
        selectTemplate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1000 is handled. Index 0 is read storage because it was listed first in the
        // request. If it is granted, selectStory now passes its check; if it is denied or the
        // request is cancelled, the template tab stays shown.
        switch (requestCode) {
            case 1000:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectStory();
                }
                break;
        }
    }
}
