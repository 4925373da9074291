package app.measurement;

public final class EventSupplier implements Provider {
    public static EventSupplier INSTANCE = new EventSupplier();
    public final Provider<EventFlags> provider;

    public EventSupplier() {
        EventFactory eventFactory = new EventFactory();

        CheckedProvider checkedProvider = new CheckedProvider<>(eventFactory);
        this.provider = ProviderUtils.DEFAULT.wrap(checkedProvider);
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
