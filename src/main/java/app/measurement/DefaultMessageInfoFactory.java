/*
 * Resolves MessageInfo for lite message classes by asking each class's registered default instance
 * through dynamicMethod. isSupported accepts exactly the types that getMessageInfo does not
 * reject.
 */
package app.measurement;

public final class DefaultMessageInfoFactory implements MessageFactory {
    public static final DefaultMessageInfoFactory instance = new DefaultMessageInfoFactory();

    @Override
    public final MessageInfo getMessageInfo(Class<?> messageType) {
        // A type outside GeneratedMessageLite fails here, and the exception message names the
        // class.
        if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            String name = messageType.getName();
            throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
        }

        try {
            GeneratedMessageLite message = GeneratedMessageLite.getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class));
            return (MessageInfo) message.dynamicMethod(3, null, null);
        } catch (Exception e) {
            String name = messageType.getName();
            throw new RuntimeException(name.length() != 0 ? "Unable to get message info for ".concat(name) : new String("Unable to get message info for "), e);
        }
    }

    @Override
    public final boolean isSupported(Class<?> messageType) {
        return GeneratedMessageLite.class.isAssignableFrom(messageType);
    }
}
