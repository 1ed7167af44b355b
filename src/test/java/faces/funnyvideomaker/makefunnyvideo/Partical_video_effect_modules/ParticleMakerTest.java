/*
 * Exercises the particle video maker and its save and render path under Robolectric with native
 * graphics, using real ffmpeg to make the input media. makerController fills the static AdManager
 * fields the maker reads at start (picked image, music, template type, category), registers the
 * music with the MediaPlayer shadow and builds the activity, and each test calls it before
 * touching the maker. The tests cover effect and text-style changes leading to export, the repeat
 * limit on failed server requests, releasing the visualizer on exit, and rendering captured frames
 * into a video that the share screen receives. await polls a condition while advancing the main
 * looper, for up to a minute.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ads.AdManager;
import com.ads.TaskDispatcher;
import com.ads.ParticleSeeAllFragment;
import com.app.common.TextStyle;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.Text.DK_TextStyleActivity;
import faces.funnyvideomaker.makefunnyvideo.Ra_shareactivity;
import faces.funnyvideomaker.stubs.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Particle maker (J21) and render (J22), started as the app starts them. Needs okio >= 1.17 on the class path (Lottie 3.4.0 parses with BufferedSource.getBuffer()). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ParticleMakerTest.VisualizerSizes.class)
public class ParticleMakerTest {
    /** Robolectric's Visualizer has no capture-size range (a native call); give a device's. */
    @Implements(android.media.audiofx.Visualizer.class)
    public static class VisualizerSizes extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }
    }

    /**
     * A fresh folder per test for generated media and output folders; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls done until it is true and fails with the label once 60 real seconds pass. A condition
     * that is already true returns at once. Each round idles the main looper by 20 ms of simulated
     * time so delayed callbacks run, then sleeps 20 ms of real time so background threads can
     * progress. ParticleTest reuses it.
     */
    static void await(BooleanSupplier done, String what) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Writes one file named name into the temp folder from the lavfi source given. An image gets a
     * single video frame. For an .mp3 name, the frame-limit pair becomes a second -y, which only
     * repeats the overwrite flag, so the source's own duration bounds the file. A nonzero exit
     * code fails the test.
     */
    File media(String name, String lavfi) throws Exception {
        File f = new File(tmp.getRoot(), name);
        String frames = name.endsWith(".mp3") ? "-y" : "-frames:v";
        String count = name.endsWith(".mp3") ? "-y" : "1";
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", lavfi, frames, count, f.getPath())
                .redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        return f;
    }

    DK_VideoMakerActivity maker() throws Exception {
        return makerController().get();
    }

    ActivityController<DK_VideoMakerActivity> makerController() throws Exception {
        // The maker is built with no intent extras; its input is these statics: a 64x64 blue
        // image, a one-second tone, template type 2 and category 0.
        AdManager.imagePath = media("photo.jpg", "color=c=blue:s=64x64").getPath();
        AdManager.musicPath = media("song.mp3", "sine=d=1").getPath();
        AdManager.templateType = 2;
        AdManager.categoryId = 0;
        // Registers the song with the MediaPlayer shadow as 60000 ms long with no preparation
        // delay, so the maker's player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AdManager.musicPath), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return Robolectric.buildActivity(DK_VideoMakerActivity.class).setup();
    }

    /** J21: the maker plays the picked image with the category's effect, takes a tapped effect row, applies a picked text style and exports. */
    @Test
    public void makerAppliesTextStyleAndExportsToSaveScreen() throws Exception {
        DK_VideoMakerActivity maker = maker();
        // Category 0 resolves to "romantic" on start.
        assertEquals("romantic", maker.category);
        ListView effects = (ListView) maker.particleFragment.getView();
        // Clicks the effects row labelled "neon/0"; choosing it switches the category to neon.
        effects.performItemClick(null, ((ArrayAdapter<String>) effects.getAdapter()).getPosition("neon/0"), 0);
        assertEquals("neon", maker.category);

        // The style screen returns the picked style as its result intent. Fed to onActivityResult
        // with request code 1001, that intent adds exactly one view to the template.
        DK_TextStyleActivity styles = Robolectric.buildActivity(DK_TextStyleActivity.class).setup().get();
        styles.styleListener.onStyleSelected(TextStyle.BLINK_GLOW);
        Intent styleResult = shadowOf(styles).getResultIntent();
        maker.onActivityResult(1001, Activity.RESULT_OK, styleResult);
        assertEquals(1, maker.templateView.getViews().size());

        // Export starts the save screen with the image, music, category and the chosen effect's
        // animation path, here effects/neon/0/json/0.json, and leaves the template's one view in
        // the static exportViews.
        maker.findViewById(R.id.iv_export).performClick();
        Intent save = shadowOf(maker).getNextStartedActivity();
        assertEquals(DK_Creatvideo_save_Activity.class.getName(), save.getComponent().getClassName());
        assertEquals(AdManager.imagePath, save.getStringExtra("imagePath"));
        assertEquals(AdManager.musicPath, save.getStringExtra("musicPath"));
        assertEquals("neon", save.getStringExtra("category"));
        assertEquals("effects/neon/0/json/0.json", save.getStringExtra("particalpath"));
        assertEquals(1, DK_VideoMakerActivity.exportViews.size());
    }

    /** A category or song request the server answers with an error is repeated once, not without end. */
    @Test
    public void failedCategoryAndSongRequestsRepeatOnce() throws Exception {
        File root = tmp.newFolder("content");
        ContentServer server = ContentServer.start(root);
        MainMagicFragmnet.mainUrl = server.baseUrl() + "/lyrical";
        MainMagicFragmnet.spanCount = 2;
        // The counter lives in the dispatcher singleton and keeps counting across tests, so each
        // check uses the difference from a value taken just before.
        AtomicInteger requests = TaskDispatcher.getInstance().requestCounter;
        // Settled means no request is pending and the main looper has nothing left to run.
        BooleanSupplier settled = () -> TaskDispatcher.getInstance().pendingRequests.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
        // no categories: the first request and one repeat
        int start = requests.get();
        DK_VideoMakerActivity maker = maker();
        // Stops either once more than two requests have gone out, which already fails the count,
        // or once all work is idle. Waiting for idle alone would hang if requests repeated without
        // end, and stopping at two could miss a third.
        await(() -> requests.get() - start > 2 || settled.getAsBoolean(), "category requests");
        assertEquals(2, requests.get() - start);

        // the categories load, the tab's songs are missing: one category request, one song request and one repeat
        File categories = new File(root, "lyrical/Get_Category_Magical.php/2");
        categories.getParentFile().mkdirs();
        Files.write(categories.toPath(), "{\"data\":[{\"id\":7,\"name\":\"Old\",\"icon\":\"\",\"color_code\":\"\"}]}".getBytes());
        int again = requests.get();
        // Request code 1111 with catid 2 reloads the categories; the single category gives a
        // single tab.
        maker.onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("catid", "2"));
        // Same bound as above: one more than the expected three requests.
        await(() -> requests.get() - again > 3 || settled.getAsBoolean(), "song requests");
        server.stop();
        assertEquals(1, maker.tabLayout.getTabCount());
        assertEquals(3, requests.get() - again);
    }

    /** Leaving the maker releases the visualizer linked to its player. */
    @Test
    public void leavingMakerReleasesVisualizer() throws Exception {
        ActivityController<DK_VideoMakerActivity> maker = makerController();
        android.media.audiofx.Visualizer visualizer = maker.get().visualizerView.visualizer;
        // The visualizer is enabled while the maker is shown; after pause, stop and destroy it
        // must be released.
        assertTrue(visualizer.getEnabled());
        maker.pause().stop().destroy();
        // a released visualizer refuses every call
        assertThrows(IllegalStateException.class, visualizer::getEnabled);
    }

    /** J22: the save screen captures frames, the service encodes them with the music and opens the share screen. */
    @Test
    @Config(qualifiers = "xxhdpi") // a phone screen: the 675x1200 frame fits Android's drawing-cache limit
    public void saveScreenRendersVideoAndOpensShareScreen() throws Exception {
        // Captured frames and the finished video go to temp folders through these statics.
        MainMagicFragmnet.appFolder = tmp.newFolder("app");
        MainMagicFragmnet.screenshotPath = tmp.newFolder("shots").getPath();
        DK_VideoMakerActivity maker = maker();
        maker.findViewById(R.id.iv_export).performClick();
        Intent saveIntent = shadowOf(maker).getNextStartedActivity();
        DK_Creatvideo_save_Activity save = Robolectric.buildActivity(DK_Creatvideo_save_Activity.class, saveIntent).setup().get();
        // 45 s of simulated time lets the save screen's timed capture finish and start the
        // encoding service. More than 100 frame files show the capture ran.
        ShadowLooper.idleMainLooper(45, java.util.concurrent.TimeUnit.SECONDS);
        Application app = RuntimeEnvironment.getApplication();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertNotNull(serviceIntent);
        assertTrue(new File(MainMagicFragmnet.screenshotPath).list().length > 100);
        // Robolectric only records startService calls, so the service is created and started by
        // hand from the recorded intent.
        Robolectric.buildService(DK_YL_LyricalBackgroundService.class, serviceIntent).create().startCommand(0, 0);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent[] share = new Intent[1];
        // Polls until the share screen is started. getNextStartedActivity removes the intent it
        // returns, so the array keeps the one the lambda took.
        await(() -> (share[0] = shadowOf(app).getNextStartedActivity()) != null, "share screen");
        assertEquals(Ra_shareactivity.class.getName(), share[0].getComponent().getClassName());
        File video = new File(share[0].getStringExtra(Intent.EXTRA_TEXT));
        // The share screen gets the path of a nonempty video inside a folder named ParticleVideo.
        assertTrue(video.getPath(), video.length() > 0 && video.getParentFile().getName().equals("ParticleVideo"));
    }
}
