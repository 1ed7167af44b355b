// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, android.os.Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
