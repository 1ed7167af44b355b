/*
 * Holds the shared static fixtures for the lyrical tests: one ContentServer over a temporary
 * folder, an optional failing HTTP server over the same folder, small photos and songs made by
 * ffmpeg, a polling wait that runs the Robolectric main looper, and a fake MediaStore provider.
 * content stays null until startServer runs, so any helper writing under content needs a started
 * server first. The server, the folder and the request counts are static and live for the whole
 * JVM.
 */
package faces.funnyvideomaker.makefunnyvideo.editlyrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import faces.funnyvideomaker.stubs.ContentServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.Robolectric;

/** Test content for the lyrical screens: a content server folder, media made by ffmpeg, a gallery of photos. */
final class LyricalTestSupport {
    static ContentServer server;
    static File content;

    static String startServer() throws Exception {
        // Creates the folder and server only on the first call; later tests reuse both, so files
        // written by earlier tests stay in place.
        if (server == null) {
            content = Files.createTempDirectory("lyrical-content").toFile();
            server = ContentServer.start(content);
        }
        // Sets the URL property on every call, so code reading ContentServer.URL_PROPERTY sees the
        // current server.
        System.setProperty(ContentServer.URL_PROPERTY, server.baseUrl());
        return server.baseUrl();
    }

    /** Requests per path seen by the failing server. */
    static final Map<String, Integer> requests = new ConcurrentHashMap<>();

    /** A server on the same content folder that counts the requests per path and answers 500 where no file lies. */
    static String failingServer() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; a new server is started
        // on each call.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.merge(path, 1, Integer::sum);
            // The request path is resolved under content, e.g. /lyrical/Get_Data.php/1/8 maps to
            // content/lyrical/Get_Data.php/1/8.
            File file = new File(content, path);
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "{}".getBytes(StandardCharsets.UTF_8);
            // Serves the existing file with 200; otherwise it answers 500 with the body "{}".
            exchange.sendResponseHeaders(file.isFile() ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        failing.start();
        return "http://127.0.0.1:" + failing.getAddress().getPort();
    }

    static File write(File file, String text) throws Exception {
        // Creates missing parent folders and replaces any earlier file of the same name.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Runs Debian's ffmpeg to make a small media file. */
    static File ffmpeg(File out, String... args) throws Exception {
        out.getParentFile().mkdirs();
        // Four fixed entries, then the caller's arguments, then the output path last; photo()
        // passes 6 arguments, so its command has 11 entries.
        String[] cmd = new String[args.length + 5];
        cmd[0] = "ffmpeg";
        cmd[1] = "-v";
        cmd[2] = "error";
        cmd[3] = "-y";
        System.arraycopy(args, 0, cmd, 4, args.length);
        cmd[cmd.length - 1] = out.getAbsolutePath();
        // Folds stderr into stdout and drains it before waitFor, so the process cannot block on a
        // full pipe; a non-zero exit fails the test with the file name.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals("ffmpeg " + out, 0, p.waitFor());
        return out;
    }

    static File photo(File out, String color, int w, int h) throws Exception {
        // One frame of a solid colour at w by h; the output file's extension decides the format
        // ffmpeg writes.
        return ffmpeg(out, "-f", "lavfi", "-i", "color=c=" + color + ":s=" + w + "x" + h, "-frames:v", "1");
    }

    static File song(File out) throws Exception {
        // A one-second sine tone from ffmpeg's lavfi source.
        return ffmpeg(out, "-f", "lavfi", "-i", "sine=d=1");
    }

    /** Width x height of an image file, read on the host. */
    static String size(File image) throws Exception {
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(image);
        return img.getWidth() + "x" + img.getHeight();
    }

    /** Runs the main looper (and waits for background threads) until the condition holds. */
    static void waitFor(String what, long ms, Callable<Boolean> condition) throws Exception {
        // The timeout is in real time. Each round advances the main looper by 50 ms, then checks
        // the condition, then sleeps 20 ms so other threads can post their results.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // Fails the test once the time is up without the condition having held.
        fail("timed out waiting for " + what);
    }

    /** The gallery (MediaStore images) as a provider listing the given photo files. */
    static void gallery(File... photos) {
        // Sets the photo files before the provider is created; the "media" authority makes
        // MediaStore content URIs resolve to this provider.
        GalleryProvider.photos = photos;
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(GalleryProvider.class).create(info);
    }

    public static class GalleryProvider extends ContentProvider {
        static File[] photos = new File[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row puts the file path in a "_data" column and the row index as text in every
            // other column, so row 3 reads "3" for an id column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < photos.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) row[c] = projection[c].equals("_data") ? photos[i].getAbsolutePath() : String.valueOf(i);
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The provider only answers queries: getType, insert, delete and update do nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
