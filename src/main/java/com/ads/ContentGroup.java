package com.ads;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup {
  public List<PathContent> contents = new ArrayList<>();

  public void applyContents(Path pathOut) {
    // Contents are applied last to first, so the final list entry reaches pathOut first.
    for (int i = contents.size() - 1; i >= 0; i--) {
      final PathContent content = contents.get(i);
      PathUtils.applyContent( pathOut, content);
    }
  }
}
