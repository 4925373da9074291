/*
 * Contract for a switch that reports whether it is available and enabled.
 */
package app.measurement;

public interface OtherFlags {
    boolean isAvailable();

    boolean isEnabled();
}
