// Stand-in for a Google Mobile Ads internal check (play-services-ads is not served): the value must be present.
package com.google.android.gms.internal.ads;

public class zzgdw {
    public static <T> T zzb(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
