// Stand-in for the remote config client (not served).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/** Drops a task's value: the next task ends with null. */
public final class DropResultContinuation implements SuccessContinuation<ConfigContainer, Void> {
    public static final DropResultContinuation INSTANCE = new DropResultContinuation();

    @Override public Task<Void> then(ConfigContainer value) {
        return Tasks.forResult(null);
    }
}
