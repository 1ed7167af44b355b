// Stand-in for Firebase Remote Config's setConfigSettingsAsync task body (Firebase is not served): applies the settings.
package com.app.shared;

import java.util.concurrent.Callable;

public class FetchCallable implements Callable<Void> {
    public final RemoteConfig remoteConfig;
    public final RemoteConfigSettings settings;

    public FetchCallable(RemoteConfig remoteConfig, RemoteConfigSettings settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.settings = settings;
        return null;
    }
}
