// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

public final class LongFlag extends Flag<Long> {
    public LongFlag(FlagConfig config, String name, Long defaultValue) {
        super(config, name, defaultValue, null);
    }

    @Override
    public Long convert(Object value) {
        return value instanceof Long ? (Long) value : null;
    }
}
