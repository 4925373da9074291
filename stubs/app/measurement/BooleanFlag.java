// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

public final class BooleanFlag extends Flag<Boolean> {
    public BooleanFlag(FlagConfig config, String name, Boolean defaultValue) {
        super(config, name, defaultValue, null);
    }

    @Override
    public Boolean convert(Object value) {
        return value instanceof Boolean ? (Boolean) value : null;
    }
}
