// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

/** Served by a message type's dynamicMethod; this stand-in reads no wire format. */
public interface Parser<T extends MessageLite> {
}
