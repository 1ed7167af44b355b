package com.ads;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder class for all providers of {@link ImageHeaderParser}s.
 */
public final class ImageHeaderParserRegistry {
  public final List<ImageHeaderParser> parsers = new ArrayList<>();

  /**
   * Returns the live list, not a copy. Code that iterates it is not covered by this lock while
   * addParser runs on another thread.
   */
  public synchronized List<ImageHeaderParser> getParsers() {
    return parsers;
  }

  public synchronized void addParser(ImageHeaderParser parser) {
    parsers.add(parser);
  }
}
