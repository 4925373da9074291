// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public static String negativeSize() {
        return "A message claimed a negative size.";
    }

    /** The message for a size past the largest there can be. */
    public static String sizeLimitExceeded() {
        return "A message claimed a size past the limit.";
    }
}
