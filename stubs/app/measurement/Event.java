// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

/** The message type of MeasurementBatch's events; this stand-in gives it no fields. */
public final class Event extends GeneratedMessageLite<Event, Event.EventBuilder> {
    private static final Event defaultInstance = new Event();
    private static final Parser<Event> parser = new DefaultInstanceBasedParser<>(defaultInstance);

    static {
        registerDefaultInstance(Event.class, defaultInstance);
    }

    public static EventBuilder newBuilder() {
        return defaultInstance.createBuilder();
    }

    @Override
    protected Object dynamicMethod(int id, Object arg1, Object arg2) {
        switch (SwitchMaps.methodToCase[id - 1]) {
            case 1:
                return new Event();
            case 2:
                return new EventBuilder();
            case 3:
                return new RawMessageInfo(defaultInstance, "", new Object[0]);
            case 4:
                return defaultInstance;
            case 5:
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class EventBuilder extends GeneratedBuilder<Event, EventBuilder> {
        EventBuilder() {
            super(Event.defaultInstance);
        }
    }
}
