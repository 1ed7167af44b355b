/*
 * Lists text styles in a two-column grid with a banner ad. Picking a style returns its string form
 * under "text_style_select" with RESULT_OK and closes the screen. The back button instead restores
 * the text icon and label colour on DK_VideoMakerActivity's static views before going back. On
 * destroy, each non-null text view held by the adapter has its model released.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.Text;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.TextStyleAdapter;
import com.app.common.TextStyle;
import com.ads.BaseActivity;
import com.ads.AdsHelper;

import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_VideoMakerActivity;
import faces.funnyvideomaker.makefunnyvideo.R;

public class DK_TextStyleActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public TextStyleAdapter adapter;

    public class StyleSelectListener implements TextStyleAdapter.SelectListener {
        @Override
        public void onStyleSelected(TextStyle textStyle) {
            String name = textStyle.toString();
            Bundle bundle = new Bundle();
            bundle.putString("item_name", name);
            Intent returnIntent = new Intent();
            // String.valueOf gives the style's toString() form, so the caller must parse that
            // string back into a style.
            returnIntent.putExtra("text_style_select", String.valueOf(textStyle));
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    public TextStyleAdapter.SelectListener styleListener = new StyleSelectListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Walks the adapter's textViews array and skips null slots. The adapter must already
        // exist, which onCreate guarantees.
        int i = 0;
        while (true) {
            TextStyleAdapter styleAdapter = this.adapter;
            if (i < styleAdapter.textViews.length) {
                if (styleAdapter.textViews[i] != null) {
                    styleAdapter.textViews[i].releaseModel();
                }
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_style);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdsHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.llBanner));

        this.recyclerView = (RecyclerView) findViewById(R.id.rcvTextStyle);
        // Two columns per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.adapter = new TextStyleAdapter(this, this.styleListener);
        this.recyclerView.setAdapter(this.adapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // These are static fields of DK_VideoMakerActivity, so they must already be set
                // when back is pressed.
                DK_VideoMakerActivity.addTextIcon.setImageDrawable(getDrawable(R.drawable.ic_text_prtcl));
                DK_VideoMakerActivity.textStyleText.setTextColor(getResources().getColor(R.color.gray_text));
                onBackPressed();
            }
        });
    }
}
