package com.ads;

import java.util.List;

public interface TreeNode {
  /**
   * Returns nothing; any results go into the two caller-supplied lists.
   */
  void collectChildren(List<TreeNode> predecessorNodes, List<TreeNode> descendantNodes);

  String getName();
}
