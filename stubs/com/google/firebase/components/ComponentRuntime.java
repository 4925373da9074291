// Stand-in for the remote config client (not served).
package com.google.firebase.components;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

/** Component registry; the only component here is the remote config one. */
public final class ComponentRuntime {
    private final RemoteConfigComponent config;

    public ComponentRuntime(Context context) {
        config = new RemoteConfigComponent(context);
    }

    public <T> T get(Class<T> type) {
        if (type != RemoteConfigComponent.class) throw new IllegalArgumentException("No component " + type.getName());
        return type.cast(config);
    }
}
