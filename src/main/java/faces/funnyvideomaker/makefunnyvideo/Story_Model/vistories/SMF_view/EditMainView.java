/*
 * A bottom tab bar for the story editor with Text, Image, Background and Music buttons, plus a
 * color swatch exposed through getters and setters. One click handler highlights the tapped tab by
 * swapping all four icons. It then either drives the activity's panels itself (Text, Image) or
 * hands off to the activity's handler (Background, Music). Clicks do nothing until
 * setOnMainEditClickListener sets a listener. That listener must be a
 * CreateVideoStoryActivitySMF.MainEditHandler, because every branch casts it.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.shared.TextEditFragment;
import androidx.fragment.app.FragmentTransaction;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;

import java.io.IOException;

public class EditMainView extends LinearLayout {
    public ColorSelectedView colorView;
    public OnClickListener clickListener = new MainEditClickHandler();
    public ImageView backgroundIcon;
    public RelativeLayout backgroundButton;
    public RelativeLayout imageButton;
    public ImageView imageIcon;
    public ImageView musicIcon;
    public RelativeLayout musicButton;
    public MainEditListener listener;
    public RelativeLayout textButton;
    public ImageView textIcon;

    public class MainEditClickHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // With a null listener the tap is ignored, and even the icons stay as they were.
                if (EditMainView.this.listener != null) {
                    if (v == EditMainView.this.textButton) {
                        // Text tab: shows the static text frame, hides the other panels and the
                        // image editor, and clears the template selection. It then puts a new
                        // TextEditFragment into the txtfram container, so each tap replaces the
                        // previous fragment with a fresh one.
                        CreateVideoStoryActivitySMF.textFrame.setVisibility(View.VISIBLE);
                        EditMainView.this.textIcon.setImageResource(R.drawable.txt_select);
                        EditMainView.this.imageIcon.setImageResource(R.drawable.ic_edit_image);
                        EditMainView.this.musicIcon.setImageResource(R.drawable.ic_music_library2);
                        EditMainView.this.backgroundIcon.setImageResource(R.drawable.story_background);
                        // The listener is the activity's handler; its activity is updated directly
                        CreateVideoStoryActivitySMF activity = ((CreateVideoStoryActivitySMF.MainEditHandler) EditMainView.this.listener).getActivity();
                        activity.backgroundPanel.setVisibility(View.GONE);
                        activity.musicPanel.setVisibility(View.GONE);
                        CreateVideoStoryActivitySMF.templateView.clearSelection();
                        activity.editImageView.setVisibility(View.GONE);
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.txtfram, new TextEditFragment());
                        transaction.commit();
                    } else if (v == EditMainView.this.imageButton) {
                        // Each branch sets all four icons, so afterwards only the tapped tab shows
                        // its selected drawable.
                        EditMainView.this.textIcon.setImageResource(R.drawable.ic_add_text);
                        EditMainView.this.imageIcon.setImageResource(R.drawable.edit_image_select);
                        EditMainView.this.musicIcon.setImageResource(R.drawable.ic_music_library2);
                        EditMainView.this.backgroundIcon.setImageResource(R.drawable.story_background);
                        CreateVideoStoryActivitySMF activity = ((CreateVideoStoryActivitySMF.MainEditHandler) EditMainView.this.listener).getActivity();
                        activity.backgroundPanel.setVisibility(View.GONE);
                        activity.musicPanel.setVisibility(View.GONE);
                        // The selection is cleared before refreshImages, which then makes an image
                        // slot the template's current view again.
                        CreateVideoStoryActivitySMF.templateView.clearSelection();
                        activity.editImageView.setVisibility(View.VISIBLE);
                        activity.editImageView.refreshImages();
                    } else if (v == EditMainView.this.backgroundButton) {
                        EditMainView.this.textIcon.setImageResource(R.drawable.ic_add_text);
                        EditMainView.this.imageIcon.setImageResource(R.drawable.ic_edit_image);
                        EditMainView.this.musicIcon.setImageResource(R.drawable.ic_music_library2);
                        EditMainView.this.backgroundIcon.setImageResource(R.drawable.story_back_select);
                        ((CreateVideoStoryActivitySMF.MainEditHandler) EditMainView.this.listener).onBackgroundSelected();
                    } else if (v == EditMainView.this.musicButton) {
                        EditMainView.this.textIcon.setImageResource(R.drawable.ic_add_text);
                        EditMainView.this.imageIcon.setImageResource(R.drawable.ic_edit_image);
                        EditMainView.this.musicIcon.setImageResource(R.drawable.ic_music_select);
                        EditMainView.this.backgroundIcon.setImageResource(R.drawable.story_background);
                        ((CreateVideoStoryActivitySMF.MainEditHandler) EditMainView.this.listener).onMusicSelected();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface MainEditListener {
    }

    public EditMainView(Context context) {
        super(context);
        init();
    }

    public EditMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dk_mbitf_view_main_edit, this, true);
        this.textButton = (RelativeLayout) findViewById(R.id.rl_text);
        this.imageButton = (RelativeLayout) findViewById(R.id.rl_editImage);
        this.backgroundButton = (RelativeLayout) findViewById(R.id.rl_background);
        this.musicButton = (RelativeLayout) findViewById(R.id.rl_editMusic);
        // The swatch comes from the inflated layout. getColorSelected, getColorSelectedView and
        // setColorSelected all go through it, so they need init to have found it.
        this.colorView = (ColorSelectedView) findViewById(R.id.colorSelectedView);
        this.textButton.setOnClickListener(this.clickListener);
        this.imageButton.setOnClickListener(this.clickListener);
        this.backgroundButton.setOnClickListener(this.clickListener);
        this.musicButton.setOnClickListener(this.clickListener);
        TextView addText = (TextView) findViewById(R.id.tv_addtext);
        TextView editImage = (TextView) findViewById(R.id.tv_image);
        TextView editBackground = (TextView) findViewById(R.id.tv_background);
        TextView musicText = (TextView) findViewById(R.id.tv_music);
        this.backgroundIcon = (ImageView) findViewById(R.id.img_background);
        this.textIcon = (ImageView) findViewById(R.id.actionAddText);
        this.imageIcon = (ImageView) findViewById(R.id.actionEditImage);
        this.musicIcon = (ImageView) findViewById(R.id.actionEditMusic);
    }

    public int getColorSelected() {
        return this.colorView.getColor();
    }

    public ColorSelectedView getColorSelectedView() {
        return this.colorView;
    }

    /**
     * Repaints only the swatch and leaves the template background alone.
     */
    public void setColorSelected(int color) {
        this.colorView.setColorSelect(color);
    }

    public void setOnMainEditClickListener(MainEditListener listener) {
        this.listener = listener;
    }
}
