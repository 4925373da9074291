// Stand-in for the remote config client (not served).
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

/** A parameter container: key → string value, and when it was fetched (ms; 0 for defaults). */
public final class ConfigContainer {
    public final JSONObject configsJson;
    public final long fetchTime;

    private ConfigContainer(JSONObject configsJson, long fetchTime) {
        this.configsJson = configsJson;
        this.fetchTime = fetchTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Reads a container written by toString(). */
    static ConfigContainer fromString(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return new ConfigContainer(o.getJSONObject("configs"), o.getLong("fetchTime"));
    }

    @Override public String toString() {
        try {
            return new JSONObject().put("configs", configsJson).put("fetchTime", fetchTime).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        public JSONObject configsJson = new JSONObject();
        public long fetchTime;

        /** Builds the container from a copy of configsJson. */
        public ConfigContainer build() throws JSONException {
            return new ConfigContainer(new JSONObject(configsJson.toString()), fetchTime);
        }
    }
}
