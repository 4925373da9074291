// Stand-in for the remote config client (not served).
package i5;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.util.Log;
import b4.h_2;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executor;

/** A container cache kept in memory and in one file; writes happen on the executor. */
public final class d_2 {
    private final Executor ex;
    private final File file;
    private boolean loaded;
    private f_2 current;

    public d_2(Executor ex, File file) {
        this.ex = ex;
        this.file = file;
    }

    /** The current container, read from the file the first time; null if none. */
    public synchronized f_2 a() {
        if (!loaded && file.exists()) {
            try {
                current = f_2.a(new String(Files.readAllBytes(file.toPath()), UTF_8));
            } catch (Exception e) {
                Log.w("RemoteConfig", "Unreadable cache " + file, e);
            }
        }
        loaded = true;
        return current;
    }

    /** The current container as a task. */
    public h_2<f_2> b() {
        return g3.a.c(ex, this::a);
    }

    /** Makes c current at once and writes it to the file; the task ends once it is written. */
    public h_2<f_2> c(f_2 c) {
        synchronized (this) {
            loaded = true;
            current = c;
        }
        return g3.a.c(ex, () -> {
            synchronized (this) {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), current.toString().getBytes(UTF_8));
            }
            return c;
        });
    }
}
