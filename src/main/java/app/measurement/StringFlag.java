/*
 * Flag holding a String. convert passes String values through and turns any other value, including
 * null, into null.
 */
package app.measurement;

public final class StringFlag extends Flag {
    public StringFlag(FlagConfig flagConfig, String name, String defaultValue) {
        super(flagConfig, name, defaultValue, null);
    }

    @Override
    public final Object convert(Object value) {
        return value instanceof String ? value : null;
    }
}
