/*
 * Switches a component of this app on or off through the PackageManager and logs the outcome under
 * the PackageManagerHelper tag; failures are logged, not thrown.
 */
package com.ads;

import android.content.ComponentName;
import android.content.Context;

public class PackageManagerHelper {

    public static final String TAG = Logger2.createTag("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        try {
            // 1 and 2 are the enabled and disabled states, and flag 1 keeps the app's process
            // running.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? 1 : 2, 1);
            Logger2.get().debug(TAG, String.format("%s %s", new Object[]{cls.getName(), enabled ? "enabled" : "disabled"}));
        } catch (Exception e) {
            Logger2.get().debug(TAG, String.format("%s could not be %s", new Object[]{cls.getName(), !enabled ? "disabled" : "enabled"}), e);
        }
    }
}
