// Stand-in for Google Mobile Ads' AdMobAdapter (play-services-ads is not served): only names the extras' network.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
