/*
 * Supplies ConfigFlags through a shared INSTANCE whose get delegates to a ConfigFactory wrapped in
 * CheckedProvider and then ProviderUtils.DEFAULT.
 */
package app.measurement;

public final class ConfigSupplier implements Provider {
    public static ConfigSupplier INSTANCE = new ConfigSupplier();
    public final Provider<ConfigFlags> provider;

    public ConfigSupplier() {
        this.provider = ProviderUtils.DEFAULT.wrap(new CheckedProvider<>(new ConfigFactory()));
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }

}
