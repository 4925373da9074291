// Stand-in for the remote config client (not served).
package h5;

import b4.g_2;
import b4.h_2;

/** Drops a task's value: the next task ends with null. */
public final class a implements g_2<Object, Void> {
    public static final a a_4 = new a();

    @Override public h_2<Void> a(Object value) {
        return g3.a.u(null);
    }
}
