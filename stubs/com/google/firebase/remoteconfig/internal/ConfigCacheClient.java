// Stand-in for the remote config client (not served).
package com.google.firebase.remoteconfig.internal;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executor;

/** A container cache kept in memory and in one file; writes happen on the executor. */
public final class ConfigCacheClient {
    private final Executor executor;
    private final File file;
    private boolean loaded;
    private ConfigContainer current;

    public ConfigCacheClient(Executor executor, File file) {
        this.executor = executor;
        this.file = file;
    }

    /** The current container, read from the file the first time; null if none. */
    public synchronized ConfigContainer getBlocking() {
        if (!loaded && file.exists()) {
            try {
                current = ConfigContainer.fromString(new String(Files.readAllBytes(file.toPath()), UTF_8));
            } catch (Exception e) {
                Log.w("RemoteConfig", "Unreadable cache " + file, e);
            }
        }
        loaded = true;
        return current;
    }

    /** The current container as a task. */
    public Task<ConfigContainer> get() {
        return Tasks.call(executor, this::getBlocking);
    }

    /** Makes container current at once and writes it to the file; the task ends once it is written. */
    public Task<ConfigContainer> put(ConfigContainer container) {
        synchronized (this) {
            loaded = true;
            current = container;
        }
        return Tasks.call(executor, () -> {
            synchronized (this) {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), current.toString().getBytes(UTF_8));
            }
            return container;
        });
    }
}
