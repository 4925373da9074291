// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import java.util.ArrayList;
import java.util.List;

public final class ProtobufArrayList<E> extends AbstractProtobufList<E> {
    public static final ProtobufArrayList<Object> EMPTY_LIST = new ProtobufArrayList<>(new ArrayList<>());

    static {
        EMPTY_LIST.makeImmutable();
    }

    private final List<E> list;

    private ProtobufArrayList(List<E> list) {
        this.list = list;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        return list.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        list.add(index, element);
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        return list.remove(index);
    }

    @Override
    public ProtobufArrayList<E> mutableCopy() {
        // This copy takes no capacity, unlike protobuf-lite's mutableCopyWithCapacity, which is
        // given one by its caller.
        return new ProtobufArrayList<>(new ArrayList<>(list));
    }
}
