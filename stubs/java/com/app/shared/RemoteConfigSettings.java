// Stand-in for FirebaseRemoteConfigSettings (Firebase is not served): the minimum fetch interval.
package com.app.shared;

public class RemoteConfigSettings {
    public final long fetchInterval;

    public RemoteConfigSettings(Builder builder, Object unused) {
        fetchInterval = builder.fetchInterval;
    }

    public static class Builder {
        public long fetchInterval = 43200L;

        public Builder setFetchInterval(long seconds) {
            fetchInterval = seconds;
            return this;
        }
    }
}
