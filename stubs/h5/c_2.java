// Stand-in for the remote config client (not served).
package h5;

import b4.h_2;
import i5.f_2;

/**
 * Activate: makes the fetched container the activated one. Ends with true if it did, false if
 * nothing was fetched or the activated container is not older than the fetched one.
 */
public final class c_2 implements b4.g_2<Object, Boolean> {
    private final g_2 config;

    public c_2(g_2 config) {
        this.config = config;
    }

    @Override public h_2<Boolean> a(Object ignored) {
        f_2 fetched = config.e.a();
        f_2 active = config.d.a();
        if (fetched == null || (active != null && active.b >= fetched.b)) {
            return g3.a.u(false);
        }
        return config.d.c(fetched).o(config.c, x -> g3.a.u(true));
    }
}
