// Stand-in for the remote config client (not served).
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The remote config object; its caches live in the app's files dir. */
public final class FirebaseRemoteConfig {
    public final Context context;
    /** Background executor (daemon threads). */
    public final Executor executor;
    /** Activated parameters. */
    public final ConfigCacheClient activatedConfigsCache;
    /** Fetched, not yet activated parameters. */
    public final ConfigCacheClient fetchedConfigsCache;
    /** Defaults. */
    public final ConfigCacheClient defaultConfigsCache;
    public final ConfigFetchHandler fetchHandler;
    public final ConfigGetParameterHandler getHandler;

    /**
     * This stub has a public constructor taking a Context, unlike the library, whose constructor
     * is not public and whose instance comes from FirebaseRemoteConfig.getInstance().
     */
    public FirebaseRemoteConfig(Context context) {
        this.context = context;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "remoteconfig");
            t.setDaemon(true);
            return t;
        });
        activatedConfigsCache = cache("activated");
        fetchedConfigsCache = cache("fetched");
        defaultConfigsCache = cache("defaults");
        fetchHandler = new ConfigFetchHandler(executor, fetchedConfigsCache,
                new ConfigMetadataClient(context.getSharedPreferences("remoteconfig_settings", Context.MODE_PRIVATE)));
        getHandler = new ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache);
    }

    private ConfigCacheClient cache(String name) {
        return new ConfigCacheClient(executor, new File(context.getFilesDir(), "remoteconfig_" + name + ".json"));
    }
}
