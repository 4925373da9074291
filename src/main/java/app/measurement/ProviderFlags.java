/*
 * Contract with three boolean queries: enabled, supported and active.
 */
package app.measurement;

public interface ProviderFlags {
    boolean isEnabled();

    boolean isSupported();

    boolean isActive();
}
