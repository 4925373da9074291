// Stand-in for the remote config client (not served).
package h5;

import android.content.Context;
import i5.d_2;
import i5.j_2;
import i5.k_2;
import i5.m_2;
import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The remote config object; its caches live in the app's files dir. */
public final class g_2 {
    public final Context a;
    /** Background executor (daemon threads). */
    public final Executor c;
    /** Activated parameters. */
    public final d_2 d;
    /** Fetched, not yet activated parameters. */
    public final d_2 e;
    /** Defaults. */
    public final d_2 f;
    public final j_2 g;
    public final k_2 h;

    public g_2(Context context) {
        a = context;
        c = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "remoteconfig");
            t.setDaemon(true);
            return t;
        });
        d = cache("activated");
        e = cache("fetched");
        f = cache("defaults");
        g = new j_2(c, e, new m_2(context.getSharedPreferences("remoteconfig_settings", Context.MODE_PRIVATE)));
        h = new k_2(d, f);
    }

    private d_2 cache(String name) {
        return new d_2(c, new File(a.getFilesDir(), "remoteconfig_" + name + ".json"));
    }
}
