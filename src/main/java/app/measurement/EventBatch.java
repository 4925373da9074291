/*
 * Lite protocol buffer message holding one optional int, whose presence is tracked in a bit field,
 * and a repeated list of longs. Static helpers change a batch in place. The repeated list starts
 * as the shared empty list and is swapped for a mutable copy before the first write. The static
 * block registers the default instance so that lookups by class can find it. dynamicMethod serves
 * new instances, builders, message info, the default instance and a lazily built parser.
 */
package app.measurement;

import java.util.List;

public final class EventBatch extends GeneratedMessageLite<EventBatch, EventBatch.EventBatchBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<EventBatch> parser;
    private static final EventBatch defaultInstance = new EventBatch();
    /**
     * Bit 0 set means that value was explicitly assigned.
     */
    private int bitField;
    private int value;
    private LongList longs = LongArrayList.EMPTY_LIST;

    public static void clearLongs(EventBatch batch) {
        // Calling getClass makes a null batch fail with NullPointerException before the
        // assignment.
        batch.getClass();
        batch.longs = LongArrayList.EMPTY_LIST;
    }

    public static void setValue(EventBatch batch, int value) {
        // The presence bit is set even for 0, so setValue(b, 0) makes hasValue true while getValue
        // still returns 0.
        batch.bitField |= 1;
        batch.value = value;
    }

    public static void addAllLongs(EventBatch batch, Iterable values) {
        LongList list = batch.longs;
        // An immutable list, such as the shared empty one, is replaced by a mutable copy before
        // anything is added.
        if (!((AbstractProtobufList) list).isMutable) {
            list = GeneratedMessageLite.mutableCopy(list);
            batch.longs = list;
        }

        AbstractMessageLite.addAll(values, batch.longs);
    }

    public static void addLongs(EventBatch batch, long value) {
        LongList list = batch.longs;
        if (!((AbstractProtobufList) list).isMutable) {
            list = GeneratedMessageLite.mutableCopy(list);
            batch.longs = list;
        }

        ((LongArrayList) batch.longs).addLong(value);
    }

    @Override
    public final Object dynamicMethod(final int id, final Object arg1, final Object arg2) {
        // The id indexes SwitchMaps.methodToCase at id - 1, so an id below 1 throws
        // ArrayIndexOutOfBoundsException. Cases with no match throw UnsupportedOperationException.
        switch (SwitchMaps.methodToCase[id - 1]) {
            default:
                throw new UnsupportedOperationException();
            case 1:
                return new EventBatch();
            case 2:
                return new EventBatch.EventBatchBuilder(null);
            case 3:
                return new RawMessageInfo(EventBatch.defaultInstance, "", new Object[]{"", "", ""});
            case 5:
                Parser<EventBatch> parser = EventBatch.parser;
                // Double-checked locking on the volatile field builds at most one parser, even
                // when threads race.
                if (parser == null) {
                    synchronized (EventBatch.class) {
                        parser = EventBatch.parser;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<EventBatch>(EventBatch.defaultInstance);
                            EventBatch.parser = parser;
                        }
                    }
                }
                return parser;
            case 4:
                return EventBatch.defaultInstance;
            case 7:
                return null;
            case 6:
                return (byte) 1;
        }
    }

    public static EventBatch.EventBatchBuilder newBuilder() {
        return defaultInstance.createBuilder();
    }

    public static EventBatch getDefaultInstance() {
        return EventBatch.defaultInstance;
    }

    public final boolean hasValue() {
        return (bitField & 1) != 0;
    }

    public final int getValue() {
        return value;
    }

    public final int getLongsCount() {
        return longs.size();
    }

    public final List<Long> getLongsList() {
        return longs;
    }

    public final long getLong(int index) {
        // After the range check, reads the backing array directly, which avoids a boxed Long.
        final LongArrayList list = (LongArrayList) longs;
        list.ensureIndexInRange(index);
        return list.array[index];
    }

    static {
        GeneratedMessageLite.<EventBatch>registerDefaultInstance(EventBatch.class, defaultInstance);
    }

    public final static class EventBatchBuilder extends GeneratedBuilder<EventBatch, EventBatch.EventBatchBuilder> implements MessageLiteOrBuilder {
        public EventBatchBuilder() {
            super(EventBatch.getDefaultInstance());
        }

        public EventBatchBuilder(SwitchMaps smap) {
            this();
        }
    }
}
