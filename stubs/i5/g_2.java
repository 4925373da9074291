// Stand-in for the remote config client (not served).
package i5;

import b4.a_2;
import b4.h_2;

/**
 * Given the fetched cache's container: keeps it if it was fetched less than interval seconds
 * ago, else fetches anew.
 */
public final class g_2 implements a_2<f_2, h_2<f_2>> {
    private final j_2 handler;
    private final long interval;

    public g_2(j_2 handler, long interval) {
        this.handler = handler;
        this.interval = interval;
    }

    @Override public h_2<f_2> a(h_2<f_2> task) throws Exception {
        f_2 last = task.m() ? task.k() : null;
        if (last != null && System.currentTimeMillis() - last.b < interval * 1000L) {
            return task;
        }
        return handler.a();
    }
}
