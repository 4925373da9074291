/*
 * Lite protocol buffer message with four repeated fields: two long lists, a list of Event and a
 * list of EventBatch. Each static mutator follows copy-on-write. Every list starts as a shared
 * empty list and is swapped for a mutable copy before its first add or remove. The clear methods
 * simply point the field back at the empty list. The builder changes its own instance through
 * these helpers. dynamicMethod serves new instances, builders, message info, the default instance
 * and a lazily created parser.
 */
package app.measurement;

import java.util.List;

public final class MeasurementBatch extends GeneratedMessageLite<MeasurementBatch, MeasurementBatch.MeasurementBatchBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<MeasurementBatch> parser;
    private static final MeasurementBatch defaultInstance = new MeasurementBatch();
    private LongList primaryLongs = LongArrayList.EMPTY_LIST;
    private LongList secondaryLongs = LongArrayList.EMPTY_LIST;
    private ProtobufList<Event> eventList = (ProtobufList<Event>) (ProtobufList) ProtobufArrayList.EMPTY_LIST;
    private ProtobufList<EventBatch> eventMetadataList = (ProtobufList<EventBatch>) (ProtobufList) ProtobufArrayList.EMPTY_LIST;

    public static void addAllEventMetadata(MeasurementBatch batch, Iterable values) {
        ProtobufList<EventBatch> list = batch.eventMetadataList;
        // Message lists report mutability through isModifiable, while the long lists below read
        // the isMutable field of AbstractProtobufList directly.
        if (!list.isModifiable()) {
            list = GeneratedMessageLite.mutableCopy(list);
            batch.eventMetadataList = list;
        }

        AbstractMessageLite.addAll(values, batch.eventMetadataList);
    }

    public static void addAllEvents(MeasurementBatch batch, Iterable values) {
        ProtobufList<Event> list = batch.eventList;
        if (!list.isModifiable()) {
            list = GeneratedMessageLite.mutableCopy(list);
            batch.eventList = list;
        }

        AbstractMessageLite.addAll(values, batch.eventList);
    }

    public static void addAllSecondaryLongs(MeasurementBatch batch, Iterable values) {
        LongList list = batch.secondaryLongs;
        if (!((AbstractProtobufList) list).isMutable) {
            list = GeneratedMessageLite.mutableCopy(list);
            batch.secondaryLongs = list;
        }

        AbstractMessageLite.addAll(values, batch.secondaryLongs);
    }


    public static void clearPrimaryLongs(MeasurementBatch batch) {
        // getClass fails fast with NullPointerException when batch is null.
        batch.getClass();
        batch.primaryLongs = LongArrayList.EMPTY_LIST;
    }

    public static void clearSecondaryLongs(MeasurementBatch batch) {
        batch.getClass();
        batch.secondaryLongs = LongArrayList.EMPTY_LIST;
    }

    public static void removeEvent(MeasurementBatch batch, int index) {
        ProtobufList<Event> list = batch.eventList;
        // A removal also needs a mutable copy first. An out-of-range index, including any index on
        // an empty list, then throws from remove.
        if (!list.isModifiable()) {
            list = GeneratedMessageLite.mutableCopy(list);
            batch.eventList = list;
        }

        batch.eventList.remove(index);
    }

    public static void removeEventMetadata(MeasurementBatch batch, int index) {
        ProtobufList<EventBatch> list = batch.eventMetadataList;
        if (!list.isModifiable()) {
            list = GeneratedMessageLite.mutableCopy(list);
            batch.eventMetadataList = list;
        }

        batch.eventMetadataList.remove(index);
    }

    public static void addAllPrimaryLongs(MeasurementBatch batch, Iterable values) {
        LongList list = batch.primaryLongs;
        if (!((AbstractProtobufList) list).isMutable) {
            list = GeneratedMessageLite.mutableCopy(list);
            batch.primaryLongs = list;
        }

        AbstractMessageLite.addAll(values, batch.primaryLongs);
    }

    @Override
    public final Object dynamicMethod(final int id, final Object arg1, final Object arg2) {
        // Same dispatch as in EventBatch: the id indexes SwitchMaps.methodToCase at id - 1, and
        // cases with no match throw UnsupportedOperationException.
        switch (SwitchMaps.methodToCase[id - 1]) {
            default:
                throw new UnsupportedOperationException();
            case 1:
                return new MeasurementBatch();
            case 2:
                return new MeasurementBatch.MeasurementBatchBuilder(null);
            case 3:
                // The info array includes Event.class and EventBatch.class, which are the element
                // types of eventList and eventMetadataList.
                return new RawMessageInfo(MeasurementBatch.defaultInstance, "", new Object[]{"", "", "", Event.class, "", EventBatch.class});
            case 5:
                Parser<MeasurementBatch> parser = MeasurementBatch.parser;
                // Double-checked locking on the volatile field ensures that one parser is created
                // and published to all threads.
                if (parser == null) {
                    synchronized (MeasurementBatch.class) {
                        parser = MeasurementBatch.parser;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<MeasurementBatch>(MeasurementBatch.defaultInstance);
                            MeasurementBatch.parser = parser;
                        }
                    }
                }
                return parser;
            case 4:
                return MeasurementBatch.defaultInstance;
            case 7:
                return null;
            case 6:
                return (byte) 1;
        }
    }


    public static MeasurementBatch.MeasurementBatchBuilder newBuilder() {
        return defaultInstance.createBuilder();
    }

    public static MeasurementBatch getDefaultInstance() {
        return MeasurementBatch.defaultInstance;
    }

    /**
     * Returns the same object as getDefaultInstance; the builder's constructor uses this one.
     */
    public static MeasurementBatch getDefaultInstanceAlias() {
        return MeasurementBatch.defaultInstance;
    }

    public final int getSecondaryLongsCount() {
        return secondaryLongs.size();
    }

    public final List<Long> getSecondaryLongsList() {
        return this.secondaryLongs;
    }

    public final int getEventsCount() {
        return eventList.size();
    }

    /**
     * Returns the field itself, not a copy. Once a later mutator swaps in a mutable copy, an
     * earlier reference no longer reflects the batch.
     */
    public final List<Event> getEventsList() {
        return eventList;
    }

    public final int getEventMetadataCount() {
        return eventMetadataList.size();
    }

    public final List<EventBatch> getEventMetadataList() {
        return eventMetadataList;
    }

    public final int getPrimaryLongsCount() {
        return primaryLongs.size();
    }

    public final List<Long> getPrimaryLongsList() {
        return primaryLongs;
    }

    public final Event getEvent(int index) {
        // Throws IndexOutOfBoundsException for any index outside 0 to getEventsCount() - 1.
        return eventList.get(index);
    }

    public final EventBatch getEventMetadata(int index) {
        return eventMetadataList.get(index);
    }

    static {
        // Registering the default instance lets GeneratedMessageLite.getDefaultInstance find it by
        // class, as DefaultMessageInfoFactory does.
        GeneratedMessageLite.<MeasurementBatch>registerDefaultInstance(MeasurementBatch.class, defaultInstance);
    }

    public final static class MeasurementBatchBuilder extends GeneratedBuilder<MeasurementBatch, MeasurementBatch.MeasurementBatchBuilder> implements MessageLiteOrBuilder {
        public MeasurementBatchBuilder() {
            super(MeasurementBatch.getDefaultInstanceAlias());
        }

        /**
         * The SwitchMaps argument is ignored; this only delegates to the no-argument constructor,
         * which starts from the default instance.
         */
        public MeasurementBatchBuilder(SwitchMaps smap) {
            this();
        }

        public final MeasurementBatch.MeasurementBatchBuilder addAllPrimaryLongs(Iterable<? extends Long> values) {
            // copyOnWrite runs before the shared helper changes instance, and returning this lets
            // calls be chained.
            copyOnWrite();
            MeasurementBatch.addAllPrimaryLongs(instance, values);
            return this;
        }
    }
}
