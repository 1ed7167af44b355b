package com.ads;

import android.content.Context;

/**
 * Cache class for getting installer package name.
 */
public class InstallerPackageCache {

  public String installerPackage;

  /**
   * Gets app installer package from context.
   */
  public synchronized String getInstallerPackage(Context context) {
    // A null field means the package manager has not been asked yet. An empty string records that
    // it answered null, so the lookup runs only once.
    if (installerPackage == null) {
      String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
      installerPackage = installer == null ? "" : installer;
    }
    // Converts the stored empty string back to null, so callers see null when no installer is
    // recorded.
    return "".equals(installerPackage) ? null : installerPackage;
  }
}
