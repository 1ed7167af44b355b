/*
 * Marks a TreeNode that can also supply an android.graphics.Path.
 */
package com.ads;

import android.graphics.Path;

public interface PathShape extends TreeNode {

    Path getPath();

}
