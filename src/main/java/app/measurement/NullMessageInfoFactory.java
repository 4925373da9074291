/*
 * Message factory that supports no type. Callers must check isSupported first, because
 * getMessageInfo always throws IllegalStateException.
 */
package app.measurement;

public final class NullMessageInfoFactory implements MessageFactory {
    @Override
    public final MessageInfo getMessageInfo(Class<?> messageType) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isSupported(Class<?> messageType) {
        return false;
    }
}
