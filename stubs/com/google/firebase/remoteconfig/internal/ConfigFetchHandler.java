// Stand-in for the remote config client (not served).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Fetch handler: reads the parameters, a JSON object of key → string, over HTTP from the system
 * property remoteconfig.url (default http://localhost:8000/remote_config.json).
 */
public final class ConfigFetchHandler {
    /** 12 hours. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigMetadataClient metadataClient;

    public ConfigFetchHandler(Executor executor, ConfigCacheClient fetchedConfigsCache, ConfigMetadataClient metadataClient) {
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
        this.metadataClient = metadataClient;
    }

    /** Fetches now (blocking); the task ends once the fetched container is stored. */
    public Task<ConfigContainer> fetch() throws Exception {
        String url = System.getProperty("remoteconfig.url", "http://localhost:8000/remote_config.json");
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(10000);
        con.setReadTimeout(10000);
        try {
            int code = con.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code + " from " + url);
            ConfigContainer.Builder builder = ConfigContainer.newBuilder();
            try (InputStream in = con.getInputStream()) {
                builder.configsJson = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            builder.fetchTime = System.currentTimeMillis();
            return fetchedConfigsCache.put(builder.build());
        } finally {
            con.disconnect();
        }
    }
}
