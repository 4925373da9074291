/*
 * Supplies ProviderFlags through a shared INSTANCE whose get delegates to a FlagsFactory wrapped
 * in CheckedProvider and then ProviderUtils.DEFAULT.
 */
package app.measurement;

public final class FlagsSupplier implements Provider {
    public static FlagsSupplier INSTANCE = new FlagsSupplier();
    public final Provider<ProviderFlags> provider;

    public FlagsSupplier() {
        this.provider = ProviderUtils.DEFAULT.wrap(new CheckedProvider<>(new FlagsFactory()));
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
