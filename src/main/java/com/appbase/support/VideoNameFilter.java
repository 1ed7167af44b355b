package com.appbase.support;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the names made from one source file ("clip.mp4" -> "clip-0.mp4", "clip-1.mp4", ...).
 */
public class VideoNameFilter implements FilenameFilter {
    public final String baseName;

    public VideoNameFilter(String fileName) {
        int dot = fileName.lastIndexOf('.');
        baseName = dot < 0 ? fileName : fileName.substring(0, dot);
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(baseName + "-");
    }
}
