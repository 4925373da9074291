// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

public final class ConfigFactory implements Provider<ConfigFlags> {
    @Override
    public ConfigFlags get() {
        return new ConfigFlags("config");
    }
}
