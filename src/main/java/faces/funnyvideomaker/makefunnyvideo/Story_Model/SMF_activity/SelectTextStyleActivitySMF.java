/*
 * Shows a two-column grid of text styles and returns the tapped style, as a string under
 * "text_style_select" with RESULT_OK, to the caller. setupList wires the views first and then
 * builds the adapter with the selection listener. onDestroy walks the adapter's textViews array
 * and releases the model of each entry that is not null.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdsHelper;
import com.ads.BaseActivity;
import com.app.common.TextStyle;
import com.app.common.TextStyleAdapter;

import faces.funnyvideomaker.makefunnyvideo.R;

public class SelectTextStyleActivitySMF extends BaseActivity {

    public ImageView backButton;
    public RecyclerView styleList;
    public TextStyleAdapter adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null slots are skipped. The adapter itself is created in setupList during onCreate.
        for (int i = 0; i < adapter.textViews.length; i++) {
            if (adapter.textViews[i] != null){adapter.textViews[i].releaseModel();}
        }
    }

    public final void initViews() {
        backButton = findViewById(R.id.iv_back);
        styleList = findViewById(R.id.rcvTextStyle);

        backButton.setOnClickListener(new BackClickListener());
    }

    public final void setupList() {
        // Must run first so that styleList is found before the layout manager and adapter are set
        // on it.
        initViews();

        // The span count of 2 gives two styles per row.
        styleList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new TextStyleAdapter(this, styleListener);
        styleList.setAdapter(adapter);
    }

    public TextStyleAdapter.SelectListener styleListener = new StyleSelectListener();

    public class StyleSelectListener implements TextStyleAdapter.SelectListener {

        @Override
        public void onStyleSelected(TextStyle textStyle) {
            Bundle params = new Bundle();
            params.putString("item_name", textStyle.toString());
            // The result intent carries the style's string form, and finish then returns it to the
            // caller.
            Intent intent = new Intent();
            intent.putExtra("text_style_select", String.valueOf(textStyle));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbitf_activity_select_text_style);

        AdsHelper.loadBannerAd(this, findViewById(R.id.llBanner));

        this.setupList();
    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Back goes through the normal back handling, so no result is set here.
            onBackPressed();
        }
    }
}
