/*
 * Tests the story maker under Robolectric with native graphics, so bitmaps, drawing and encoding
 * produce real pixels. Covered are the template list and the editor that loads a JSON template
 * into the static templateView. Also covered are editing text, photos, background and music;
 * exporting to a video whose pixels are read back with ffmpeg; the stories list; text effect
 * timing; and three fixed-ratio layouts. Choreographer frames are paused and arrive only as tests
 * advance the main looper. openEditor, waitFor and save therefore drive the editor by idling, and
 * the last two also sleep so background work can finish.
 */
package faces.funnyvideomaker.makefunnyvideo.Story_Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ads.MojooBaseView;
import com.ads.MojooTextView;
import com.ads.OverlayView;
import com.ads.PathConstants;
import com.ads.SlideUpFollowLineTextEffect;
import com.ads.StoryImageView;
import com.ads.TemplateFragment;
import com.ads.TemplateItem;
import com.app.shared.TextEditFragment;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.DK_LMYP_SquareRelativeLayout;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.CreateVideoStoryActivitySMF;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.MainActivitySMF;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.SelectAudioFromLocalActivitySMF;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.SMF_activity.SelectTextStyleActivitySMF;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.Music.CustomeMusicView;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.SixteenNineCardView;
import faces.funnyvideomaker.makefunnyvideo.Story_Model.vistories.SMF_view.SquareFrameLayout;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalActivityShare;
import faces.funnyvideomaker.stubs.ContentServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * NATIVE graphics draw and encode real pixels, which the PNG photos, the decoded slot images and
 * the exported video's colours all depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryMakerTest {
    /**
     * Asset path of the basic template: it is what the editor opens and what the first entry of
     * the story tab must pass on.
     */
    private static final String BASIC = "template/Basic/basic_1.json";

    /** The template's animations never stop (it replays in a loop): frames come from the looper at 60 fps. */
    @Before
    public void framesFromTheLooper() {
        // While paused, a frame arrives only when looper time advances by the 16 ms frame delay,
        // so idling 300 ms yields about 18 frames. Idling for a fixed time therefore ends even
        // though the animations never finish.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /**
     * Opens the editor on the basic template. Tests then reach the loaded template through the
     * static CreateVideoStoryActivitySMF.templateView.
     */
    private CreateVideoStoryActivitySMF openEditor() {
        CreateVideoStoryActivitySMF editor = Robolectric.buildActivity(CreateVideoStoryActivitySMF.class,
                new Intent().putExtra(CreateVideoStoryActivitySMF.EXTRA_TEMPLATE_PATH, BASIC)).setup().get();
        // the template loads once the canvas area is laid out, and is laid out in its size on the next frame
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        return editor;
    }

    @Test
    public void storyTabListsTemplatesAndOpensTheEditor() {
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously, so
        // its lists are already filled when the asserts run.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateFragment fragment = new TemplateFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(2, fragment.categories.size());
        assertEquals("Travel", fragment.categories.get(1).name);
        // Travel's startPosition of 1 means its templates begin at index 1 of the flat template
        // list, so the first category holds just position 0.
        assertEquals(1, fragment.categories.get(1).startPosition);
        TemplateItem first = (TemplateItem) fragment.templates.get(0);
        fragment.templateClickListener.onTemplateClicked(first, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateVideoStoryActivitySMF.class.getName(), started.getComponent().getClassName());
        assertEquals(BASIC, started.getStringExtra(CreateVideoStoryActivitySMF.EXTRA_TEMPLATE_PATH));
    }

    @Test
    public void editorLoadsTheTemplateAndEditsText() throws Exception {
        CreateVideoStoryActivitySMF editor = openEditor();
        java.util.List<MojooBaseView> views = CreateVideoStoryActivitySMF.templateView.getViews();
        // The basic template holds an image slot, an overlay and a text, in that order.
        assertEquals(3, views.size());
        assertTrue(views.get(0) instanceof StoryImageView);
        assertTrue(views.get(1) instanceof OverlayView);
        MojooTextView text = (MojooTextView) views.get(2);
        assertEquals("My Story", text.getText());
        assertEquals(Color.parseColor("#FF263238"), ((android.graphics.drawable.ColorDrawable) CreateVideoStoryActivitySMF.templateView.getBackground()).getColor());
        // the template takes the largest 9:16 size that fits the canvas area, and its text (within the text view's frame) lies inside it
        View canvas = editor.findViewById(R.id.rl_canvas), template = CreateVideoStoryActivitySMF.templateView;
        // The template never exceeds the canvas, and it either fills the canvas width or leaves
        // less than 2 px of height unused. Its height-to-width ratio must be 16/9 within 0.02; 405
        // x 720, for example, passes.
        assertTrue(template.getWidth() <= canvas.getWidth() && template.getHeight() <= canvas.getHeight());
        assertTrue(template.getWidth() == canvas.getWidth() || canvas.getHeight() - template.getHeight() < 2);
        assertEquals(16 / 9f, template.getHeight() / (float) template.getWidth(), 0.02f);
        // (its place, not the slide-up animation's offset at this moment)
        View inner = text.getChildAt(0);
        // The inner view's bounds are relative to the text view, so offsetting them by the text's
        // own left and top puts them in template coordinates for the containment check.
        Rect glyphs = new Rect(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
        glyphs.offset(text.getLeft(), text.getTop());
        assertTrue(new Rect(0, 0, template.getWidth(), template.getHeight()).contains(glyphs));

        // a tap on the canvas text puts the text bar in place of Save and the toolbar
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, editor.toolsLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.textEditLayout.getVisibility());
        // Edit text opens an input dialog, and its OK button applies the typed text.
        editor.textEditLayout.findViewById(R.id.actionEditText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_text)).setText("Hello");
        dialog.findViewById(R.id.btn_input_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.textEditLayout.findViewById(R.id.actionEditColor).performClick();
        // The color action switches the text bar's list to the color adapter. The callback is then
        // called directly with red.
        assertTrue(editor.textEditLayout.recyclerView.getAdapter() == editor.textEditLayout.colorAdapter);
        editor.textEditLayout.colorCallback.onColorSelected(Color.RED);
        assertEquals("Hello", text.getText());
        assertEquals(Color.RED, text.getTextColor());

        // Duplicate adds a copy of the selected text, so the template holds four views.
        editor.textEditLayout.findViewById(R.id.actionDuplicate).performClick();
        assertEquals(4, CreateVideoStoryActivitySMF.templateView.getViews().size());

        // back leaves the edit (the editor stays) and Save exports the edited story
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        assertEquals(View.GONE, editor.textEditLayout.getVisibility());
        assertTrue(editor.findViewById(R.id.tv_save).isShown());
        assertEquals(View.VISIBLE, editor.optionsLayout.getVisibility());
        // the gallery answers the empty slot's pick with a content Uri; Replace picks another photo for the slot
        StoryImageView slot = (StoryImageView) views.get(0);
        Gallery.dir = tmp.newFolder();
        photo("100", Color.BLUE);
        photo("101", Color.GREEN);
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Tapping the empty slot opens the photo chooser, which pick then answers.
        slot.photoView.performClick();
        pick(editor, slot, "100", Color.BLUE);
        // back, a red background from the Background tool, then the Image tool: its panel stays open for Save
        editor.onBackPressed();
        editor.optionsLayout.backgroundButton.performClick();
        // selectColor is called on the panel directly with red, and the export's bottom pixel
        // checks that this background shows.
        editor.backgroundPanel.selectColor(Color.RED);
        editor.optionsLayout.imageButton.performClick();
        // Replace opens the chooser again for the same slot, and this time it is answered with the
        // green photo.
        editor.editImageView.replaceButton.performClick();
        pick(editor, slot, "101", Color.GREEN);
        assertTrue(editor.editImageView.isShown());

        // save waits for the export, and the text edit must still be in place afterwards.
        File story = new File(save(editor));
        assertEquals("Hello", text.getText());
        // a point of the slot (0.1-0.9 x 0.1-0.6 of the canvas) away from its top-left corner: the green photo
        assertEquals("020", pixel(story, 576, 704));
        // the open panel takes no height from the template: its background reaches the bottom of the frame
        assertEquals("200", pixel(story, 360, 1216));
    }

    /** The gallery: content://media/external/images/media/N serves the file N of its folder. */
    public static class Gallery extends ContentProvider {
        /**
         * Folder the photos live in. It is static because Robolectric creates the provider itself,
         * and the test sets it before registering the provider.
         */
        static File dir;
        @Override public boolean onCreate() { return true; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file named by the Uri's last segment, read-only, so .../media/101 opens
            // dir/101. A missing file throws FileNotFoundException.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Queries return no cursor, and the other operations store nothing.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void photo(String name, int color) throws Exception {
        // A 64 x 64 bitmap filled with one colour is written as lossless PNG under the bare name,
        // so every pixel decodes back to exactly that colour.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(Gallery.dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Answers the editor's photo chooser with the gallery's photo N: the slot then holds a file of that colour. */
    private static void pick(CreateVideoStoryActivitySMF editor, StoryImageView slot, String n, int color) throws Exception {
        // The editor starts a chooser for result, and the GET_CONTENT request sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // receiveResult delivers the gallery Uri to the editor's onActivityResult as the chooser's
        // answer.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + n)));
        // The slot's image file is checked at once, while the view's bitmap may arrive later and
        // is polled for.
        assertEquals(color, BitmapFactory.decodeFile(slot.getCurrentImage()).getPixel(0, 0));
        waitFor(() -> slot.photoView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) slot.photoView.getDrawable()).getBitmap().getPixel(0, 0) == color);
    }

    /** Red, green and blue (each 0-2) of one pixel of the video's first frame. */
    private static String pixel(File video, int x, int y) throws Exception {
        // ffmpeg converts the first frame to 8-bit RGB, crops the single pixel at (x, y) and
        // writes its three bytes raw to standard output.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf", "format=rgb24,crop=w=1:h=1:x=" + x + ":y=" + y,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        // & 0xff turns each signed byte into 0-255, and / 100 buckets it into 0, 1 or 2, so 255,
        // 0, 0 gives "200". Concatenating "" after the first term makes the expression a string,
        // so the digits are joined instead of added.
        return (rgb[0] & 0xff) / 100 + "" + (rgb[1] & 0xff) / 100 + (rgb[2] & 0xff) / 100;
    }

    /** Clicks Save and waits for the export; returns the saved video's path. */
    private static String save(CreateVideoStoryActivitySMF editor) {
        editor.findViewById(R.id.tv_save).performClick();
        // Each round advances the looper 20 ms. From round 201 on it also sleeps 20 ms of real
        // time so the export thread can progress. If no path appears within 2000 rounds, null is
        // returned.
        for (int i = 0; i < 2000 && editor.savedVideoPath == null; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (i > 200) {
                try { Thread.sleep(20); } catch (InterruptedException ignored) { }
            }
        }
        return editor.savedVideoPath;
    }

    @Test
    public void exportWritesTheStoryAndMyStoriesListsIt() {
        CreateVideoStoryActivitySMF editor = openEditor();
        // The export also writes a JPEG thumbnail named after the video: story.mp4, for example,
        // gives story.jpeg in the thumbnail folder.
        File out = new File(save(editor));
        assertTrue(out.length() > 0);
        assertTrue(new File(PathConstants.thumbnailFolder, out.getName().replace(".mp4", ".jpeg")).exists());

        // Both storage permissions are granted before the stories screen starts.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivitySMF stories = Robolectric.buildActivity(MainActivitySMF.class).setup().get();
        stories.storyTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stories.storyFragment.storyFiles.contains(out));
        // The extra 100 ms gives the list time to lay out its rows, so the tapped story's holder
        // exists.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        stories.storyFragment.storyRecycler.findViewHolderForAdapterPosition(stories.storyFragment.storyFiles.indexOf(out)).itemView.performClick();
        Intent play = shadowOf(stories).getNextStartedActivity();
        assertEquals(EditMagicalActivityShare.class.getName(), play.getComponent().getClassName());
        // Tapping a story opens the share screen with the video's absolute path as EXTRA_TEXT.
        assertEquals(out.getAbsolutePath(), play.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void textEffectsHoldTheirStartAndEndLooks() {
        CreateVideoStoryActivitySMF editor = openEditor();
        MojooTextView text = (MojooTextView) CreateVideoStoryActivitySMF.templateView.getViews().get(2);
        // SlideUpText: the template's delay 300, the effect's own 1000 ms -> hidden before its delay, in place after it ends
        text.setFrame(0);
        assertEquals(0f, text.textView.getAlpha(), 0.001f);
        // At 700 ms the effect is 400 ms into its 1000 ms, and alpha is 0.4.
        text.setFrame(700);
        assertEquals(0.4f, text.textView.getAlpha(), 0.001f);
        // Long after the effect ends, the text is fully shown with no vertical offset left.
        text.setFrame(5000);
        assertEquals(1f, text.textView.getAlpha(), 0.001f);
        assertEquals(0f, text.textView.getTranslationY(), 0.001f);
        // the template lasts 1000 ms + 2000 ms of ending
        assertEquals(3000, CreateVideoStoryActivitySMF.templateView.getDuration());
    }

    /**
     * JUnit makes a new temporary folder per test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Idles the main looper (and lets background work run) until the condition holds, 10 s at most. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 20 ms of real time, then advances the looper 20 ms. The condition is
        // asserted once more after the loop, so a timeout fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void onlineSongFromTheServerBecomesTheStorysMusic() throws Exception {
        File content = tmp.newFolder("content");
        // A server over this test's own folder, stopped in the finally block even when an assert
        // fails.
        ContentServer server = ContentServer.start(content);
        try {
            File song = new File(content, "songs/rain.mp3");
            song.getParentFile().mkdirs();
            // Two seconds of sine tone become the online song.
            assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=2", song.getPath()).inheritIO().start().waitFor());
            new File(content, "covergrid/music").mkdirs();
            // The music feed has a category list with Love (id 1) and that category's songs under
            // covergrid/music/1. audio_size is the file's real byte count.
            Files.write(new File(content, "covergrid/category").toPath(), "{\"items\":[{\"id\":1,\"name\":\"Love\"}]}".getBytes());
            Files.write(new File(content, "covergrid/music/1").toPath(), ("{\"items\":[{\"id\":7,\"name\":\"Rain\",\"audio\":\"" + server.baseUrl()
                    + "/songs/rain.mp3\",\"audio_size\":" + song.length() + "}]}").getBytes());
            // what the main screen's class setup and onCreate set: feed URLs from native-lib, the CoverGrid folder
            EditMagicalMainActivity.coverGridMusicCat = EditMagicalMainActivity.GetCoverGridMusicCat();
            EditMagicalMainActivity.coverGridMusicData = EditMagicalMainActivity.GetCoverGridMusicData();
            EditMagicalMainActivity.coverGridPath = tmp.newFolder("CoverGrid").getAbsolutePath();
            // Every source the shadow player opens reports 2000 ms, matching the generated song.
            ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));

            CreateVideoStoryActivitySMF editor = openEditor();
            editor.optionsLayout.musicButton.performClick();
            CustomeMusicView online = editor.editMusicView.musicBuilder;
            // The online music view loads its categories and songs in the background, so the test
            // waits for the first row before tapping it.
            waitFor(() -> online.adapter != null && online.recyclerView.findViewHolderForAdapterPosition(0) != null);
            assertEquals("Love", online.tabLayout.getTabAt(0).getText());
            online.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            // online.ready may still be null, and Boolean.TRUE.equals is false for both null and
            // false.
            waitFor(() -> Boolean.TRUE.equals(online.ready));
            online.createButton.performClick();

            // The download is saved in the mp3 subfolder of the CoverGrid folder under the song's
            // file name, with the same byte length as the server copy.
            File local = new File(EditMagicalMainActivity.coverGridPath, "mp3/rain.mp3");
            assertEquals(song.length(), local.length());
            assertEquals(local.getAbsolutePath(), CreateVideoStoryActivitySMF.templateView.musicPath);
            assertEquals(View.VISIBLE, editor.editMusicView.container.getVisibility());
            assertEquals("Rain", editor.editMusicView.titleText.getText().toString());
            // formatTime shows hours when there are any: 3600000 ms is one hour, shown as
            // "1:00:00".
            assertEquals("1:00:00", editor.editMusicView.seekBar.formatTime(3600000));

            // a song on the device instead: the local list hands its pick back to the editor
            editor.editMusicView.nextButton.performClick();
            // Next starts the device song list, which is built here from the exact intent the
            // editor started.
            Intent pick = shadowOf(editor).getNextStartedActivity();
            SelectAudioFromLocalActivitySMF mine = Robolectric.buildActivity(SelectAudioFromLocalActivitySMF.class, pick).setup().get();
            // The list loads device songs on AsyncTask's pool. Waiting until every submitted task
            // has completed means that load is over before the row below is added.
            java.util.concurrent.ThreadPoolExecutor loader = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
            waitFor(() -> loader.getTaskCount() == loader.getCompletedTaskCount());
            // A row for the generated song, 2000 ms long, is added to the list, and the adapter is
            // told of the change.
            mine.audioItems.add(new com.ads.AudioItem("Mine", song.getPath(), 2000));
            mine.adapter.notifyDataSetChanged();
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            mine.audioList.findViewHolderForAdapterPosition(0).itemView.performClick();
            mine.selectMusicButton.performClick();
            // The list's own result code and intent are handed back to the editor for the same
            // request. The song then counts as coming from storage.
            shadowOf(editor).receiveResult(pick, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
            assertEquals(song.getPath(), CreateVideoStoryActivitySMF.templateView.musicPath);
            assertTrue(CreateVideoStoryActivitySMF.templateView.musicFromStorage);
            assertEquals("Mine", editor.editMusicView.titleText.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pickedTextStyleAnimatesANewText() {
        CreateVideoStoryActivitySMF editor = openEditor();
        editor.optionsLayout.textButton.performClick();
        // Pending transactions run now, so the text panel's style button can be found right away.
        editor.getSupportFragmentManager().executePendingTransactions();
        editor.findViewById(R.id.btn_text_style).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        SelectTextStyleActivitySMF styles = Robolectric.buildActivity(SelectTextStyleActivitySMF.class, pick).setup().get();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The style at position 1 is picked, and the list finishes with RESULT_OK. That result is
        // passed to the editor, which then shows the text input dialog.
        styles.styleList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(styles).getResultCode());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(styles).getResultIntent());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_text)).setText("Styled");
        dialog.findViewById(R.id.btn_input_ok).performClick();
        java.util.List<MojooBaseView> views = CreateVideoStoryActivitySMF.templateView.getViews();
        // The new text is appended as the last of the template's views.
        MojooTextView added = (MojooTextView) views.get(views.size() - 1);
        assertEquals("Styled", added.getText());
        // the grid's second style is SLIDE_UP_FOLLOW_LINE
        assertTrue(added.getAnimate() instanceof SlideUpFollowLineTextEffect);
    }

    @Test
    public void textTabLeavesTheEmptyImageSlotUnselected() {
        CreateVideoStoryActivitySMF editor = openEditor();
        // the template's only image slot has no photo: the text tab shows the text panel and selects no slot
        editor.optionsLayout.textButton.performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        assertNull(CreateVideoStoryActivitySMF.templateView.getCurrentMojooView());
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.txtfram) instanceof TextEditFragment);
        assertEquals(View.GONE, editor.editImageView.getVisibility());
    }

    @Test
    public void squareAndNineSixteenLayoutsMeasureFromTheSpecsSizes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The width is fixed at 400 px, and the height may be anything up to 1000 px.
        int width = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        // the square frame is as tall as it is wide, and a child that fills it is measured for that square
        SquareFrameLayout frame = new SquareFrameLayout(host);
        View fill = new View(host);
        frame.addView(fill, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.measure(width, height);
        assertEquals(400, frame.getMeasuredHeight());
        assertEquals(400, fill.getMeasuredHeight());
        // the square layout takes the exact width, not the height it may grow to
        DK_LMYP_SquareRelativeLayout square = new DK_LMYP_SquareRelativeLayout(host);
        square.measure(width, height);
        assertEquals(400, square.getMeasuredWidth());
        assertEquals(400, square.getMeasuredHeight());
        // the card is 9:16 of the height it measures to, here its 320 px tall content, which is measured for its width
        SixteenNineCardView card = new SixteenNineCardView(host);
        View content = new View(host);
        card.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 320));
        card.measure(width, height);
        // The card is 320 px tall, so its width is 320 * 9 / 16 = 180, and its content is measured
        // at that width.
        assertEquals(180, card.getMeasuredWidth());
        assertEquals(320, card.getMeasuredHeight());
        assertEquals(180, content.getMeasuredWidth());
    }
}
