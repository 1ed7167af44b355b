// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served); NO_FILL is what every load answers.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
