// Stand-in for a Google Mobile Ads internal logger (play-services-ads is not served): logs to android.util.Log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzccn {
    public static void zzg(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
