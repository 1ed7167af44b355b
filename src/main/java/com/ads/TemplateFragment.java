/*
 * Fragment that reads template/template.json from assets, where each top-level key is a category
 * holding an array of templates. It flattens all templates into one list for a DiscreteScrollView
 * and records each category's first index for a horizontal category list. Scrolling the templates
 * moves the category highlight to the category that contains the current item. Clicking a category
 * jumps the scroller to its first template, and clicking a template opens the video-story screen
 * with that template's asset path.
 */
package com.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateFragment extends Fragment implements DiscreteScrollView.OnItemChangedListener {
    public RelativeLayout clickBlockLayout, optionLayout, socialOptionLayout;
    /**
     * The listeners are created with the fragment, before its views exist, and handed to the
     * adapters in onCreateView.
     */
    public OnCategoryClickListener categoryClickListener = new CategoryClickListener();
    public ArrayList<Object> templates;
    public OnTemplateClickListener templateClickListener = new TemplateClickListener();
    public ArrayList<TemplateCategory> categories;
    public Handler handler = new Handler();
    public Runnable autoScrollTask = new AutoScrollTask();
    public ImageView optionImage;

    /**
     * Both arrays hold nine icons and are passed with the categories to CategoryAdapter;
     * categoryIcons repeats its first four drawables.
     */
    public int[] categoryIcons = new int[]{
            R.drawable.first_one, R.drawable.second_one, R.drawable.third_one, R.drawable.fourth_one,
            R.drawable.fifth_one, R.drawable.first_one, R.drawable.second_one, R.drawable.third_one, R.drawable.fourth_one
    };
    public Animation slideOutAnimation, slideInAnimation;
    public int[] templateIcons = new int[]{
            R.drawable.basic, R.drawable.blank, R.drawable.cinema, R.drawable.digital, R.drawable.classic,
            R.drawable.fitness, R.drawable.fashion, R.drawable.photography, R.drawable.food
    };
    public RecyclerView categoryList;
    public DiscreteScrollView templateScroller;
    public TemplatePreviewAdapter templateAdapter;
    public CategoryAdapter categoryAdapter;
    public TemplatePreviewAdapter.TemplatePreviewHolder previousHolder;
    /**
     * Holders whose players are stopped on item change and on resume; the null checks cover the
     * case where neither is set.
     */
    public TemplatePreviewAdapter.TemplatePreviewHolder currentHolder;

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        TemplatePreviewAdapter.TemplatePreviewHolder holder = (TemplatePreviewAdapter.TemplatePreviewHolder) viewHolder;
        int currentCategory = this.categoryAdapter.getSelectedPosition();
        // Picks the last category whose start is at or before the position. Starts grow in file
        // order, so that is the containing category: with starts 0 and 3, position 4 gives 1. An
        // empty category shares the next one's start and loses to it, and with no categories the
        // selection stays as it was.
        for (int i = 0; i < categories.size(); i++) {
            if (adapterPosition >= categories.get(i).getStartPosition()) {
                currentCategory = i;
            }
        }
        // Only a change of category triggers a full rebind of the category list.
        if (currentCategory != this.categoryAdapter.getSelectedPosition()) {
            this.categoryAdapter.selectedPosition = currentCategory;
            this.categoryAdapter.notifyDataSetChanged();
            this.categoryList.findViewHolderForLayoutPosition(currentCategory);
        }
        // Both previews are stopped on every item change before any pending autoScrollTask is
        // cancelled.
        if (currentHolder != null) {
            currentHolder.player.stop();
        }
        if (previousHolder != null) {
            previousHolder.player.stop();
        }

        handler.removeCallbacks(autoScrollTask);
    }

    public class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            if (currentHolder != null)
                currentHolder.player.stop();
            if (previousHolder != null)
                previousHolder.player.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dk_mbitf_fragment_template, container, false);
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The lists are rebuilt each time the view is created, so recreating the view does not
        // duplicate entries.
        categories = new ArrayList<>();
        templates = new ArrayList<>();
        try {
            String jsonString = AdManager.readAssetText(getActivity(), "template/template.json");
            JSONObject jSONObject = new JSONObject(jsonString);
            // Index in templates where the next category begins; after each key it becomes the
            // list size. Example: a category A with 2 entries followed by a category B with 3
            // gives starts 0 and 2 and five templates in all.
            int from = 0;
            Iterator<String> keysIterator = jSONObject.keys();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                JSONArray templateArray = jSONObject.getJSONArray(key);

                categories.add(new TemplateCategory(key, from));
                for (int i = 0; i < templateArray.length(); i++) {
                    JSONObject templateObj = templateArray.getJSONObject(i);
                    // Each item keeps its template name and the asset path template/<key>/<name>,
                    // and a click hands that path to the next screen.
                    templates.add(new TemplateItem(templateObj.getString("template"), "template/" + key + "/" + templateObj.getString("template"), false, true));
                }
                from = templates.size();

            }

        } catch (JSONException e) {
            // A malformed file stops parsing at that point; the categories and templates read so
            // far stay, and the views are still built.
            e.printStackTrace();
        }
        categoryList = (RecyclerView) rootView
                .findViewById(R.id.rcvCategory);
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryAdapter(
                getActivity(),
                categories,
                categoryClickListener,
                categoryIcons,
                templateIcons
        );
        categoryList.setAdapter(categoryAdapter);
        templateScroller = (DiscreteScrollView) rootView
                .findViewById(R.id.discreteScrollView);
        templateScroller.setSlideOnFling(true);
        // Lays out two extra offscreen items, and items settle in 100 ms after a scroll.
        templateScroller.setOffscreenItems(2);
        templateAdapter = new TemplatePreviewAdapter(
                getActivity(),
                templates,
                templateClickListener
        );
        templateScroller.setAdapter(templateAdapter);
        templateScroller.addOnItemChangedListener(this);
        templateScroller.setItemTransitionTimeMillis(100);
        Pivot.X.CENTER.create();
        Pivot.Y.CENTER.create();
        DiscreteScrollView discreteScrollView = templateScroller;
        ScaleTransformer itemTransformer = new ScaleTransformer();
        itemTransformer.minScale = 0.8F;
        Pivot pivotX = Pivot.X.CENTER.create();
        if (pivotX.axis != 0) {
            throw new IllegalArgumentException("You passed a Pivot for wrong axis.");
        }
        itemTransformer.pivotX = pivotX;
        Pivot pivotY = Pivot.Y.BOTTOM.create();
        if (pivotY.axis != 1) {
            throw new IllegalArgumentException("You passed a Pivot for wrong axis.");
        }
        itemTransformer.pivotY = pivotY;
        // Items scale between minScale and 1.05, since 1.05 − 0.8 = 0.25, pivoting at the
        // horizontal center and the bottom edge. The axis checks throw if a pivot belongs to the
        // other axis.
        itemTransformer.maxMinDiff = 1.05F - itemTransformer.minScale;
        discreteScrollView.setItemTransformer(itemTransformer);
        clickBlockLayout = (RelativeLayout) rootView.findViewById(R.id.rl_click_block);
        ImageView pro = (ImageView) rootView.findViewById(R.id.img_OpenMenu);
        optionImage = (ImageView) rootView.findViewById(R.id.img_option);
        socialOptionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_socialOption);
        optionLayout = (RelativeLayout) rootView.findViewById(R.id.ll_option);
        optionImage.setOnClickListener(new OptionClickListener(this));


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The previous holder is started and then stopped and the current one is stopped, so stop
        // is the last call each holder receives on resume.
        if (previousHolder != null) {
            previousHolder.player.start();
        }
        if (previousHolder != null) {
            previousHolder.player.stop();
        }
        if (currentHolder != null) {
            currentHolder.player.stop();
        }
    }

    public class TemplateClickListener implements OnTemplateClickListener {
        @Override
        public void onTemplateClicked(TemplateItem template, int position) {
            // Only the asset path is passed on; the position is ignored.
            startActivity(new Intent(getActivity(), CreateVideoStoryActivitySMF.class).putExtra(CreateVideoStoryActivitySMF.EXTRA_TEMPLATE_PATH, template.assetPath));
        }
    }

    public class CategoryClickListener implements OnCategoryClickListener {
        @Override
        public void onCategoryClicked(TemplateCategory category, int position) {
            Log.e("clickcategory", "clickkkkk");
            // Brings the clicked category into view, then jumps the scroller to that category's
            // first template index.
            categoryList.scrollToPosition(position);
            templateScroller.scrollToPosition(category.startPosition);
        }
    }
}
