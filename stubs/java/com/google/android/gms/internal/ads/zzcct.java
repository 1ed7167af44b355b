// Stand-in for a Google Mobile Ads internal config value (play-services-ads is not served).
package com.google.android.gms.internal.ads;

public class zzcct {
}
