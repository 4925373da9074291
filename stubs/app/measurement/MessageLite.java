// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

public interface MessageLite extends MessageLiteOrBuilder {
    /** A builder holding a copy of this message. */
    MessageLiteBuilder toBuilder();
}
