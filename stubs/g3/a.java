// Stand-in for the remote config client's task library (not served).
package g3;

import b4.e0_2;
import b4.h_2;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Task factories. */
public final class a {
    private a() {}

    /** Runs call on ex; the task gets its value or its exception. */
    public static <T> h_2<T> c(Executor ex, Callable<T> call) {
        e0_2<T> t = new e0_2<>();
        ex.execute(() -> {
            try {
                t.r(call.call());
            } catch (Exception e) {
                t.q(e);
            }
        });
        return t;
    }

    /** A task already finished with value. */
    public static <T> h_2<T> u(T value) {
        e0_2<T> t = new e0_2<>();
        t.r(value);
        return t;
    }
}
