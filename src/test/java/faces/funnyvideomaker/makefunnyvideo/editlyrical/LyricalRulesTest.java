/*
 * Checks the edge rules of the lyrical flow, using LyricalTestSupport's server and media helpers:
 * arranging with too few photos, how lyric lines spread over the pages, a song download that
 * fails, a songs request that keeps failing, and an encode that fails. Each test builds only the
 * activity, dialog or service it needs, then checks the outcome the user would get: a toast, the
 * views, the files, the started activities or the request counts.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical;

import static faces.funnyvideomaker.makefunnyvideo.editlyrical.LyricalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.AdManager;
import com.ads.ImageItem;
import com.ads.InputDialog;
import com.ads.SelectionState;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalSaveActivity;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalSelectSongsActivity;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalSwapAndEditActivity;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalService.EditLyricalBackgroundService;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules the lyrical jobs rest on: the 8-photo minimum, lyric lines per page, failed requests, downloads and encodes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LyricalRulesTest {

    @Test
    public void arrange_fewerThanEightPhotos_isRefused() throws Exception {
        // Started here because photo() writes under the support content folder, which stays null
        // until the server starts.
        startServer();
        ArrayList<ImageItem> items = new ArrayList<>();
        // Seven 40x40 photos, one short of the eight the arrange screen needs.
        for (int i = 0; i < 7; i++) items.add(new ImageItem(null, photo(new File(content, "few/" + i + ".jpg"), "red", 40, 40).getAbsolutePath()));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("IMAGE", items);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditLyricalSwapAndEditActivity.class).putExtra("IMAGE", bundle);
        EditLyricalSwapAndEditActivity arrange = Robolectric.buildActivity(EditLyricalSwapAndEditActivity.class, intent).setup().get();
        arrange.findViewById(R.id.iv_next).performClick();
        waitFor("toast", 1000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("please select 8 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(arrange).getNextStartedActivity());
    }

    @Test
    public void lyricLines_areSharedOverTheEightPages_inCaps_whenAsked() {
        StringBuilder lyrics = new StringBuilder();
        // Twenty lines, each followed by a blank line; the expected values below only hold if the
        // blank lines are not counted.
        for (int i = 1; i <= 20; i++) lyrics.append("line ").append(i).append("\n\n");
        SelectionState.lyricsText = lyrics.toString();
        SelectionState.capitalizeAll = true;
        // Called after lyricsText and capitalizeAll are set and before any views are made.
        SelectionState.prepare();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        TextView[] page1 = SelectionState.createLyricViews(activity, container, 1, 18f);
        assertEquals(3, page1.length);
        assertEquals("LINE 4", page1[0].getText().toString());
        assertEquals("LINE 6", page1[2].getText().toString());
        TextView[] page7 = SelectionState.createLyricViews(activity, container, 7, 18f);
        assertNull(page7[0]);
        // Turns caps off again, so later tests in the same JVM start without it.
        SelectionState.capitalizeAll = false;
    }

    @Test
    public void failedSongDownload_leavesNothingCached_andHandsNothingOn() throws Exception {
        String base = startServer();
        File cached = new File(AdManager.rootFolder + "/mp3/missing.mp3");
        final String[] handed = {null};
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // missing.mp3 is never written to the content folder, so the server cannot serve it; the
        // callback records whatever result it is handed.
        InputDialog dialog = new InputDialog("Missing", 100, base + "/songs/missing.mp3", (d, result, id) -> handed[0] = result);
        dialog.show(host.getSupportFragmentManager(), "");
        waitFor("failure", 10000, () -> dialog.percentageText != null && dialog.percentageText.getText().toString().equals("Download failed"));
        Dialog shown = ShadowDialog.getLatestDialog();
        // Pressing create after the failure must neither cache a file nor call the callback.
        shown.findViewById(R.id.btn_create).performClick();
        assertFalse(cached.exists());
        assertNull(handed[0]);
    }

    /** A songs request the server keeps failing is sent again once, not without end, and the loader hides. */
    @Test
    public void failingSongsRequest_isRepeatedOnce_andTheLoaderHides() throws Exception {
        startServer();
        // startServer runs first so the content folder exists; the failing server reads from that
        // folder and answers 500 for the missing song list.
        EditMagicalMainActivity.mainUrlLyrical = failingServer() + "/lyrical";
        EditMagicalMainActivity.networkStatus = 1;
        write(new File(content, "lyrical/Get_Main_Category.php"), "{\"data\":[{\"id\":1,\"name\":\"Hindi\"}]}");
        write(new File(content, "lyrical/Get_Category_Magical_Alex.php/1"),
                "{\"data\":[{\"id\":8,\"name\":\"Lost\",\"icon\":\"\",\"color_code\":\"#ff0000\"}]}");
        // This path is used by no other test here, so its count in the shared requests map is this
        // test's own.
        String songs = "/lyrical/Get_Data.php/1/8";
        EditLyricalSelectSongsActivity screen = Robolectric.buildActivity(EditLyricalSelectSongsActivity.class).setup().get();
        waitFor("two songs requests", 10000, () -> requests.getOrDefault(songs, 0) >= 2);
        // After the second request, another full second must pass with no third request, or the
        // count check below fails.
        long until = System.currentTimeMillis() + 1000;
        waitFor("the repeats to end", 3000, () -> System.currentTimeMillis() > until);
        assertEquals(2, (int) requests.get(songs));
        assertEquals(View.GONE, screen.lMFs.get(0).loadingView.getVisibility());
    }

    @Test
    public void failedEncode_removesTheOutput_andOpensNoShareScreen() throws Exception {
        startServer();
        AdManager.clearFrames();
        photo(new File(AdManager.framesDir, "Image-0.jpg"), "black", 32, 32);
        // Pre-fills the output with "old", so that its absence afterwards proves the failed encode
        // removed it.
        File out = write(new File(content, "fail/out.mp4"), "old");
        Robolectric.buildActivity(EditLyricalSaveActivity.class).setup();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditLyricalBackgroundService.class)
                .putExtra("audiopath", new File(content, "fail/none.mp3").getAbsolutePath()).putExtra("OutputPath", out).putExtra("setSave", false);
        Robolectric.buildService(EditLyricalBackgroundService.class, start).create().startCommand(0, 1);
        long until = System.currentTimeMillis() + 4000;
        // Waits at least 4 s, and until the save screen's static pendingCallables is empty, before
        // it checks the results.
        waitFor("the encode to end", 8000, () -> System.currentTimeMillis() > until && EditLyricalSaveActivity.pendingCallables.isEmpty());
        assertFalse(out.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
