// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import java.util.function.Function;

/** A named flag of a FlagConfig, with a default for when no value is served. */
public abstract class Flag<T> {
    /** Shared by all flags; FlagConfig reads it so that this class is initialized first. */
    public static final Object LOCK = new Object();

    public final FlagConfig config;
    public final String name;
    public final T defaultValue;
    private final Function<String, ?> source;

    /** source gives a flag's raw value by name; null where no flag service runs. */
    protected Flag(FlagConfig config, String name, T defaultValue, Function<String, ?> source) {
        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
        this.source = source;
    }

    /** The raw value as a T, or null if it is not one. */
    public abstract T convert(Object value);

    public final T get() {
        Object raw = source == null ? null : source.apply(name);
        T value = raw == null ? null : convert(raw);
        return value != null ? value : defaultValue;
    }
}
