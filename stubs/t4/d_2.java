// Stand-in for the remote config client (not served).
package t4;

import android.content.Context;
import h5.o_2;

/** Component registry; the only component here is the remote config one (o_2). */
public final class d_2 {
    private final o_2 config;

    d_2(Context context) {
        config = new o_2(context);
    }

    public <T> T a(Class<T> type) {
        if (type != o_2.class) throw new IllegalArgumentException("No component " + type.getName());
        return type.cast(config);
    }
}
