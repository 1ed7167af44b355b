// Orders story files newest first.
package com.ads;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        // The arguments are swapped, so a later lastModified sorts first, and Long.compare avoids
        // overflow.
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
