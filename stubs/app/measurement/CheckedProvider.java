// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import java.util.Objects;

/** Gives its factory's result, refusing null. */
public final class CheckedProvider<T> implements Provider<T> {
    private final Provider<T> factory;

    public CheckedProvider(Provider<T> factory) {
        this.factory = factory;
    }

    @Override
    public T get() {
        return Objects.requireNonNull(factory.get(), "The factory gave null.");
    }
}
