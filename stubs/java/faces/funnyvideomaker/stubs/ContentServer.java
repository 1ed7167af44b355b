/*
 * Stand-in for the app's content server (JSON feeds of categories, themes, songs, particle and face items, more apps,
 * and the zip/mp3/jpg/mp4 files they link): a small HTTP server on 127.0.0.1 that answers GET and POST for a path
 * with the file of that path under a content folder (a folder's "index.json" for the folder itself). The native-lib
 * stand-in hands out URLs under its base URL, which start() puts in the system property "content.server.url".
 */
package faces.funnyvideomaker.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class ContentServer {
    public static final String URL_PROPERTY = "content.server.url";

    private static ContentServer running;

    private final HttpServer server;
    private File root;

    public ContentServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            File base = this.root;
            File file = new File(base, path);
            if (file.isDirectory()) file = new File(file, "index.json");
            boolean inside = file.getCanonicalPath().startsWith(base.getCanonicalPath());
            byte[] body = inside && file.isFile() ? Files.readAllBytes(file.toPath()) : "{}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            exchange.sendResponseHeaders(inside && file.isFile() ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Starts a server on the port of the system property "content.server.port" (0: any free port), or on the port of
     *  an earlier start in this process, so that URLs the app already read stay valid; a server still running serves
     *  the new folder. */
    public static synchronized ContentServer start(File root) throws IOException {
        if (running != null) {
            running.root = root;
            return running;
        }
        String earlier = System.getProperty(URL_PROPERTY);
        int port = earlier != null ? Integer.parseInt(earlier.substring(earlier.lastIndexOf(':') + 1))
                : Integer.getInteger("content.server.port", 0);
        ContentServer contentServer = new ContentServer(root, port);
        contentServer.server.start();
        running = contentServer;
        System.setProperty(URL_PROPERTY, contentServer.baseUrl());
        return contentServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File getRoot() {
        return root;
    }

    public void stop() {
        synchronized (ContentServer.class) {
            if (running == this) running = null;
        }
        server.stop(0);
    }

    private static String contentType(String name) {
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".zip")) return "application/zip";
        return "application/json";
    }
}
