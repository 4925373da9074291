// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

public final class EventFactory implements Provider<EventFlags> {
    @Override
    public EventFlags get() {
        return new EventFlags();
    }
}
