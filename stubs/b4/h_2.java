// Stand-in for the remote config client's task library (not served).
package b4;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A result that arrives later: a value or an exception. Completed through e0_2. */
public abstract class h_2<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception error;

    void finish(T value, Exception e) {
        List<Runnable> run;
        synchronized (this) {
            if (done) throw new IllegalStateException("Task is already complete");
            done = true;
            result = value;
            error = e;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
    }

    /** Runs r on ex once this task is complete. */
    private void whenDone(Executor ex, Runnable r) {
        synchronized (this) {
            if (!done) {
                waiting.add(() -> ex.execute(r));
                return;
            }
        }
        ex.execute(r);
    }

    /** isSuccessful. */
    public synchronized boolean m() { return done && error == null; }

    /** The value; a failure is thrown wrapped in a RuntimeException. */
    public synchronized T k() {
        if (!done) throw new IllegalStateException("Task is not yet complete");
        if (error != null) throw new RuntimeException(error);
        return result;
    }

    /** The failure, or null. */
    public synchronized Exception j() { return error; }

    /** continueWithTask: runs c on ex once this finishes, success or not. */
    public <R> h_2<R> g(Executor ex, a_2<T, h_2<R>> c) {
        e0_2<R> out = new e0_2<>();
        whenDone(ex, () -> {
            try {
                h_2<R> next = c.a(this);
                next.whenDone(Runnable::run, () -> out.finish(next.result, next.error));
            } catch (Exception e) {
                out.q(e);
            }
        });
        return out;
    }

    /** onSuccessTask on the main thread. */
    public <R> h_2<R> n(g_2<? super T, R> c) {
        return o(j_2.a, c);
    }

    /** onSuccessTask: runs c on ex with the value; a failure passes straight on. */
    public <R> h_2<R> o(Executor ex, g_2<? super T, R> c) {
        return g(ex, t -> {
            if (t.m()) return c.a(t.k());
            throw t.j();
        });
    }

    /** addOnCompleteListener: calls l on the main thread unless the activity is destroyed by then. */
    public h_2<T> b(Activity activity, c_2<T> l) {
        whenDone(j_2.a, () -> {
            if (!activity.isDestroyed()) l.a(this);
        });
        return this;
    }

    /** addOnFailureListener: calls l on the main thread if this fails. */
    public h_2<T> c(d_2 l) {
        whenDone(j_2.a, () -> {
            if (j() != null) l.c(j());
        });
        return this;
    }
}
