// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

/** Makes the provider flags: a ConfigFlags of their own group. */
public final class FlagsFactory implements Provider<ProviderFlags> {
    @Override
    public ProviderFlags get() {
        return new ConfigFlags("provider");
    }
}
