// File and bitmap helpers of the face video maker.
package com.app.shared;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileHelper {
    /** The file's text, or null when it can't be read. */
    public static String readText(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Decodes the image scaled to the given width, keeping its proportions. */
    public static Bitmap decodeScaled(String path, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
    }

    /** A copy of bg with sub drawn at (x, y), turned by rotate degrees about its centre. */
    public static Bitmap overlayAt(Bitmap bg, Bitmap sub, int x, int y, int rotate) {
        Bitmap result = bg.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.rotate(rotate, x + sub.getWidth() / 2f, y + sub.getHeight() / 2f);
        canvas.drawBitmap(sub, x, y, null);
        return result;
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }

    public static void saveBitmap(Bitmap bitmap, String dir, String name) throws Exception {
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void writeText(String text, String dir, String name) {
        new File(dir).mkdirs();
        try {
            Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
