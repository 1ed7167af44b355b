package faces.funnyvideomaker.makefunnyvideo.magical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import faces.funnyvideomaker.stubs.ContentServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Test content for the magical screens: a content server folder, media made by ffmpeg, zipped templates. */
final class MagicalTestSupport {
    static ContentServer server;
    static File content;

    static String startServer() throws Exception {
        if (server == null) {
            content = Files.createTempDirectory("magical-content").toFile();
            server = ContentServer.start(content);
        }
        System.setProperty(ContentServer.URL_PROPERTY, server.baseUrl());
        return server.baseUrl();
    }

    /**
     * One external storage folder as on a device (Robolectric puts the public folders apart from it), and FileProvider
     * roots read afresh (it keeps the first test's; each Robolectric test has its own storage folder).
     */
    static void deviceLikeStorage() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory("Download").getParentFile().toPath());

        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    static File write(File file, String text) throws Exception {

        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Runs Debian's ffmpeg to make a small media file. */
    static File ffmpeg(File out, String... args) throws Exception {
        out.getParentFile().mkdirs();
        String[] cmd = new String[args.length + 4];
        cmd[0] = "ffmpeg";
        cmd[1] = "-v";
        cmd[2] = "error";
        System.arraycopy(args, 0, cmd, 3, args.length);
        cmd[cmd.length - 1] = out.getAbsolutePath();
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals("ffmpeg " + out, 0, p.waitFor());
        return out;
    }

    static File image(File out, String color) throws Exception {
        return ffmpeg(out, "-y", "-f", "lavfi", "-i", "color=c=" + color + ":s=64x64", "-frames:v", "1");
    }

    static File clip(File out) throws Exception {
        return ffmpeg(out, "-y", "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=1", "-f", "lavfi", "-i", "sine=d=1",
                "-shortest", "-pix_fmt", "yuv420p");
    }

    /** Zips every file under dir; entry names are relative to dir, folders get their own entries. */
    static File zip(File dir, File out) throws Exception {
        out.getParentFile().mkdirs();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
            addToZip(zos, dir, "");
        }
        return out;
    }

    private static void addToZip(ZipOutputStream zos, File dir, String prefix) throws Exception {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                zos.putNextEntry(new ZipEntry(prefix + f.getName() + "/"));
                zos.closeEntry();
                addToZip(zos, f, prefix + f.getName() + "/");
            } else {
                zos.putNextEntry(new ZipEntry(prefix + f.getName()));
                try (FileInputStream in = new FileInputStream(f)) {
                    in.transferTo(zos);
                }
                zos.closeEntry();
            }
        }
    }

    /** Lets MediaPlayer (Robolectric's shadow) open the given URI as a clip of durationMs. */
    static void playable(String uri, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Runs the main looper (and its timers) until the condition holds, or fails after timeoutMs. */
    static void waitFor(String what, long timeoutMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The item view of a RecyclerView row, after laying the list out at a fixed size. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean hasAudio(File mp4) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", mp4.getAbsolutePath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out.contains("audio");
    }

    static Uri fileUri(File f) {
        return Uri.fromFile(f);
    }
}
