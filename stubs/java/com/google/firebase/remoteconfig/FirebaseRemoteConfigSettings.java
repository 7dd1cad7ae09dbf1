/*
 * Stand-in for Firebase Remote Config (firebase-config, which no registry serves here): there is no
 * config server, so nothing is fetched and every value reads as 0 or false.
 */
package com.google.firebase.remoteconfig;

/** Nothing is fetched, so the settings change nothing. */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
