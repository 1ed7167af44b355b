/*
 * Dialog button handler that asks the system for the one permission it was given, on the given
 * activity, with request code 123, whichever button it is attached to. The answer arrives in that
 * activity's onRequestPermissionsResult under the same code.
 */
package com.ads;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * "Yes" of the storage-permission rationale dialog: asks for the permission (request 123).
 */
public class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final Activity activity;
    public final String permission;

    public PermissionDialogClickListener(Fragment fragment, Activity activity, String permission) {
        this.fragment = fragment;
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 123);
    }
}
