/*
 * Holds trim-path contents and trims a given path with each of them in turn.
 */
package com.ads;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.CompoundTrimPathContent;
import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup extends CompoundTrimPathContent {
  public List<TrimPathContent> contents = new ArrayList<>();

  public void applyContents(Path pathOut) {
    // Runs from last to first, and each call changes pathOut, so this order shapes the result.
    for (int i = contents.size() - 1; i >= 0; i--) {
      final TrimPathContent content = contents.get(i);
      Utils.applyTrimPathIfNeeded( pathOut, content);
    }
  }
}
