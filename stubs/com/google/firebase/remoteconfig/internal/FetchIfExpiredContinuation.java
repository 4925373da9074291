// Stand-in for the remote config client (not served).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Given the fetched cache's container: keeps it if it was fetched less than interval seconds
 * ago, else fetches anew.
 */
public final class FetchIfExpiredContinuation implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    private final ConfigFetchHandler handler;
    private final long interval;

    public FetchIfExpiredContinuation(ConfigFetchHandler handler, long interval) {
        this.handler = handler;
        this.interval = interval;
    }

    @Override public Task<ConfigContainer> then(Task<ConfigContainer> task) throws Exception {
        ConfigContainer last = task.isSuccessful() ? task.getResult() : null;
        if (last != null && System.currentTimeMillis() - last.fetchTime < interval * 1000L) {
            return task;
        }
        return handler.fetch();
    }
}
