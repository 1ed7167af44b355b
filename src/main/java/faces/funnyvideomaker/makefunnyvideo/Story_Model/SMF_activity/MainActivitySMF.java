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

import com.app.common.BaseActivity;
import com.app.common.PermissionHelper;
import com.app.common.ResourceHelper;
import com.ads.StoryListFragment;
import com.ads.TemplateFragment;
import com.ads.g9;
import com.ads.q9;

import faces.funnyvideomaker.makefunnyvideo.R;

/**
 * Two tabs, template and story, share one fragment container. Both fragments are created once in
 * initFragment, and currentFragment tracks which one is showing.
 */
public class MainActivitySMF extends BaseActivity {

    public LinearLayout templateTab;
    public LinearLayout storyTab;

    public ImageView imgTemplate;
    public ImageView imgStory;

    public Fragment currentFragment;

    public TextView tvTemplate;
    public TextView tvStory;

    public g9 fragmentManager;
    public TemplateFragment templateFragment;
    public StoryListFragment storyFragment;

    /**
     * Exceptions from the fragment switch are swallowed, so the tab icon and colors still change
     * to "template" even if the switch throws.
     */
    public final void selectTemplate() {
        Log.e("showww", "fragment_first");
        try {
            q9 fragmentTransaction = fragmentManager.a();
            fragmentTransaction.c(currentFragment);
            fragmentTransaction.e(templateFragment);
            fragmentTransaction.a();
            fragmentManager.c();
            // Reached only when nothing above threw; otherwise currentFragment keeps pointing at
            // the previous fragment.
            currentFragment = templateFragment;
        } catch (Exception ignored) {

        }
        imgTemplate.setImageResource(R.drawable.ic_template_selected);
        tvTemplate.setTextColor(ResourceHelper.getColor(this, R.color.white));

        imgStory.setImageResource(R.drawable.ic_story);
        tvStory.setTextColor(ResourceHelper.getColor(this, R.color.colorTextTab));
    }

    public final void initView() {
        templateTab = findViewById(R.id.tabTemplate);
        storyTab = findViewById(R.id.tabStory);

        imgTemplate = findViewById(R.id.imgTemplate);
        imgStory = findViewById(R.id.imgStory);

        tvTemplate = findViewById(R.id.tvTemplate);
        tvStory = findViewById(R.id.tvStory);

        templateTab.setOnClickListener(tabClickListener);
        storyTab.setOnClickListener(tabClickListener);
    }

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

    /**
     * The story tab needs storage read access, checked against this process's own pid and uid.
     * Without it nothing switches. A request is made instead, and onRequestPermissionsResult calls
     * back in here once it is granted.
     */
    public final void selectStory() {
        if (this.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            // Request code 1000 must match the case in onRequestPermissionsResult. Read and write
            // are both requested, but only read is checked above.
            PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            Log.e("showww", "fragment_creation");
            try {
                q9 fragmentTransaction = fragmentManager.a();
                fragmentTransaction.c(currentFragment);
                fragmentTransaction.e(storyFragment);
                fragmentTransaction.a();
                fragmentManager.c();
                currentFragment = storyFragment;
            } catch (Exception ignored) {

            }
            imgStory.setImageResource(R.drawable.ic_story_selected);
            tvStory.setTextColor(ResourceHelper.getColor(this, R.color.white));

            imgTemplate.setImageResource(R.drawable.ic_template_selected);
            tvTemplate.setTextColor(ResourceHelper.getColor(this, R.color.colorTextTab));
        }
    }

    /**
     * Must run after initView and before any tab switch, because both select methods use
     * fragmentManager and the two fragment fields, which stay null until here.
     */
    public final void initFragment() {
        templateFragment = new TemplateFragment();
        storyFragment = new StoryListFragment();
        fragmentManager = f();
        // The story fragment is added first under tag "1", then the template fragment under tag "0".
        q9 fragmentTransaction = fragmentManager.a();
        fragmentTransaction.a(R.id.containerFragment, storyFragment, "1", 1);
        fragmentTransaction.c(storyFragment);
        fragmentTransaction.a();

        fragmentTransaction = fragmentManager.a();
        fragmentTransaction.a(R.id.containerFragment, templateFragment, "0", 1);
        fragmentTransaction.a();
        // Template is the starting tab, so currentFragment points at it before the first switch
        // runs.
        currentFragment = templateFragment;
        try {
            q9 fragmentTransaction1 = fragmentManager.a();
            fragmentTransaction1.c(currentFragment);
            fragmentTransaction1.e(templateFragment);
            fragmentTransaction1.a();
            fragmentManager.c();
        } catch (Exception ignored) {
        }
    }


    /**
     * super.onBackPressed() is not called, so the default back handling never runs here.
     */
    @Override
    public void onBackPressed() {
        f.a();
    }

    /**
     * Order matters: views are bound before the fragments are set up, and selectTemplate needs
     * both.
     */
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
        switch (requestCode) {
            case 1000:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result, the read permission, is checked. On denial nothing
                    // happens and the current tab stays.
                    selectStory();
                }
                break;
        }
    }
}
