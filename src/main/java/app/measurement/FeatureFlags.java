/*
 * Contract with three boolean queries about a flag: enabled, supported and active.
 */
package app.measurement;

public interface FeatureFlags {
    boolean isEnabled();

    boolean isSupported();

    boolean isActive();
}
