/*
 * Exercises the face-video screens in Robolectric against a local ContentServer, with real ffmpeg
 * and ffprobe processes to make test media and inspect results, so both tools must be on the PATH.
 * setUp prepares the folders the screens use and clears the static DownloadState faces that one
 * test could leave for the next. A test that lists faces must start the server before
 * applyTheOnlyFace, which reads its base URL. Results are checked by finding the single mp4 in the
 * face-video folder and sampling pixels of its first frame. Waiting advances the main looper while
 * also sleeping in real time, so work on other threads can finish.
 */
package faces.funnyvideomaker.FaceEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.DownloadState;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Face videos (J30): list from the server, download, choose the face, extract, overlay by infor.txt, encode. */
@RunWith(RobolectricTestRunner.class)
public class FaceVideoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Null until a test starts a server; tearDown stops it only if it was set.
     */
    private ContentServer server;
    private File faceVideos;

    @Before
    public void setUp() {
        // as the home screen's face card and MainMagicFragmnet prepare the face folders
        EditMagicalMainActivity.getMyPicFolder();
        EditMagicalMainActivity.getExternalFolder("output_temp");
        EditMagicalMainActivity.getExternalFolder("cmd_ext");
        faceVideos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "FaceVideo");
        faceVideos.mkdirs();
        // The same folder is handed to the app and searched by onlyVideo.
        MainMagicFragmnet.faceVideoFolder = faceVideos;
        // Static fields outlive a test, so faces chosen earlier are cleared here.
        DownloadState.face = DownloadState.face2 = DownloadState.face3 = null;
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    static String run(String... cmd) throws Exception {
        // Error output is merged into the one stream, which is drained fully before waitFor. Any
        // exit code other than 0 fails the test, with the output as the message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) out.append(l).append('\n');
        }
        assertEquals(out.toString(), 0, p.waitFor());
        return out.toString().trim();
    }

    /** A face zip as the server holds it: style/style/{infor.txt, theme.mp4}. */
    private void writeStyleZip(File zip, String style, String infor) throws Exception {
        File theme = new File(tmp.getRoot(), "theme.mp4");
        // A one-second, 320×240 blue clip at 15 frames per second.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:s=320x240:r=15:d=1", "-pix_fmt", "yuv420p", theme.getPath());
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Both entries sit under style/style/, for example style1/style1/infor.txt.
            out.putNextEntry(new ZipEntry(style + "/" + style + "/infor.txt"));
            out.write(infor.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(style + "/" + style + "/theme.mp4"));
            out.write(Files.readAllBytes(theme.toPath()));
        }
    }

    private File photo(String name, String colour) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // A single 64×64 frame of one colour; ffmpeg picks the image format from the file name.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=" + colour + ":s=64x64", "-frames:v", "1", f.getPath());
        return f;
    }

    private static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        // 60 s real-time deadline. Each round advances the looper 250 ms and sleeps 50 ms.
        long end = System.currentTimeMillis() + 60000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    /** Red, green and blue of one pixel of the first frame. */
    private static String pixel(File video, int x, int y) throws Exception {
        // Crops one pixel of the first frame and writes it as raw rgb24 to standard output, three
        // bytes in all.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf", "format=rgb24,crop=w=1:h=1:x=" + x + ":y=" + y,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        p.waitFor();
        // Each channel divided by 128 gives 0 or 1: pure blue (0,0,255) reads "001", red "100" and
        // lime (0,255,0) "010".
        return (rgb[0] & 0xff) / 128 + "" + (rgb[1] & 0xff) / 128 + (rgb[2] & 0xff) / 128;
    }

    private File onlyVideo() {
        // Fails unless the folder holds exactly one mp4.
        File[] made = faceVideos.listFiles((d, n) -> n.endsWith(".mp4"));
        assertNotNull(made);
        assertEquals(1, made.length);
        return made[0];
    }

    private FACE_CreateActivity createAndWait(Intent intent) throws Exception {
        FACE_CreateActivity maker = Robolectric.buildActivity(FACE_CreateActivity.class, intent).setup().get();
        // The result layout becoming visible is the sign that encoding finished.
        waitUntil("the encoded video", () -> maker.VideoMainLayout.getVisibility() == View.VISIBLE);
        return maker;
    }

    /** Lists one face (its zip at zipPath on the server) on the face screen and taps its apply button. */
    private FACE_SecondActivity applyTheOnlyFace(File content, String zipPath, String thumb) throws Exception {
        new File(content, "face/thumbs").mkdirs();
        // The index lists a single face, whose url is the server's base URL plus zipPath and whose
        // thumb is passed as given.
        Files.write(new File(content, "face/thumbs/index.json").toPath(), ("{\"data\":[{\"url\":\"" + server.baseUrl()
                + zipPath + "\",\"thumb\":\"" + thumb + "\"}]}").getBytes(StandardCharsets.UTF_8));

        FACE_SecondActivity second = Robolectric.buildActivity(FACE_SecondActivity.class).setup().get();
        RecyclerView list = second.findViewById(R.id.recycleVideo);
        waitUntil("the face list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no view holders until it is measured and laid out, so the 480×800
        // layout makes position 0 available.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnapply).performClick();
        return second;
    }

    @Test
    public void listTapDownloadChooseFaceCreatesVideo() throws Exception {
        File content = tmp.newFolder("content");
        server = ContentServer.start(content);
        // three frame lines (frame x y size%) and the last line "WxH logo% - rotate headX headY fps"
        writeStyleZip(new File(content, "face/files/style1.zip"), "style1", "0 160 120 25\n1 160 120 25\n2 160 120 25\n320x240 25 0 0 0 0 15");
        FACE_SecondActivity second = applyTheOnlyFace(content, "/face/files/style1", server.baseUrl() + "/face/files/style1.jpg");
        ShadowActivity shadowSecond = shadowOf(second);
        // peek leaves the intent queued, so getNextStartedActivity returns it on the next line.
        waitUntil("the chooser", () -> shadowSecond.peekNextStartedActivity() != null);
        Intent choose = shadowSecond.getNextStartedActivity();
        assertEquals(FACEChooseActivity.class.getName(), choose.getComponent().getClassName());

        FACEChooseActivity chooser = Robolectric.buildActivity(FACEChooseActivity.class, choose).setup().get();
        // On start the chooser asks for an image with ACTION_PICK for a result.
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the red 64×64 photo as the picked image.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("face.png", "red"))));
        chooser.findViewById(R.id.btnCreate).performClick();
        Intent create = shadowOf(chooser).getNextStartedActivity();
        assertEquals(FACE_CreateActivity.class.getName(), create.getComponent().getClassName());

        createAndWait(create);
        File video = onlyVideo();
        assertTrue(video.getName(), video.getName().endsWith("_style1.mp4"));
        // The output keeps the theme's 320×240 size.
        assertEquals("320,240", run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=width,height", "-of", "csv=p=0", video.getPath()));
        // the face (25% of 640 = 160 px) is centred on 160,120 in the first frames; the theme elsewhere
        assertEquals("100", pixel(video, 160, 120));
        // At (10,10), far from the face, the theme's blue shows.
        assertEquals("001", pixel(video, 10, 10));
    }

    @Test
    public void failedDownloadOpensNoChooser() throws Exception {
        File content = tmp.newFolder("content");
        server = ContentServer.start(content);
        // the list names a face whose zip the server does not have
        FACE_SecondActivity second = applyTheOnlyFace(content, "/face/files/gone", "");
        // Taken right after the tap, this is the dialog the apply opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the download's end", () -> !loading.isShowing());
        // No chooser is started after the failure.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /** Frame lines of more than five fields take the other command (size in pixels): it must name a video codec,
     *  and the face put on the video is the one chosen (face), not an earlier one (face2). */
    @Test
    public void longFrameLinesEncodeTheChosenFace() throws Exception {
        // The zip stays in the temporary folder; no server is started in this test.
        File zip = new File(tmp.getRoot(), "style2.zip");
        writeStyleZip(zip, "style2", "0 100 100 80 0 0\n1 100 100 80 0 0\n320x240 25 0 0 0 0 15");
        // DownloadState is filled directly as the download and chooser would leave it, so the
        // create screen can run alone.
        DownloadState.zipPath = zip.getPath();
        DownloadState.sviewPathDir = "style2";
        DownloadState.face = photo("chosen.png", "lime").getPath();
        // face is lime and face2 red, so the colour at the face shows which one was used.
        DownloadState.face2 = photo("earlier.png", "red").getPath();

        // An empty intent, because the screen reads everything it needs from DownloadState.
        createAndWait(new Intent());
        File video = onlyVideo();
        // Lime at (100,100) reads "010"; the red face2 there would read "100".
        assertEquals("010", pixel(video, 100, 100));
        // At (200,200) the theme's blue shows.
        assertEquals("001", pixel(video, 200, 200));
    }
}
