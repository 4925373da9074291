// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

public interface FixGmpVersion {
    boolean isAvailable();

    boolean isFixGmpVersion();
}
