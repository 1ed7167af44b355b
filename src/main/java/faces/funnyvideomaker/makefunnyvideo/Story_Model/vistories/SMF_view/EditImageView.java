/*
 * Edits the image slots of a story template. refreshImages copies the template's StoryImageView
 * slots into a static list, shows it in a horizontal RecyclerView and picks one slot as selected.
 * Tapping an empty slot prompts for a photo, and tapping a filled one makes it the template's
 * current view. The replace and delete buttons act on the slot at selectedIndex. selectedIndex,
 * the adapter's own selectedIndex and the template's current view are kept in step by hand, so any
 * path that changes one of them must update the others.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.CommonUtils;
import com.app.shared.ImageAdapter;
import com.ads.MojooTextView;
import com.ads.StoryImageView;

import faces.funnyvideomaker.makefunnyvideo.R;

import java.util.ArrayList;

public class EditImageView extends LinearLayout {
    /**
     * Every instance shares this list, and each init replaces it, so the adapter renders the list
     * of the most recently created EditImageView.
     */
    public static ArrayList<StoryImageView> images;
    public OnClickListener clickListener = new ImageClickHandler();
    public RelativeLayout deleteButton;
    public ImageAdapter.ImageSelectListener itemListener = new ImageItemListener();
    public ImageAdapter adapter;
    public RelativeLayout replaceButton;
    public RecyclerView recyclerView;
    /**
     * Stays -1 until refreshImages or a slot tap sets it, and both buttons index images with it.
     */
    public int selectedIndex = -1;
    public TemplateView templateView;

    public class ImageItemListener implements ImageAdapter.ImageSelectListener {
        public void onImageSelect(StoryImageView image, int index) {
            // An empty current image means the slot has no photo yet. The template is asked to
            // pick one, and the selection is left unchanged.
            if (image.getCurrentImage().equals("")) {
                EditImageView.this.templateView.onImageSelected(image);
                Toast.makeText(EditImageView.this.getContext(), "Please select photo", Toast.LENGTH_SHORT).show();
                return;
            }
            EditImageView.this.selectedIndex = index;
            // The adapter keeps its own copy of the index for highlighting, so that copy is set
            // and the list is redrawn.
            EditImageView.this.adapter.selectedIndex = EditImageView.this.selectedIndex;
            EditImageView.this.adapter.notifyDataSetChanged();
            EditImageView.this.templateView.setCurrentMojooView(image);
        }
    }

    public class ImageClickHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Delete clears a filled slot, and replace sends a filled slot back to the template to
            // choose a new photo. In both cases an empty slot falls through to the toast.
            if (v == EditImageView.this.deleteButton) {
                if (!EditImageView.images.get(EditImageView.this.selectedIndex).getCurrentImage().equals("")) {
                    EditImageView.images.get(EditImageView.this.selectedIndex).removeSelection();
                    return;
                }
            } else {
                if (v != EditImageView.this.replaceButton) {
                    return;
                }
                Log.e("onClick11", "OnClickListener");
                if (!EditImageView.images.get(EditImageView.this.selectedIndex).getCurrentImage().equals("")) {
                    EditImageView.this.templateView.onImageSelected(EditImageView.images.get(EditImageView.this.selectedIndex));
                    return;
                }
            }
            Toast.makeText(EditImageView.this.getContext(), "Please Select Image...", Toast.LENGTH_SHORT).show();
        }
    }

    public EditImageView(Context context) {
        super(context);
        init();
    }

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dk_mbitf_view_edit_image, this, true);
        // Starts as a new empty list and stays empty until refreshImages fills it.
        images = new ArrayList<>();
        this.replaceButton = (RelativeLayout) findViewById(R.id.rl_replaceImage);
        this.deleteButton = (RelativeLayout) findViewById(R.id.rl_deleteImage);
        this.recyclerView = (RecyclerView) findViewById(R.id.rcvImage);
        this.replaceButton.setOnClickListener(this.clickListener);
        this.deleteButton.setOnClickListener(this.clickListener);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.adapter = new ImageAdapter(getContext(), images, this.itemListener);
        this.recyclerView.setAdapter(this.adapter);
    }

    public void setTemplateView(TemplateView templateView) {
        this.templateView = templateView;
    }

    public void refreshImages() {
        Log.e("mojjoimageview_cheq", "setimage=======");
        if (this.templateView != null) {
            // Starts at 0 and ends at the index of the last image slot found. For example, views
            // [text, image, image] give images of size 2 and selectedIndex 1.
            this.selectedIndex = 0;
            ArrayList<?> views = this.templateView.getViews();
            StringBuilder m2 = CommonUtils.newBuilder("size------");
            m2.append(views.size());
            Log.e("mojjoimageview_cheq", m2.toString());
            // Cleared in place, so the adapter, which already holds this list, sees the new
            // contents.
            images.clear();
            int i = 0;
            while (i < views.size()) {
                if (views.get(i) instanceof StoryImageView) {
                    images.add((StoryImageView) views.get(i));
                    if (this.templateView.getCurrentMojooView() != null && (this.templateView.getCurrentMojooView() == null || !(this.templateView.getCurrentMojooView() instanceof MojooTextView))) {
                        if (this.templateView.getCurrentMojooView() != null && views.get(i) == this.templateView.getCurrentMojooView()) {
                            ((StoryImageView) this.templateView.getCurrentMojooView()).getCurrentImage().equals("");
                        }
                    } else {
                        ((StoryImageView) views.get(i)).getCurrentImage().equals("");
                    }
                    this.selectedIndex = images.size() - 1;
                }
                i++;
            }
            // The adapter's list and index are set before notifyDataSetChanged, so the redraw
            // highlights the chosen slot.
            this.adapter.items = images;
            this.adapter.selectedIndex = this.selectedIndex;
            StringBuilder m3 = CommonUtils.newBuilder("baseStoryFun1a----");
            m3.append(this.adapter.items.size());
            Log.e("mojjoimageview_cheq", m3.toString());
            this.adapter.notifyDataSetChanged();
            // The chosen slot is handled like a tap: an empty slot prompts for a photo, and a
            // filled one becomes the template's current view.
            if (images.get(this.selectedIndex).getCurrentImage().equals("")) {
                this.templateView.onImageSelected(images.get(this.selectedIndex));
            } else {
                this.templateView.setCurrentMojooView(images.get(this.selectedIndex));
            }
        }
    }


}
