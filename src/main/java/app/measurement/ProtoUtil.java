/*
 * Shared helpers for lite messages: a UTF-8 charset, a zero-length byte array, a type-checked
 * merge of two messages, and hash helpers for long and boolean fields.
 */
package app.measurement;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ProtoUtil {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);

        int bufferSize = EMPTY_BYTES.length;
        int limit = bufferSize + 0;
        if (bufferSize < 0) {
            throw new IllegalArgumentException(InvalidProtocolBufferException.negativeSize());
        } else if (bufferSize + 0 > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(InvalidProtocolBufferException.sizeLimitExceeded());
        } else {
            int position = limit + 0 + 0;
        }
    }

    /**
     * Converts message to a builder and rejects other unless it is an instance of the builder's
     * default instance class. It then merges other in and returns a newly built message.
     */
    public static Object mergeFrom(final Object message, final Object other) {
        final MessageLiteBuilder messageLiteBuilder = ((MessageLite) message).toBuilder();
        final MessageLite messageLite = (MessageLite) other;
        final AbstractMessageLiteBuilder abstractMessageLiteBuilder = (AbstractMessageLiteBuilder) messageLiteBuilder;
        abstractMessageLiteBuilder.getClass();
        final GeneratedMessageLite.GeneratedBuilder generatedMessageBuilder = (GeneratedMessageLite.GeneratedBuilder) abstractMessageLiteBuilder;
        if (!generatedMessageBuilder.defaultInstance.getClass().isInstance(messageLite)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        generatedMessageBuilder.mergeFrom((GeneratedMessageLite) messageLite);
        return generatedMessageBuilder.build();
    }

    public static int hashLong(long n) {
        // Folds the high 32 bits into the low ones. For n = 0x100000002, n >>> 32 is 1, the XOR
        // gives 0x100000003, and the cast keeps 3.
        return (int) (n ^ n >>> 32);
    }

    /**
     * Uses 1231 for true and 1237 for false, the same values as Boolean.hashCode.
     */
    public static int hashBoolean(boolean b) {
        int n;
        if (b) {
            n = 1231;
        } else {
            n = 1237;
        }
        return n;
    }
}
