// Stand-in for the remote config client (not served).
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

/** Fetch metadata: the settings stored by SetConfigSettingsCallable. */
public final class ConfigMetadataClient {
    public final SharedPreferences preferences;

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
