package app.measurement;

import android.net.Uri;

public final class FlagConfig {
    public final Uri uri;

    public FlagConfig(Uri uri) {
        this.uri = uri;
    }

    public final Flag<Long> getLongFlag(String name, long defaultValue) {
        // reading the shared field makes sure Flag is initialized first
        Object lock = Flag.LOCK;
        return new LongFlag(this, name, Long.valueOf(defaultValue));
    }

    public final Flag<String> getStringFlag(String name, String defaultValue) {
        // reading the shared field makes sure Flag is initialized first
        Object lock = Flag.LOCK;
        return new StringFlag(this, name, defaultValue);
    }

    public final Flag<Boolean> getBooleanFlag(String name, boolean defaultValue) {
        // reading the shared field makes sure Flag is initialized first
        Object lock = Flag.LOCK;
        return new BooleanFlag(this, name, Boolean.valueOf(defaultValue));
    }
}
