/*
 * Filters directory listings by file name, leaving each decision to FileNameMatcher, through one
 * shared instance.
 */
package com.ads;

import java.io.File;
import java.io.FilenameFilter;

public final class FileNameFilter implements FilenameFilter {
	public static final FileNameFilter INSTANCE = new FileNameFilter();

	@Override public boolean accept(File dir, String name) {
		return FileNameMatcher.matches(name);
	}
}
