// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

/** A message type's info: its default instance, its info string and the objects it names. */
public final class RawMessageInfo implements MessageInfo {
    private final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }

    @Override
    public MessageLite getDefaultInstance() {
        return defaultInstance;
    }
}
