/*
 * Drives the lyrical screens under Robolectric, end to end, against the local content server that
 * LyricalTestSupport starts and fills with JSON and ffmpeg-made media: picking a song, picking and
 * arranging photos, editing a photo, previewing lyrics over the pages, and the background encode
 * that opens the share screen. Each test writes the server files it needs before it builds an
 * activity. Each test then polls with waitFor, because requests, downloads, frame writing and
 * encodes finish on other threads. The screens hand results to each other through static fields on
 * EditMagicalMainActivity, SelectionState and the activities, so the later tests set those fields
 * themselves before they start a screen. ffmpeg and ffprobe must be on the host path.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical;

import static faces.funnyvideomaker.makefunnyvideo.editlyrical.LyricalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdManager;
import com.ads.AdapterCallback;
import com.ads.ImageItem;
import com.ads.InputDialog;
import com.ads.LyricsListFragment;
import com.ads.SelectionState;
import com.skydoves.colorpickerview.ColorPickerView;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.*;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalService.EditLyricalBackgroundService;
import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalActivityShare;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.net.Uri;

/** J13-J17: the lyrical video screens, started the way the app starts them, on content the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LyricalJobsTest {
    /**
     * Base URL of the shared content server, so that song entries can point their audio at it.
     */
    String base;

    @Before
    public void setUp() throws Exception {
        // The server starts once per JVM and is reused; each test only points the static lyrical
        // URL back at it, because another test may have pointed it at the failing server.
        base = startServer();
        EditMagicalMainActivity.mainUrlLyrical = base + "/lyrical";
        EditMagicalMainActivity.networkStatus = 1;
    }

    @Test
    public void j13_songsOfTheLanguageAndCategory_searchAndDownload_openThePhotoPicker() throws Exception {
        // Two languages, ids 1 and 2. Category lists are served per language id, as the last path
        // segment, and song lists per language id and category id, so Hindi/Love is
        // Get_Data.php/1/4.
        write(new File(content, "lyrical/Get_Main_Category.php"), "{\"data\":[{\"id\":1,\"name\":\"Hindi\"},{\"id\":2,\"name\":\"Tamil\"}]}");
        write(new File(content, "lyrical/Get_Category_Magical_Alex.php/2"),
                "{\"data\":[{\"id\":5,\"name\":\"Sad\",\"icon\":\"\",\"color_code\":\"#0000ff\"}]}");
        write(new File(content, "lyrical/Get_Data.php/2/5"), "{\"data\":[{\"name\":\"Star\",\"lyrics\":\"a\",\"audio\":\"x\",\"audio_size\":1},"
                + "{\"name\":\"Sun\",\"lyrics\":\"b\",\"audio\":\"y\",\"audio_size\":1}]}");
        write(new File(content, "lyrical/Get_Category_Magical_Alex.php/1"),
                "{\"data\":[{\"id\":4,\"name\":\"Love\",\"icon\":\"\",\"color_code\":\"#ff0000\"}]}");
        // Only this language's songs carry audio URLs on the local server, so picking "Moon Song"
        // really downloads songs/moon.mp3.
        write(new File(content, "lyrical/Get_Data.php/1/4"), "{\"data\":[{\"name\":\"Moon Song\",\"lyrics\":\"one\\ntwo\","
                + "\"audio\":\"" + base + "/songs/moon.mp3\",\"audio_size\":20000},{\"name\":\"Rain\",\"lyrics\":\"x\","
                + "\"audio\":\"" + base + "/songs/rain.mp3\",\"audio_size\":1}]}");
        song(new File(content, "songs/moon.mp3"));
        // Removes a copy cached by an earlier run, so that the later wait on cached::exists proves
        // this test's download.
        new File(AdManager.rootFolder + "/mp3/moon.mp3").delete();

        EditLyricalSelectSongsActivity screen = Robolectric.buildActivity(EditLyricalSelectSongsActivity.class).setup().get();
        // The first language (Hindi, id 1) has one category, Love, so exactly one page is
        // expected, holding its two songs.
        waitFor("songs", 10000, () -> screen.lMFs.size() == 1 && screen.lMFs.get(0).lyrics.size() == 2);
        RecyclerView languages = screen.findViewById(R.id.rvLanguages);
        assertEquals(2, languages.getAdapter().getItemCount());
        assertEquals("Love", screen.tv_category.getText().toString());

        LyricsListFragment page = screen.lMFs.get(0);
        // Lower-case "moon" is expected to keep only "Moon Song" of the two songs.
        screen.searchView.setQuery("moon", false);
        assertEquals(1, page.adapter.getCount());

        ListView list = page.listView;
        // Gives the list a 320x400 size before the adapter is asked for row 0, whose view is
        // clicked directly.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.getAdapter().getView(0, null, list).performClick();
        // The click opens a dialog that downloads the song into rootFolder/mp3/moon.mp3; its
        // create button is pressed only once that file exists.
        waitFor("download dialog", 2000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        File cached = new File(AdManager.rootFolder + "/mp3/moon.mp3");
        waitFor("download", 10000, cached::exists);
        dialog.findViewById(R.id.btn_create).performClick();

        // Confirming hands the song on through static state (cached path, lyric text, song name)
        // and opens the photo picker.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditLyricalImagePickerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cached.getAbsolutePath(), EditMagicalMainActivity.outputPath);
        assertEquals("one\ntwo", SelectionState.lyricsText);
        assertEquals("Moon Song", EditMagicalMainActivity.songName);

        // Position 1 is Tamil (id 2); its only category, Sad (id 5), serves Star and Sun. The wait
        // also checks that the page object was replaced, so the old Hindi page cannot satisfy it.
        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("second language's songs", 10000, () -> screen.lMFs.get(0) != page && screen.lMFs.get(0).lyrics.size() == 2);
        screen.searchView.setQuery("sun", false);
        assertEquals(1, screen.lMFs.get(0).adapter.getCount());
    }

    /** When the system recreates the screen, the page of the chosen tab keeps its category and the song dialog closes. */
    @Test
    public void j13_recreatedScreen_keepsTheChosenTabsCategory_andClosesTheSongDialog() throws Exception {
        write(new File(content, "lyrical/Get_Main_Category.php"), "{\"data\":[{\"id\":1,\"name\":\"Hindi\"}]}");
        write(new File(content, "lyrical/Get_Category_Magical_Alex.php/1"), "{\"data\":[{\"id\":4,\"name\":\"Love\",\"icon\":\"\",\"color_code\":\"#ff0000\"},"
                + "{\"id\":6,\"name\":\"Party\",\"icon\":\"\",\"color_code\":\"#00ff00\"}]}");
        write(new File(content, "lyrical/Get_Data.php/1/4"), "{\"data\":[{\"name\":\"Rain\",\"lyrics\":\"a\",\"audio\":\"x\",\"audio_size\":1}]}");
        write(new File(content, "lyrical/Get_Data.php/1/6"), "{\"data\":[{\"name\":\"Dance\",\"lyrics\":\"b\",\"audio\":\"y\",\"audio_size\":1}]}");

        // The controller is kept so that recreate() can rebuild this same activity from its saved
        // state.
        ActivityController<EditLyricalSelectSongsActivity> controller = Robolectric.buildActivity(EditLyricalSelectSongsActivity.class).setup();
        EditLyricalSelectSongsActivity screen = controller.get();
        waitFor("categories", 10000, () -> screen.lMFs.size() == 2);
        // Tab 1 is Party (id 6), whose only song is Dance.
        screen.viewPager.setCurrentItem(1);
        LyricsListFragment page = screen.lMFs.get(1);
        waitFor("second category's songs", 10000, () -> page.lyrics.size() == 1);
        ListView list = page.listView;
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.getAdapter().getView(0, null, list).performClick();
        waitFor("song dialog", 2000, () -> ShadowDialog.getLatestDialog() != null);

        // Rebuilds the activity the way the system does, while the song dialog from tab 1 is open.
        controller.recreate();
        EditLyricalSelectSongsActivity again = controller.get();
        waitFor("categories again", 10000, () -> again.pagerAdapter != null && again.pagerAdapter.getCount() == 2);
        assertEquals(1, again.viewPager.getCurrentItem());
        // The pager hands back the restored page of the current tab.
        LyricsListFragment shown = (LyricsListFragment) again.pagerAdapter.instantiateItem(again.viewPager, 1);
        assertEquals(1, shown.index);
        waitFor("the restored page's songs", 10000, () -> shown.lyrics.size() == 1);
        assertEquals("Dance", shown.lyrics.get(0).name);
        // No InputDialog fragment may come back with the rebuilt screen.
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) assertFalse(fragment instanceof InputDialog);
    }

    @Test
    public void j14_pickPhotos_arrange_writes720x1280Frames_opensPreview() throws Exception {
        File dir = new File(content, "gallery");
        File[] photos = new File[9];
        // Nine photos, 90 pixels wide and 160 to 168 tall, alternating red and blue, so each file
        // differs from the next.
        for (int i = 0; i < photos.length; i++) photos[i] = photo(new File(dir, i + ".jpg"), i % 2 == 0 ? "red" : "blue", 90, 160 + i);
        gallery(photos);

        EditLyricalImagePickerActivity picker = Robolectric.buildActivity(EditLyricalImagePickerActivity.class).setup().get();
        assertEquals(9, picker.images.size());
        // Clicks each of the nine, then index 8 a second time; the picker must end with eight
        // selected, the count the arrange screen requires.
        for (int i = 0; i < 9; i++) picker.onItemClick(i);
        picker.onItemClick(8);
        assertEquals(8, picker.selected.size());
        picker.findViewById(R.id.iv_next).performClick();
        Intent toArrange = shadowOf(picker).getNextStartedActivity();
        // The picked items travel as a parcelable list under "IMAGE", inside a Bundle that is
        // itself the "IMAGE" extra, in click order.
        ArrayList<ImageItem> picked = toArrange.getBundleExtra("IMAGE").getParcelableArrayList("IMAGE");
        assertEquals(photos[0].getAbsolutePath(), picked.get(0).path);

        EditLyricalSwapAndEditActivity arrange = Robolectric.buildActivity(EditLyricalSwapAndEditActivity.class, toArrange).setup().get();
        RecyclerView grid = arrange.findViewById(R.id.rv_image);
        waitFor("grid", 2000, () -> grid.findViewHolderForAdapterPosition(1) != null);
        // Drives the drag callback as if item 0 were dropped on item 1, swapping them, so that
        // photos[1] comes first (checked at the end).
        new AdapterCallback(arrange.adapter).onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        arrange.findViewById(R.id.iv_next).performClick();
        // Frames are written off the main thread, so the test waits up to 20 s for the preview to
        // be started.
        waitFor("frames", 20000, () -> shadowOf(arrange).peekNextStartedActivity() != null);
        Intent toPreview = shadowOf(arrange).getNextStartedActivity();
        assertEquals(EditLyricalVideoEditActivity.class.getName(), toPreview.getComponent().getClassName());
        // Each of the eight temp frames 0.jpg to 7.jpg must be 720x1280, whatever the 90-wide
        // source size was.
        for (int i = 0; i < 8; i++) assertEquals("720x1280", size(new File(AdManager.tempDirectory, i + ".jpg")));
        assertEquals(photos[1].getAbsolutePath(), arrange.photos.get(0).path);
    }

    @Test
    public void j15_photoEditor_stickersAndFilter_savesBackToTheArrangeScreen() throws Exception {
        File photo = photo(new File(content, "edit/p.jpg"), "green", 120, 200);
        // The editor reads the photo from "FilePath"; "position" is the photo's slot on the
        // arrange screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditLyricalPhotoEditorActivity.class)
                .putExtra("FilePath", photo.getAbsolutePath()).putExtra("position", 2);
        EditLyricalPhotoEditorActivity editor = Robolectric.buildActivity(EditLyricalPhotoEditorActivity.class, intent).setup().get();

        editor.findViewById(R.id.iv_emoji).performClick();
        waitFor("emoji panel", 2000, () -> editor.emojiFragment.isShown);
        ((RecyclerView) editor.emojiFragment.getView()).measure(0, 0);
        // One emoji from the panel's list becomes the first sticker.
        editor.addStickerResource(editor.emojiFragment.emojis[0]);
        assertEquals(1, editor.stickerView.stickers.size());

        editor.findViewById(R.id.iv_filter).performClick();
        // Filter index 2 must make the overlay view visible.
        editor.filterFragment.adapter.listener.onFilterClick(2);
        assertEquals(android.view.View.VISIBLE, editor.overlayView.getVisibility());

        editor.findViewById(R.id.iv_addtext).performClick();
        ((EditText) editor.findViewById(R.id.ed_add_text)).setText("hello");
        editor.findViewById(R.id.iv_done_text).performClick();
        // The typed text is added as a second sticker on the same view.
        assertEquals(2, editor.stickerView.stickers.size());

        // Clears the static flag, so that the check after saving proves this save set it.
        EditLyricalSwapAndEditActivity.needsReload = false;
        editor.findViewById(R.id.iv_save).performClick();
        assertTrue(EditLyricalSwapAndEditActivity.needsReload);
        // The edited image is written to the arrange screen's static tempFilePath, and the editor
        // finishes.
        assertTrue(new File(EditLyricalSwapAndEditActivity.tempFilePath).length() > 0);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void j16_preview_pagesWithLyrics_themeColoursCaps_nextOpensSave() throws Exception {
        // Three lyric lines, with caps off, so the first page's first line shows as typed.
        SelectionState.lyricsText = "first line\nsecond line\nthird line";
        SelectionState.capitalizeAll = false;
        EditMagicalMainActivity.outputPath = song(new File(content, "preview/s.mp3")).getAbsolutePath();
        // Registers the song with the shadow media player, with a 30 000 ms duration and no
        // preparation delay, so the preview's player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(EditMagicalMainActivity.outputPath)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The eight frames the preview reads from tempDirectory, as the arrange screen would have
        // written them.
        for (int i = 0; i < 8; i++) photo(new File(AdManager.tempDirectory, i + ".jpg"), "yellow", 72, 128);

        EditLyricalVideoEditActivity preview = Robolectric.buildActivity(EditLyricalVideoEditActivity.class).setup().get();
        LinearLayout text = preview.findViewById(R.id.rlText);
        waitFor("first page", 2000, () -> text.getChildCount() > 0);
        assertEquals("first line", ((TextView) text.getChildAt(0)).getText().toString());
        assertEquals(8, preview.pagerAdapter.getCount());

        // Theme 3 sets the static theme index and takes its text colour from R.color.theme3text.
        preview.applyTheme(3);
        assertEquals(3, EditLyricalVideoEditActivity.themeIndex);
        assertEquals(preview.getResources().getColor(R.color.theme3text), EditLyricalVideoEditActivity.textColor);

        // The caps toggle flips SelectionState.capitalizeAll, and the page is expected to redraw
        // as "FIRST LINE".
        preview.findViewById(R.id.lv_cap).performClick();
        assertTrue(SelectionState.capitalizeAll);
        waitFor("caps page", 2000, () -> text.getChildCount() > 0 && ((TextView) text.getChildAt(0)).getText().toString().equals("FIRST LINE"));

        // The top-right direction button is expected to set themeDirection to 2.
        preview.findViewById(R.id.lv_direction_top_right).performClick();
        assertEquals(2, EditLyricalVideoEditActivity.themeDirection);

        preview.findViewById(R.id.lv_text_color).performClick();
        // Each colour button opens a colour picker dialog; pickColour chooses the colour and
        // confirms it.
        pickColour(0xFF00FF00);
        waitFor("green text", 2000, () -> text.getChildCount() > 0 && ((TextView) text.getChildAt(0)).getCurrentTextColor() == 0xFF00FF00);
        preview.findViewById(R.id.lv_color).performClick();
        pickColour(0xFFFF0000);
        // A background picked as opaque red is expected on the line view at alpha 0x80, giving
        // 0x80FF0000.
        waitFor("red background", 2000, () -> text.getChildCount() > 0 && ((ColorDrawable) text.getChildAt(0).getBackground()).getColor() == 0x80FF0000);

        preview.findViewById(R.id.iv_next).performClick();
        assertEquals(EditLyricalSaveActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j17_serviceEncodesTheCapturedFrames_andOpensTheShareScreen() throws Exception {
        // Empties framesDir, so that only the three frames below are encoded.
        AdManager.clearFrames();
        // Three 72x128 frames named Image-0 to Image-2, with the middle one white.
        for (int i = 0; i < 3; i++) photo(new File(AdManager.framesDir, "Image-" + i + ".jpg"), i == 1 ? "white" : "black", 72, 128);
        File audio = song(new File(content, "save/s.mp3"));
        File out = new File(content, "save/out.mp4");

        // Sets up the save screen before the service starts.
        Robolectric.buildActivity(EditLyricalSaveActivity.class).setup();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditLyricalBackgroundService.class)
                .putExtra("audiopath", audio.getAbsolutePath()).putExtra("OutputPath", out).putExtra("setSave", false);
        // Creates the service and delivers one start command with flags 0 and startId 1.
        Robolectric.buildService(EditLyricalBackgroundService.class, start).create().startCommand(0, 1);
        // The share screen is started from the application context, so the application's shadow is
        // the one polled.
        waitFor("share screen", 30000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditMagicalActivityShare.class.getName(), share.getComponent().getClassName());
        assertEquals(out.getAbsolutePath(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(out.length() > 0);
        // The encoded video keeps the frames' 72x128 size.
        assertEquals("72x128", ffprobeSize(out));
    }

    /** Where the decimal separator is a comma, the frame rate handed to ffmpeg still has a point. */
    @Test
    public void j17_serviceEncodes_inACommaDecimalLocale() throws Exception {
        Locale old = Locale.getDefault();
        // Locale.GERMANY formats decimals with a comma, so it exercises how the frame rate text is
        // built.
        Locale.setDefault(Locale.GERMANY);
        try {
            j17_serviceEncodesTheCapturedFrames_andOpensTheShareScreen();
        } finally {
            // Restores the default locale even when the test fails, since the JVM is shared with
            // the other tests.
            Locale.setDefault(old);
        }
    }

    @Test
    public void j17_videoView_playsTheGivenVideo_andSharesIt() throws Exception {
        // One second of 64x64 red in yuv420p, written under the external storage directory.
        File video = ffmpeg(new File(android.os.Environment.getExternalStorageDirectory(), "v.mp4"), "-f", "lavfi", "-i", "color=c=red:s=64x64:d=1", "-pix_fmt", "yuv420p");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditLyricalVideoViewActivity.class)
                .putExtra("VideoPath", video.getAbsolutePath()).putExtra("FlagBoolean", true);
        EditLyricalVideoViewActivity view = Robolectric.buildActivity(EditLyricalVideoViewActivity.class, intent).setup().get();
        assertEquals(video.getAbsolutePath(), view.videoPlayer.url);
        view.findViewById(R.id.lv_more).performClick();
        // The more button starts a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the
        // video as EXTRA_STREAM.
        Intent chooser = shadowOf(view).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Picks the colour on the latest colour picker dialog and presses its Done button. */
    static void pickColour(int colour) throws Exception {
        // Runs the pending main-thread work so that the dialog opened by the last click is shown
        // and becomes the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ColorPickerView) dialog.findViewById(R.id.colorPickerView)).selectByHsvColor(colour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String ffprobeSize(File video) throws Exception {
        // Prints the first video stream's width and height as CSV with "x" as separator and no
        // prefix, giving e.g. "72x128".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
                "-of", "csv=s=x:p=0", video.getAbsolutePath()).start();
        // Reads all output before waiting for exit; if ffprobe finds no stream the result is an
        // empty string.
        String s = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return s;
    }
}
