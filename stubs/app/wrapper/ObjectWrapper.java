// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.wrapper;

/** Hands an object across an interface boundary; unwrap() gives it back. */
public final class ObjectWrapper<T> {
    private final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public T unwrap() {
        return wrapped;
    }
}
