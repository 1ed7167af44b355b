/*
 * Shows a horizontal strip of background colors. init inflates the layout and fills a RecyclerView
 * with a ColorAdapter built from the color_background array. A tapped color reaches selectColor
 * through the inner item listener, which repaints the attached swatch and, when a listener is set,
 * applies the color to the activity's shared template view. The swatch and the listener are both
 * optional and are attached later through the setters.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.ColorAdapter;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;

public class EditBackgroundView extends LinearLayout {

    public RecyclerView recyclerView;
    public ColorAdapter adapter;
    public ColorSelectedView colorSelectedView;
    public OnColorBackgroundSelectListener listener;

    /**
     * Passes adapter taps on to selectColor; a cleared color is ignored.
     */
    public class ColorBackgroundItemListener implements ColorAdapter.ColorSelectListener {
        @Override
        public void onColorSelected(int color) {
            EditBackgroundView.this.selectColor(color);
        }

        @Override
        public void onColorCleared() {
        }
    }

    public interface OnColorBackgroundSelectListener {
    }

    public final void selectColor(int color) {
        // The swatch update and the template update are independent, so with no listener set only
        // the swatch changes.
        if (this.colorSelectedView != null) {
            this.colorSelectedView.setColorSelect(color);
        }
        if (this.listener != null) {
            // The listener is expected to be the activity's background handler
            CreateVideoStoryActivitySMF.BackgroundSelectListener backgroundSelectListener = (CreateVideoStoryActivitySMF.BackgroundSelectListener) this.listener;
            // The color goes to the activity's static template view directly, not through a
            // listener call.
            CreateVideoStoryActivitySMF.templateView.setBackgroundColor(color);
        }
    }

    public EditBackgroundView(Context context) {
        super(context);
        init();
    }

    public EditBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dk_mbitf_view_edit_background, this, true);
        this.recyclerView = (RecyclerView) findViewById(R.id.rcvColorBackground);
        // Orientation 0 means horizontal, and false means not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.adapter = new ColorAdapter(getContext(), getResources().getIntArray(R.array.color_background), new ColorBackgroundItemListener());
        this.recyclerView.setAdapter(this.adapter);
    }

    public void setColorSelectedView(ColorSelectedView colorSelectedView) {
        this.colorSelectedView = colorSelectedView;
    }

    public void setOnColorBackgroundSelectListener(OnColorBackgroundSelectListener listener) {
        this.listener = listener;
    }
}
