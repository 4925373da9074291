// Stand-in for the remote config client's task library (not served).
package b4;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

/** Task executors. */
public final class j_2 {
    /** Posts to the main thread's Looper. */
    public static final Executor a = r -> new Handler(Looper.getMainLooper()).post(r);

    private j_2() {}
}
