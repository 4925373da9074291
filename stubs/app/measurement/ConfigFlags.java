// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

/** Flags of one group, backed by one boolean flag of the measurement flag config. */
public final class ConfigFlags implements FeatureFlags, ProviderFlags {
    /** The measurement flag config, the one the flags in src read. */
    static final FlagConfig CONFIG = FixGmpVersionFlags.fixGmpVersionFlag.config;

    private final Flag<Boolean> enabled;

    ConfigFlags(String group) {
        enabled = CONFIG.getBooleanFlag("measurement." + group + ".enabled", false);
    }

    @Override
    public boolean isEnabled() {
        return enabled.get();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isActive() {
        return isEnabled();
    }
}
