// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

/** Event flags, backed by one boolean flag of the measurement flag config. */
public final class EventFlags implements OtherFlags {
    private final Flag<Boolean> enabled = ConfigFlags.CONFIG.getBooleanFlag("measurement.event.enabled", false);

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return enabled.get();
    }
}
