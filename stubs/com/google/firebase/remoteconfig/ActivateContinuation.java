// Stand-in for the remote config client (not served).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/**
 * Activate: makes the fetched container the activated one. Ends with true if it did, false if
 * nothing was fetched or the activated container is not older than the fetched one.
 */
public final class ActivateContinuation implements SuccessContinuation<Void, Boolean> {
    private final FirebaseRemoteConfig config;

    public ActivateContinuation(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override public Task<Boolean> then(Void ignored) {
        ConfigContainer fetched = config.fetchedConfigsCache.getBlocking();
        ConfigContainer active = config.activatedConfigsCache.getBlocking();
        if (fetched == null || (active != null && active.fetchTime >= fetched.fetchTime)) {
            return Tasks.forResult(false);
        }
        return config.activatedConfigsCache.put(fetched).onSuccessTask(config.executor, x -> Tasks.forResult(true));
    }
}
