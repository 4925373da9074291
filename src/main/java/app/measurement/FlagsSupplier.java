package app.measurement;

public final class FlagsSupplier implements Provider {
    public static FlagsSupplier INSTANCE = new FlagsSupplier();
    public final Provider<ProviderFlags> provider;

    public FlagsSupplier() {
        FlagsFactory flagsFactory = new FlagsFactory();

        CheckedProvider checkedProvider = new CheckedProvider<>(flagsFactory);
        this.provider = ProviderUtils.DEFAULT.wrap(checkedProvider);
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
