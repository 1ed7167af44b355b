/*
 * Content that is given the contents on either side of it and reports a name.
 */
package com.ads;

import com.airbnb.lottie.animation.content.Content;

import java.util.List;

public interface TreeNode extends Content {
  void setContents(List<Content> predecessorNodes, List<Content> descendantNodes);

  String getName();
}
