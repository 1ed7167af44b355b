// Story maker editor (missing from the first commit, written from its callers): loads the template given by
// EXTRA_TEMPLATE_PATH into TemplateView and edits it with the EditMainView toolbar (text, image slots,
// background colour, music (EditMusicView: online or local song, start time), text style (SelectTextStyleActivitySMF));
// Save exports it through TemplateView.resetAndExport to the stories folder.
package faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.BaseEffect;
import com.ads.MojooTextView;
import com.ads.StoryImageView;
import com.app.common.TextStyle;
import com.app.common.TextStyleManager;
import com.app.shared.FileHelper;
import com.storyeditor.common.InputTextDialog;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.EditBackgroundView;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.EditImageView;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.EditMainView;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.EditMusicView;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.EditTextView;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.TemplateView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * templateView, textFrame and imageList are static so the text fragment and startCreateVideo can
 * reach the editor; each onCreate replaces the first two with the new screen's views.
 */
public class CreateVideoStoryActivitySMF extends AppCompatActivity {
    public static final String EXTRA_TEMPLATE_PATH = "template_path";
    public static final int REQUEST_PICK_IMAGE = 1001;
    public static final int REQUEST_LOCAL_AUDIO = 1002;
    public static final int REQUEST_TEXT_STYLE = 1003;
    public static TemplateView templateView;
    public static View textFrame;
    /**
     * Each photo accepted into a slot is appended here; being static, the list outlives this
     * activity.
     */
    public static List<String> imageList = new ArrayList<>();

    public View toolsLayout;
    public EditMainView optionsLayout;
    public EditTextView textEditLayout;
    public EditImageView imageEditLayout;
    public EditImageView editImageView;
    public EditBackgroundView backgroundPanel;
    public View musicPanel;
    public EditMusicView editMusicView;
    public TextView savingText;
    public StoryImageView pickingImageView;
    public String savedVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dk_mbitf_activity_create_story);
        templateView = findViewById(R.id.templateView);
        textFrame = findViewById(R.id.txtfram);
        toolsLayout = findViewById(R.id.rl_tools);
        optionsLayout = findViewById(R.id.editMainView);
        textEditLayout = findViewById(R.id.editTextView);
        // Both fields hold the same view.
        imageEditLayout = editImageView = findViewById(R.id.editImageView);
        backgroundPanel = findViewById(R.id.editBackgroundView);
        // Same view under two names: musicPanel for visibility, editMusicView for the music calls.
        musicPanel = editMusicView = findViewById(R.id.editMusicView);
        editMusicView.setOnEditMusicViewListener(new MusicListener(this));
        savingText = findViewById(R.id.tv_saving);
        // Listeners are wired before the template loads, because loading happens later in the
        // posted runnable below.
        templateView.setOnTemplateListener(new TemplateCallback(this));
        textEditLayout.setTemplateView(templateView);
        textEditLayout.setOnEditTextViewListener(new EditTextListener(this));
        editImageView.setTemplateView(templateView);
        backgroundPanel.setOnColorBackgroundSelectListener(new BackgroundSelectListener());
        // The background panel shares the main toolbar's colour indicator, so a picked colour
        // shows in both.
        backgroundPanel.setColorSelectedView(optionsLayout.getColorSelectedView());
        optionsLayout.setOnMainEditClickListener(new MainEditHandler(this));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                templateView.resetAndExport();
            }
        });
        // Before layout the canvas has size 0; posting defers the sizing until the first layout
        // pass has run.
        final View canvas = findViewById(R.id.rl_canvas);
        canvas.post(new Runnable() {
            @Override
            public void run() {
                // the largest 9:16 size that fits the canvas area, known once it is laid out
                int width = Math.min(canvas.getWidth(), canvas.getHeight() * 9 / 16);
                try {
                    // Example: a 1080x1500 canvas gives min(1080, 1500*9/16=843) = 843 wide and
                    // 843*16/9 = 1498 tall; integer division can make the height a pixel short of
                    // exact 9:16.
                    templateView.loadTemplate(getIntent().getStringExtra(EXTRA_TEMPLATE_PATH), width, width * 16 / 9, true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CreateVideoStoryActivitySMF.this, "Template can't be loaded", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    /** The online song picked in the music panel (CustomeMusicView's Create, file in EditMagicalMainActivity.videoPath). */
    public static void startCreateVideo() {
        // Needs a live editor: the static templateView's context must be this activity, or the
        // cast and the calls below fail.
        CreateVideoStoryActivitySMF activity = (CreateVideoStoryActivitySMF) templateView.getContext();
        String path = EditMagicalMainActivity.videoPath;
        // Starts at 0 and passes false as the third flag; the local-audio result passes true, and
        // onMusicChanged passes back templateView.musicFromStorage, so the flag records where the
        // song came from.
        templateView.setMusic(path, 0, false);
        // The length is read from the template's player after setMusic; the panel shows it both
        // raw and formatted by its seek bar's formatTime.
        int length = templateView.mediaPlayer.getDuration();
        activity.editMusicView.showMusic(path, activity.editMusicView.musicBuilder.audioTitle, length, activity.editMusicView.seekBar.formatTime(length));
    }

    /** Back from the text dialog: the selected text stays in edit. */
    public void onTextDialogDismissed() {
        // The text panel comes back only when the current item is a text; for other items it stays
        // hidden.
        if (templateView.getCurrentMojooView() instanceof MojooTextView) {
            textEditLayout.setVisibility(View.VISIBLE);
        }
    }

    /** Back while an item is in edit leaves the edit and brings Save and the toolbar back; otherwise it finishes. */
    @Override
    public void onBackPressed() {
        // A visible toolbar means nothing is in edit, so Back acts normally and closes the editor.
        if (toolsLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        // The selection is cleared and the deselect listener notified before the toolbar and
        // options return.
        templateView.clearSelection();
        templateView.viewActionListener.onViewDeselected();
        toolsLayout.setVisibility(View.VISIBLE);
        optionsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no slot waiting in pickingImageView is ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null && pickingImageView != null) {
            Uri uri = data.getData();
            String path = uri.getPath();
            // File Uris are used by their path directly; any other scheme is read through the
            // content resolver and copied.
            if (!"file".equals(uri.getScheme())) {
                // a gallery's content Uri: the photo is copied into a file of the app's own, as the face picker does
                String name = "story_" + System.currentTimeMillis() + ".png";
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    FileHelper.saveBitmap(BitmapFactory.decodeStream(in), getFilesDir().getPath(), name);
                } catch (Exception e) {
                    Toast.makeText(this, "Can't use this photo, please choose another!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The path switches to the copy only after it was saved; on failure the method has
                // already returned.
                path = new File(getFilesDir(), name).getPath();
            }
            // The path is recorded, the slot previews it, and the image panel refreshes to include
            // it.
            imageList.add(path);
            pickingImageView.loadImagePreview(path, new File(path), this);
            editImageView.refreshImages();
        } else if (requestCode == REQUEST_LOCAL_AUDIO && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("audio_local_selected");
            templateView.setMusic(path, 0, true);
            // Duration falls back to 0 when the picker sends none.
            editMusicView.showMusic(path, data.getStringExtra("audio_local_name"), data.getLongExtra("audio_local_duration", 0), data.getStringExtra("audio_local_duration_convert"));
        } else if (requestCode == REQUEST_TEXT_STYLE && resultCode == RESULT_OK && data != null) {
            // The picked style animates a new text, asked for as "Add text" does.
            final BaseEffect effect = TextStyleManager.getInstance().build(TextStyle.valueOf(data.getStringExtra("text_style_select")));
            // The effect is built before the dialog opens; Cancel discards it, and only OK adds it
            // to the template.
            InputTextDialog dialog = new InputTextDialog(this);
            dialog.textClickListener = text -> {
                effect.text = text;
                templateView.addTextView(effect);
            };
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the template's resources before the activity is torn down.
        templateView.release();
        super.onDestroy();
    }

    /**
     * Inner class, so it reads and writes the outer activity's fields directly; activity is that
     * same instance.
     */
    public class TemplateCallback implements TemplateView.TemplateListener {
        public final CreateVideoStoryActivitySMF activity;

        public TemplateCallback(CreateVideoStoryActivitySMF activity) {
            this.activity = activity;
        }

        /** Asks the gallery for a photo for the slot. */
        public void onPickImage(StoryImageView imageView) {
            // Remembered so onActivityResult knows which slot receives the photo.
            pickingImageView = imageView;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select photo"), REQUEST_PICK_IMAGE);
        }

        public void onEditRequested() {
            textEditLayout.showEditDialog();
        }

        /**
         * Shows the saving text; SavedVideoRunnable hides it again.
         */
        public void onExportStarted() {
            savingText.setVisibility(View.VISIBLE);
        }

        /**
         * Stores the exported path, hides the saving text, shows the path and opens
         * MainActivitySMF; the editor is not finished, so it stays in the back stack.
         */
        public class SavedVideoRunnable implements Runnable {
            public final String path;

            public SavedVideoRunnable(String path) {
                this.path = path;
            }

            @Override
            public void run() {
                savedVideoPath = path;
                savingText.setVisibility(View.GONE);
                Toast.makeText(activity, "Saved " + path, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(activity, MainActivitySMF.class));
            }
        }
    }

    public class MainEditHandler implements EditMainView.MainEditListener {
        public final CreateVideoStoryActivitySMF activity;

        public MainEditHandler(CreateVideoStoryActivitySMF activity) {
            this.activity = activity;
        }

        public CreateVideoStoryActivitySMF getActivity() {
            return activity;
        }

        /**
         * Each panel handler hides the other panels first, so only one editing panel shows at a
         * time.
         */
        public void onBackgroundSelected() throws java.io.IOException {
            textFrame.setVisibility(View.GONE);
            editImageView.setVisibility(View.GONE);
            musicPanel.setVisibility(View.GONE);
            backgroundPanel.setVisibility(View.VISIBLE);
        }

        public void onMusicSelected() throws java.io.IOException {
            textFrame.setVisibility(View.GONE);
            editImageView.setVisibility(View.GONE);
            backgroundPanel.setVisibility(View.GONE);
            musicPanel.setVisibility(View.VISIBLE);
        }
    }

    public class MusicListener implements EditMusicView.MusicEditListener {
        public final CreateVideoStoryActivitySMF activity;

        public MusicListener(CreateVideoStoryActivitySMF activity) {
            this.activity = activity;
        }

        /** The start time is being dragged: the preview pauses until it is let go. */
        public void onStartTracking() {
            // Pauses the template preview while the start time is dragged.
            templateView.stopPlayback();
        }

        public void onMusicConfirmed() {
            musicPanel.setVisibility(View.GONE);
        }

        public void onMusicChanged(String path, int timeStart, boolean isPending) {
            // The source flag is taken from templateView.musicFromStorage, so changing the start
            // time keeps the song's online or local kind.
            templateView.setMusic(path, timeStart, templateView.musicFromStorage);
        }
    }

    public class BackgroundSelectListener implements EditBackgroundView.OnColorBackgroundSelectListener {
    }

    public class EditTextListener implements EditTextView.OnEditTextViewListener {
        public final CreateVideoStoryActivitySMF activity;

        public EditTextListener(CreateVideoStoryActivitySMF activity) {
            this.activity = activity;
        }
    }
}
