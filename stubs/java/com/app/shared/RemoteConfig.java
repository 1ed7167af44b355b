// Stand-in for Firebase Remote Config (not served): fetches complete at once without new values, and every key reads
// its local default (set with setDefaults, else "").
package com.app.shared;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfig {
    private static RemoteConfig instance;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public RemoteConfigSettings settings;
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) instance = new RemoteConfig();
        return instance;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public void setDefaults(Map<String, String> values) {
        defaults.putAll(values);
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }
}
