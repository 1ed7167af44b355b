/*
 * Covers the particle feature's network, encoding and sharing edge cases with Robolectric, real
 * ffmpeg and ffprobe processes, and a local ContentServer serving files from a temp folder. Most
 * tests write the JSON the app fetches into folders that match its request paths and start the
 * server. They then host ParticleSeeAllFragment in a plain activity or build a screen, wait for
 * the fetches, stop the server, and check views, statics and started intents. Some tests replace
 * the AsyncTask executor to run fetches inline, or to hold them until the screen is gone. The
 * share test installs a package and checks the content Uri the share buttons send.
 */
package faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.ParticleSeeAllFragment;
import com.app.common.VideoStorage;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.Partical_video_effect_modules.gallary.DK_YL_LyricalImagePickerActivity;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.Ra_shareactivity;
import faces.funnyvideomaker.stubs.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.ads.AdManager;
import com.arthenica.mobileffmpeg.FFmpeg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Particle videos (J20-J22) and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class ParticleTest {
    /**
     * A fresh folder per test for frames, media, server content and output; JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs a command and reads its merged output line by line until the stream ends, then fails
     * with that output as the message on a nonzero exit code. Reading before waitFor keeps the
     * process from blocking on a full pipe. The output is trimmed, so a single ffprobe value
     * parses directly.
     */
    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) out.append(l).append('\n');
        }
        assertEquals(out.toString(), 0, p.waitFor());
        return out.toString().trim();
    }

    /** The save screen captures 675x1200 frames named Image-0.jpg, Image-1.jpg...; the service encodes them at
     *  frames/30 per second with the music: the command must take the odd-width frames and give video + audio. */
    @Test
    public void buildCommandEncodesCapturedFramesWithMusic() throws Exception {
        // One second of 675x1200 red frames at 30 fps, numbered from 0, gives Image-0.jpg to
        // Image-29.jpg: 30 files with an odd width, as the save screen writes them.
        File dir = tmp.newFolder("frames");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=675x1200:d=1", "-r", "30", "-start_number", "0",
                new File(dir, "Image-%d.jpg").getPath());
        File mp3 = new File(tmp.getRoot(), "m.mp3");
        // Five seconds of tone, longer than the video, so the check below can tell whether the
        // audio was cut.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=d=5", mp3.getPath());
        File out = new File(tmp.getRoot(), "out.mp4");

        // FFmpeg.execute runs the built command in process and returns 0 on success; "10" is the
        // frame rate, so 30 frames should last 3 seconds.
        int rc = FFmpeg.execute(AdManager.buildCommand("10", new File(dir, "Image-%d.jpg").getAbsolutePath(), mp3.getPath(), out.getPath()));

        assertEquals(0, rc);
        // ffprobe prints one codec type per stream; a video and an audio stream must both be
        // present.
        String streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", out.getPath());
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
        // 30 frames / 10 fps = 3 s; the window of 2.5 to 3.5 s accepts that, while a duration near
        // 5 s would mean the music was not cut.
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", out.getPath()));
        assertTrue("30 frames at 10 fps (the 5 s music is cut to the video): " + seconds, seconds > 2.5 && seconds < 3.5);
    }

    /** J20: the Particle tab lists the server's categories and videos; a category opens its screen; a tap downloads
     *  the template's image + mp3, a second tap opens the maker with them. */
    @Test
    public void particleTabDownloadsTemplateAndOpensMaker() throws Exception {
        // The server root mirrors the app's request paths: particle/category/index.json for
        // categories and particle/videos/2/index.json for the video list, plus the image and mp3
        // the template points to.
        File root = tmp.newFolder("content");
        new File(root, "particle/category").mkdirs();
        new File(root, "particle/videos/2").mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1", new File(root, "love.jpg").getPath());
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=d=1", new File(root, "love.mp3").getPath());
        ContentServer server = ContentServer.start(root);
        String base = server.baseUrl();
        // The template URLs need the server's base URL, so the JSON is written after the server
        // starts; the files are served when requested.
        Files.write(new File(root, "particle/category/index.json").toPath(), "{\"items\":[{\"id\":3,\"name\":\"Love\"}]}".getBytes());
        StringBuilder more = new StringBuilder();
        // Seven more videos with names only, pv_b to pv_h, for eight in all.
        for (char c = 'b'; c <= 'h'; c++) more.append(",{\"name\":\"pv_").append(c).append("\"}");
        Files.write(new File(root, "particle/videos/2/index.json").toPath(), ("{\"videos\":[{\"name\":\"heart\",\"imageUrl\":\"" + base
                + "/love.jpg\",\"musicUrl\":\"" + base + "/love.mp3\",\"styleId\":2,\"categoryId\":0}" + more + "]}").getBytes());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ParticleSeeAllFragment fragment = new ParticleSeeAllFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.rcvParticleData);
        RecyclerView cats = fragment.getView().findViewById(R.id.rcvParticleCatData);
        // Both lists fill from fetches; await advances the looper until both adapters have items.
        ParticleMakerTest.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0
                && cats.getAdapter() != null && cats.getAdapter().getItemCount() > 0, "lists");
        // Zero specs are UNSPECIFIED, so the strip lays out its children; child 0 is the Love
        // category.
        cats.measure(0, 0);
        cats.layout(0, 0, 1000, 200);
        cats.getChildAt(0).performClick();
        // The category tap acts after a delay; 600 ms of looper time covers it, and then the
        // category screen has been started with lastCategory set to the tapped id.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(DK_CatWiseVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", MainMagicFragmnet.lastCategory);

        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Eight videos and an ad cell after the sixth: the seventh video comes right after the ad.
        assertEquals(9, grid.getAdapter().getItemCount());
        // heart and pv_b to pv_f fill positions 0 to 5, the ad takes 6, so position 7 holds pv_g.
        assertEquals("pv_g", ((TextView) grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.txtCategory)).getText().toString());
        // The first tap on heart starts the image and mp3 downloads; the test waits until both job
        // fields read -1, and only then does a second tap open the maker.
        grid.getChildAt(0).performClick();
        ParticleSeeAllFragment.ParticleVideoAdapter adapter = (ParticleSeeAllFragment.ParticleVideoAdapter) grid.getAdapter();
        ParticleMakerTest.await(() -> adapter.imageDownloadJob == -1 && adapter.audioDownloadJob == -1, "downloads");
        grid.getChildAt(0).performClick();
        Intent maker = shadowOf(host).getNextStartedActivity();
        server.stop();
        assertEquals(DK_VideoMakerActivity.class.getName(), maker.getComponent().getClassName());
        // Matching lengths show that the served image reached VideoStorage.basePath/heart and the
        // served mp3 reached AdManager.musicPath.
        assertEquals(new File(VideoStorage.basePath, "heart/heart.jpg").length(), new File(root, "love.jpg").length());
        assertEquals(new File(AdManager.musicPath).length(), new File(root, "love.mp3").length());
        assertEquals(2, AdManager.templateType);
    }

    /** A category answer without the item list leaves the strip unbound; the grid still loads. */
    @Test
    public void categoryAnswerWithoutItemsLeavesStripUnbound() throws Exception {
        File root = tmp.newFolder("content");
        new File(root, "particle/category").mkdirs();
        new File(root, "particle/videos/2").mkdirs();
        // "{}" has no item list: the strip gets no adapter, while the one-video grid still binds
        // and the loader hides.
        Files.write(new File(root, "particle/category/index.json").toPath(), "{}".getBytes());
        Files.write(new File(root, "particle/videos/2/index.json").toPath(), "{\"videos\":[{\"name\":\"heart\"}]}".getBytes());
        ContentServer server = ContentServer.start(root);
        // the fetches run on the test's thread, so an error escaping one fails the test
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ParticleSeeAllFragment fragment = new ParticleSeeAllFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the results the inline fetches posted to the main thread.
        ShadowLooper.idleMainLooper();
        server.stop();
        assertEquals(null, fragment.categoryRecycler.getAdapter());
        assertEquals(1, fragment.videoRecycler.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.loaderLayout.getVisibility());
    }

    /** A category tap and then leaving the screen within the half second opens nothing. */
    @Test
    public void categoryTapThenLeavingOpensNothing() throws Exception {
        File root = tmp.newFolder("content");
        new File(root, "particle/category").mkdirs();
        Files.write(new File(root, "particle/category/index.json").toPath(), "{\"items\":[{\"id\":3,\"name\":\"Love\"}]}".getBytes());
        ContentServer server = ContentServer.start(root);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ParticleSeeAllFragment fragment = new ParticleSeeAllFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView cats = fragment.getView().findViewById(R.id.rcvParticleCatData);
        // Waits for the strip and for the loader to hide, so the tap lands on a fully loaded
        // screen; the server can stop after this, as nothing else is fetched.
        ParticleMakerTest.await(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() > 0
                && fragment.loaderLayout.getVisibility() == View.GONE, "lists");
        server.stop();
        cats.measure(0, 0);
        cats.layout(0, 0, 1000, 200);
        cats.getChildAt(0).performClick();
        // The activity is destroyed straight after the tap and before the delayed open fires;
        // after 600 ms nothing may have been started.
        host.pause().stop().destroy();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(host.get()).getNextStartedActivity());
    }

    /** The video fetch failing after the screen was left hides the loader without a crash. */
    @Test
    public void videoFetchFailingAfterLeavingHidesLoader() throws Exception {
        // nothing to serve: the video fetch fails
        ContentServer server = ContentServer.start(tmp.newFolder("content"));
        // the fetches wait until the screen is left
        List<Runnable> fetches = new ArrayList<>();
        // Each fetch is queued instead of run, so none runs before destroy.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ParticleSeeAllFragment fragment = new ParticleSeeAllFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        host.pause().stop().destroy();
        // Runs the queued fetches on the test thread after the activity is destroyed; with nothing
        // served they fail, and the loader must still end up hidden on the detached fragment.
        for (Runnable fetch : fetches) fetch.run();
        ShadowLooper.idleMainLooper();
        server.stop();
        // Exactly two fetches were queued by the fragment.
        assertEquals(2, fetches.size());
        assertEquals(View.GONE, fragment.loaderLayout.getVisibility());
    }

    /** A category with no videos: create does nothing, and clearing the photo picker before any album is opened
     *  leaves it open. */
    @Test
    public void emptyCategoryCreateAndPickerClearDoNothing() throws Exception {
        File root = tmp.newFolder("content");
        new File(root, "particle/videos/3").mkdirs();
        // Category 3 has an empty video list; lastCategory tells the screen which list to fetch,
        // and an adapter appears once the empty answer arrives.
        Files.write(new File(root, "particle/videos/3/index.json").toPath(), "{\"videos\":[]}".getBytes());
        ContentServer server = ContentServer.start(root);
        MainMagicFragmnet.lastCategory = "3";
        DK_CatWiseVideoActivity screen = Robolectric.buildActivity(DK_CatWiseVideoActivity.class).setup().get();
        ParticleMakerTest.await(() -> screen.scrollView.getAdapter() != null, "empty list");
        server.stop();
        // With no videos, create starts no activity.
        screen.findViewById(R.id.craete_video).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        DK_YL_LyricalImagePickerActivity picker = Robolectric.buildActivity(DK_YL_LyricalImagePickerActivity.class).setup().get();
        // Clear with no album opened must not finish the picker.
        picker.findViewById(R.id.btn_clear).performClick();
        assertEquals(false, picker.isFinishing());
    }

    /** J31: the share buttons send the video's content Uri to the chosen app, or to any app through the chooser. */
    @Test
    public void shareScreenSharesVideoUriToPackage() throws Exception {
        // Robolectric keeps the public folders outside its external-storage root; a device has them inside.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getParentFile().toPath());
        // The video sits in the public Documents/ParticleVideo folder; the share screen turns its
        // path into a content Uri under the app's ".fileprovider" authority.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ParticleVideo");
        dir.mkdirs();
        File video = new File(dir, "v.mp4");
        Files.write(video.toPath(), new byte[]{1});
        // Only this package is installed, so its button can target it, while the button of a
        // target that is not installed starts nothing.
        android.content.pm.PackageInfo fb = new android.content.pm.PackageInfo();
        fb.packageName = "com.facebook.katana";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(fb);
        // The path arrives as EXTRA_TEXT with backFromGallery set, as the render and creations
        // screens start this screen.
        Intent start = new Intent(app, Ra_shareactivity.class).putExtra(Intent.EXTRA_TEXT, video.getPath()).putExtra("backFromGallery", true);
        ActivityController<Ra_shareactivity> first = Robolectric.buildActivity(Ra_shareactivity.class, start).setup();
        Ra_shareactivity share = first.get();
        // a second share screen opens another video; back on the first, sharing sends the first one's video
        File other = new File(dir, "w.mp4");
        Files.write(other.toPath(), new byte[]{2});
        // A second share screen for w.mp4 is built and paused between the first one's pause and
        // resume; the Uri check below ending in /v.mp4 proves the first screen kept its own path.
        first.pause();
        Robolectric.buildActivity(Ra_shareactivity.class, new Intent(start).putExtra(Intent.EXTRA_TEXT, other.getPath())).setup().pause();
        first.resume();

        // The button starts a chooser whose EXTRA_INTENT is the send intent, addressed to the
        // installed package and carrying the video's content Uri as EXTRA_STREAM.
        share.findViewById(R.id.imgFbmagic).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getPath().endsWith("/v.mp4"));

        // This target's package is not installed, so its button starts nothing.
        share.findViewById(R.id.imgInstamagic).performClick();
        assertEquals(null, shadowOf(share).getNextStartedActivity());

        // Share-all sends the same Uri with no package set, leaving the pick to the chooser.
        share.findViewById(R.id.imgShareAllmagic).performClick();
        sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(null, sent.getPackage());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
