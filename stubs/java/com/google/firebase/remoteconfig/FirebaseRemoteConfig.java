/*
 * Stand-in for Firebase Remote Config (firebase-config, which no registry serves here): there is no
 * config server, so nothing is fetched and every value reads as 0 or false.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Fails: no server can be reached. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("No remote config server"));
    }

    public long getLong(String key) {
        return 0;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
