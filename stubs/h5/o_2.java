// Stand-in for the remote config client (not served).
package h5;

import android.content.Context;

/** The remote config component; c() gives its one default instance. */
public final class o_2 {
    private final Context context;
    private g_2 instance;

    public o_2(Context context) {
        this.context = context;
    }

    public synchronized g_2 c() {
        if (instance == null) instance = new g_2(context);
        return instance;
    }
}
