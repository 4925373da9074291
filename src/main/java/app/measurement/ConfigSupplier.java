package app.measurement;

public final class ConfigSupplier implements Provider {
    public static ConfigSupplier INSTANCE = new ConfigSupplier();
    public final Provider<ConfigFlags> provider;

    public ConfigSupplier() {

        ConfigFactory configFactory = new ConfigFactory();

        CheckedProvider checkedProvider = new CheckedProvider<>(configFactory);
        this.provider = ProviderUtils.DEFAULT.wrap(checkedProvider);
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }

}
