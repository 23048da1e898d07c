// A plain stand-in for Firebase Remote Config's info, because the served remote config (21.5.0)
// no longer has developer mode. See FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

/**
 * What FirebaseRemoteConfig.getInfo() tells: the settings in force.
 */
public final class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
