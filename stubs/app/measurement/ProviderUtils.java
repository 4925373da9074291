// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

public final class ProviderUtils {
    public static final ProviderUtils DEFAULT = new ProviderUtils();

    /** A provider that asks delegate once and then gives that value each time. */
    public <T> Provider<T> wrap(Provider<T> delegate) {
        return new Memoizing<>(delegate);
    }

    private static final class Memoizing<T> implements Provider<T> {
        private Provider<T> delegate;
        private volatile T value;

        Memoizing(Provider<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public T get() {
            T result = value;
            if (result == null) {
                synchronized (this) {
                    result = value;
                    if (result == null) {
                        value = result = delegate.get();
                        delegate = null;
                    }
                }
            }
            return result;
        }
    }
}
