// Folder of the downloaded particle templates (<basePath>/<name>/<name>.jpg and .mp3); set up by the constructor.
package com.app.common;

import android.content.Context;

import java.io.File;

public class VideoStorage {
    public static String basePath;

    public VideoStorage(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "ParticleTemplates");
        dir.mkdirs();
        basePath = dir.getAbsolutePath();
    }

    public static void ensureDirectory(String path) {
        new File(path).mkdirs();
    }
}
