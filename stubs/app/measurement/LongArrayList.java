// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import java.util.Arrays;

/** A list of longs kept unboxed in array[0, size). */
public final class LongArrayList extends AbstractProtobufList<Long> implements LongList {
    public static final LongArrayList EMPTY_LIST = new LongArrayList(new long[0], 0);

    static {
        EMPTY_LIST.makeImmutable();
    }

    long[] array;
    private int size;

    private LongArrayList(long[] array, int size) {
        this.array = array;
        this.size = size;
    }

    public void addLong(long value) {
        insert(size, value);
    }

    @Override
    public void add(int index, Long value) {
        insert(index, value);
    }

    private void insert(int index, long value) {
        ensureIsMutable();
        if (index != size) {
            ensureIndexInRange(index);
        }
        if (size == array.length) {
            array = Arrays.copyOf(array, Math.max(10, size * 2));
        }
        System.arraycopy(array, index, array, index + 1, size - index);
        array[index] = value;
        size++;
    }

    @Override
    public Long get(int index) {
        ensureIndexInRange(index);
        return array[index];
    }

    @Override
    public Long set(int index, Long value) {
        ensureIsMutable();
        ensureIndexInRange(index);
        long old = array[index];
        array[index] = value;
        return old;
    }

    @Override
    public Long remove(int index) {
        ensureIsMutable();
        ensureIndexInRange(index);
        long old = array[index];
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        size--;
        return old;
    }

    @Override
    public int size() {
        return size;
    }

    void ensureIndexInRange(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
    }

    @Override
    public LongArrayList mutableCopy() {
        // The copy's array is trimmed to size, so three elements give length 3 and the next add
        // grows it to 10; protobuf-lite instead copies with a capacity its caller picks.
        return new LongArrayList(Arrays.copyOf(array, size), size);
    }
}
