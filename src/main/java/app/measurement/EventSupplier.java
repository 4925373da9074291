/*
 * Supplies EventFlags through a shared INSTANCE whose get delegates to an EventFactory wrapped in
 * CheckedProvider and then ProviderUtils.DEFAULT.
 */
package app.measurement;

public final class EventSupplier implements Provider {
    public static EventSupplier INSTANCE = new EventSupplier();
    public final Provider<EventFlags> provider;

    public EventSupplier() {
        this.provider = ProviderUtils.DEFAULT.wrap(new CheckedProvider<>(new EventFactory()));
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
