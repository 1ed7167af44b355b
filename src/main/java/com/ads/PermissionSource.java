/*
 * Supplies a list of required permissions together with a PermissionHandler.
 */
package com.ads;

public interface PermissionSource {
  String[] getRequiredPermissions();
  PermissionHandler getPermissionHandler();
}
