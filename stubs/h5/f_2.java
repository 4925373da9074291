// Stand-in for the remote config client (not served).
package h5;

import java.util.concurrent.Callable;

/** Stores settings in the fetch metadata, where fetches read them. */
public final class f_2 implements Callable<Void> {
    private final g_2 config;
    private final l_2 settings;

    public f_2(g_2 config, l_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override public Void call() {
        config.g.g.a.edit()
                .putBoolean("is_developer_mode_enabled", settings.a)
                .putLong("minimum_fetch_interval_in_seconds", settings.b)
                .commit();
        return null;
    }
}
