package com.ads;

public enum InstallerSource {
  DEVELOPER(1),
  USER_SIDELOAD(2),
  TEST_DISTRIBUTION(3),
  APP_STORE(4);

  public final int value;

  InstallerSource(int value) {
    this.value = value;
  }

  /**
   * Maps a given installer package name to an InstallerSource.
   *
   * @param installerPackageName nullable installer package name
   */
  public static InstallerSource fromInstallerPackage(String installerPackageName) {
    // Any non-null installer counts as APP_STORE; only null gives DEVELOPER.
    return installerPackageName != null ? APP_STORE : DEVELOPER;
  }

  @Override
  public String toString() {
    // Returns the numeric code, e.g. "4" for APP_STORE.
    return Integer.toString(value);
  }
}
