/*
 * Robolectric tests for a lite message runtime and the helpers around it. Mutable copies of
 * EventBatch and MeasurementBatch are made through dynamicMethod, changed with static mutators,
 * merged through ProtoUtil and checked against the untouched default instances. Further tests
 * cover the message-info factories, the flag classes and their suppliers, and the activity tasks
 * that forward to ActivityDispatcher callbacks. They also cover byte iteration, freezing of field
 * maps and binder proxies. Each test builds its own objects, so tests share only the default
 * instances and the suppliers' cached objects.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Binder;
import android.os.Bundle;
import app.wrapper.ObjectWrapper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    /**
     * Builds a fresh mutable EventBatch: dynamicMethod(1) returns a new instance of the default's
     * class. The value is set only when it is not null, so eventBatch(null) leaves it unset, and
     * the longs are appended in the order given.
     */
    private static EventBatch eventBatch(Integer value, Long... longs) {
        EventBatch batch = (EventBatch) EventBatch.getDefaultInstance().dynamicMethod(1, null, null);
        if (value != null) EventBatch.setValue(batch, value);
        EventBatch.addAllLongs(batch, Arrays.asList(longs));
        return batch;
    }

    @Test
    public void messagesAreChangedByTheirMutatorsAndServeDefaultInstanceAndParser() {
        // 7 is set and 1 and 2 are added, then 3 is appended, so the list reads 1, 2, 3 and index
        // 2 holds 3.
        EventBatch e = eventBatch(7, 1L, 2L);
        EventBatch.addLongs(e, 3L);
        assertTrue(e.hasValue());
        assertEquals(7, e.getValue());
        assertEquals(Arrays.asList(1L, 2L, 3L), e.getLongsList());
        assertEquals(3L, e.getLong(2));
        EventBatch.clearLongs(e);
        assertEquals(0, e.getLongsCount());
        assertFalse(eventBatch(null).hasValue());

        MeasurementBatch m = (MeasurementBatch) MeasurementBatch.getDefaultInstance().dynamicMethod(1, null, null);
        MeasurementBatch.addAllPrimaryLongs(m, Arrays.asList(1L, 2L));
        MeasurementBatch.addAllSecondaryLongs(m, Arrays.asList(3L));
        Event ev1 = Event.newBuilder().build(), ev2 = Event.newBuilder().build();
        MeasurementBatch.addAllEvents(m, Arrays.asList(ev1, ev2));
        // Removing index 0 drops ev1 and leaves ev2 at index 0. Removing metadata index 1 drops
        // the batch with value 9 and keeps e.
        MeasurementBatch.removeEvent(m, 0);
        MeasurementBatch.addAllEventMetadata(m, Arrays.asList(e, eventBatch(9)));
        MeasurementBatch.removeEventMetadata(m, 1);
        assertEquals(Arrays.asList(1L, 2L), m.getPrimaryLongsList());
        assertEquals(Arrays.asList(3L), m.getSecondaryLongsList());
        assertEquals(1, m.getEventsCount());
        assertSame(ev2, m.getEvent(0));
        assertEquals(1, m.getEventMetadataCount());
        assertSame(e, m.getEventMetadata(0));
        MeasurementBatch.clearPrimaryLongs(m);
        MeasurementBatch.clearSecondaryLongs(m);
        assertEquals(0, m.getPrimaryLongsCount() + m.getSecondaryLongsCount());

        for (GeneratedMessageLite<?, ?> def : new GeneratedMessageLite<?, ?>[] {
                EventBatch.getDefaultInstance(), MeasurementBatch.getDefaultInstance()}) {
            // For both message types the result of each code is pinned: 4 gives the default itself
            // and 1 a new object of the same class. 2 gives a builder, 5 the same parser on every
            // call with the default as its defaultInstance, 6 the byte 1, and 7 null.
            assertSame(def, def.dynamicMethod(4, null, null));
            assertSame(def.getClass(), def.dynamicMethod(1, null, null).getClass());
            assertNotSame(def, def.dynamicMethod(1, null, null));
            assertTrue(def.dynamicMethod(2, null, null) instanceof GeneratedMessageLite.GeneratedBuilder);
            Object parser = def.dynamicMethod(5, null, null);
            assertSame(parser, def.dynamicMethod(5, null, null));
            assertSame(def, ((GeneratedMessageLite.DefaultInstanceBasedParser<?>) parser).defaultInstance);
            assertEquals((byte) 1, def.dynamicMethod(6, null, null));
            assertNull(def.dynamicMethod(7, null, null));
        }
        // default instances untouched
        assertEquals(0, EventBatch.getDefaultInstance().getLongsCount());
        // Every mutation above worked on copies, so the defaults still have empty lists.
        assertEquals(0, MeasurementBatch.getDefaultInstance().getEventsCount());
    }

    @Test
    public void builtMessageStaysAsItWasWhenItsBuilderChanges() {
        MeasurementBatch.MeasurementBatchBuilder builder = MeasurementBatch.newBuilder();
        // build takes a snapshot of the builder: first keeps 1, 2 after the builder gains 3, and
        // first's list rejects add.
        MeasurementBatch first = builder.addAllPrimaryLongs(Arrays.asList(1L, 2L)).build();
        MeasurementBatch second = builder.addAllPrimaryLongs(Arrays.asList(3L)).build();
        assertEquals(Arrays.asList(1L, 2L), first.getPrimaryLongsList());
        assertEquals(Arrays.asList(1L, 2L, 3L), second.getPrimaryLongsList());
        assertThrows(UnsupportedOperationException.class, () -> first.getPrimaryLongsList().add(9L));
        assertEquals(0, MeasurementBatch.newBuilder().build().getPrimaryLongsCount());
    }

    @Test
    public void mergeKeepsTheMessageTakesOthersSetValuesAndAppendsItsRepeatedFields() {
        EventBatch a = eventBatch(5, 1L);
        // Merging eventBatch(null, 2, 3) into a keeps a's value 5 because the other batch has none
        // set, and appends the longs to give 1, 2, 3. The result is a new object, while a still
        // holds only 1.
        EventBatch merged = (EventBatch) ProtoUtil.mergeFrom(a, eventBatch(null, 2L, 3L));
        assertEquals(5, merged.getValue());
        assertEquals(Arrays.asList(1L, 2L, 3L), merged.getLongsList());
        assertNotSame(a, merged);
        assertEquals(Arrays.asList(1L), a.getLongsList());
        // a value set to the default is still set, and taken
        assertEquals(0, ((EventBatch) ProtoUtil.mergeFrom(a, eventBatch(0))).getValue());

        // Merging messages of different types is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> ProtoUtil.mergeFrom(a, MeasurementBatch.getDefaultInstance()));

        // hashLong must agree with Long.hashCode for zero, positive and negative values and for
        // values wider than 32 bits. hashBoolean uses the same 1231 and 1237 as Boolean.hashCode.
        for (long n : new long[] {0L, 3L, -1L, 0x1234_5678_9abcL}) {
            assertEquals(Long.hashCode(n), ProtoUtil.hashLong(n));
        }
        assertEquals(1231, ProtoUtil.hashBoolean(true));
        assertEquals(1237, ProtoUtil.hashBoolean(false));
    }

    @Test
    public void messageInfoIsGivenForGeneratedMessagesOnly() {
        // The default factory returns, for a generated message class, info that holds its default
        // instance. For a non-message class it throws IllegalArgumentException naming that class.
        MessageInfo info = DefaultMessageInfoFactory.instance.getMessageInfo(MeasurementBatch.class);
        assertSame(MeasurementBatch.getDefaultInstance(), info.getDefaultInstance());
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> DefaultMessageInfoFactory.instance.getMessageInfo(String.class));
        assertEquals("Unsupported message type: java.lang.String", e.getMessage());

        // The null factory supports no type, and asking it for info fails with
        // IllegalStateException rather than returning null.
        NullMessageInfoFactory none = new NullMessageInfoFactory();
        assertFalse(none.isSupported(EventBatch.class));
        assertThrows(IllegalStateException.class, () -> none.getMessageInfo(EventBatch.class));
    }

    @Test
    public void flagsAnswerTheirDefaultsAndSuppliersGiveTheirFlags() {
        assertFalse(new DisableInstallStateFlags().isEnabled());
        assertFalse(new FixGmpVersionFlags().isFixGmpVersion());

        // With a FlagConfig built on null, get falls back to the default "d". convert passes a
        // String through and maps any other type, such as 5, to null.
        StringFlag flag = new StringFlag(new FlagConfig(null), "n", "d");
        assertEquals("v", flag.convert("v"));
        assertNull(flag.convert(5));
        assertEquals("d", flag.get());

        // The supplier hands back one cached FeatureFlags object on every get.
        Object config = ConfigSupplier.INSTANCE.get();
        assertTrue(config instanceof FeatureFlags);
        assertSame(config, ConfigSupplier.INSTANCE.get());
        assertFalse(((FeatureFlags) config).isEnabled());
        assertFalse(((OtherFlags) EventSupplier.INSTANCE.get()).isEnabled());
        assertFalse(((ProviderFlags) FlagsSupplier.INSTANCE.get()).isEnabled());
    }

    @Test
    public void activityTasksHandTheWrappedActivityToTheMatchingCallback() {
        List<String> calls = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActivityDispatcher dispatcher = new ActivityDispatcher(new ActivityDispatcher.Callbacks() {
            // Records each callback's name together with whether the wrapper unwraps to the very
            // activity that the task was given.
            private void record(String name, ObjectWrapper<?> wrapped) {
                calls.add(name + (wrapped.unwrap() == activity));
            }

            @Override public void onActivityStarted(ObjectWrapper<?> a, Bundle b) { record("started:", a); }
            @Override public void onActivityResumed(ObjectWrapper<?> a, Bundle b) { record("resumed:", a); }
            @Override public void onActivityStopped(ObjectWrapper<?> a, Bundle b) { record("stopped:", a); }
        });
        // Owner is an inner class, so it is created from the dispatcher instance and reaches the
        // callbacks through it.
        ActivityDispatcher.Owner owner = dispatcher.new Owner();
        new ActivityStartedTask(owner, activity).run();
        new ActivityResumedTask(owner, activity).run();
        new ActivityStoppedTask(owner, activity).run();
        // Each task calls only its own callback, and the calls arrive in the order the tasks were
        // run.
        assertEquals(Arrays.asList("started:true", "resumed:true", "stopped:true"), calls);
    }

    @Test
    public void helpersWalkBytesFreezeRepeatedFieldsAndWrapBinders() {
        // The iterator walks the two bytes with either the boxed next or the primitive nextByte.
        // Once past the end it fails with NoSuchElementException.
        ByteIterator it = new ByteIterator(new ByteSequence(new byte[] {4, -2}));
        assertEquals(Byte.valueOf((byte) 4), it.next());
        assertEquals(-2, it.nextByte());
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::nextByte);

        // one array entry, the rest overflow
        ImmutableFieldMap map = new ImmutableFieldMap(1);
        // Keys 1 and 3 are repeated and key 2 is not. Key 2's list is then replaced by single.
        FieldDescriptorLite[] keys = {field(1, true), field(2, false), field(3, true)};
        List<Object> single = new ArrayList<>();
        for (FieldDescriptorLite key : keys) map.put(key, new ArrayList<>(Arrays.asList("x")));
        map.put(keys[1], single);
        map.makeImmutable();
        // After makeImmutable the repeated fields keep their contents but their lists can no
        // longer be changed. The non-repeated value stays the very object that was stored.
        for (FieldDescriptorLite key : new FieldDescriptorLite[] {keys[0], keys[2]}) {
            List<?> list = (List<?>) map.get(key);
            assertEquals(Arrays.asList("x"), list);
            assertThrows(UnsupportedOperationException.class, () -> list.clear());
        }
        assertSame(single, map.get(keys[1]));

        Binder binder = new Binder();
        // The proxy wraps the given binder and returns it unchanged from asBinder.
        StringProviderProxy proxy = new StringProviderProxy(binder);
        assertSame(binder, proxy.asBinder());
        assertTrue(proxy.descriptor.endsWith(".measurement.api.internal.IStringProvider"));
    }

    /**
     * hashCode returns the field number and compareTo subtracts hash codes, so keys order by
     * number. The small numbers used here cannot overflow that subtraction.
     */
    private static FieldDescriptorLite field(int number, boolean repeated) {
        return new FieldDescriptorLite() {
            @Override public boolean isRepeated() { return repeated; }
            @Override public int compareTo(FieldDescriptorLite o) { return hashCode() - o.hashCode(); }
            @Override public int hashCode() { return number; }
        };
    }
}
