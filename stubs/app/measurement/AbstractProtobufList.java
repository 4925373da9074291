// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import java.util.AbstractList;

public abstract class AbstractProtobufList<E> extends AbstractList<E> implements ProtobufList<E> {
    boolean isMutable = true;

    @Override
    public boolean isModifiable() {
        return isMutable;
    }

    @Override
    public void makeImmutable() {
        isMutable = false;
    }

    /** Throws UnsupportedOperationException once the list is immutable; call before each change. */
    void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
        modCount++;
    }
}
