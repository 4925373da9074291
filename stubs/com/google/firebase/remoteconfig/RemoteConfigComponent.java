// Stand-in for the remote config client (not served).
package com.google.firebase.remoteconfig;

import android.content.Context;

/** The remote config component; getDefault() gives its one default instance. */
public final class RemoteConfigComponent {
    private final Context context;
    private FirebaseRemoteConfig instance;

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized FirebaseRemoteConfig getDefault() {
        if (instance == null) instance = new FirebaseRemoteConfig(context);
        return instance;
    }
}
