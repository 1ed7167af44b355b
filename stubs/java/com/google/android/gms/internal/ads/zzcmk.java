// Stand-in for a Google Mobile Ads internal config holder (play-services-ads is not served): zzD(..).zzc() gives its
// config value.
package com.google.android.gms.internal.ads;

public class zzcmk {
    public final zzcct config = new zzcct();

    public static zzcmk zzD(zzcmk holder) {
        return holder;
    }

    public zzcct zzc() {
        return config;
    }
}
