// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import java.util.List;
import java.util.RandomAccess;

/** A repeated field's list: modifiable until made immutable, when a message is built. */
public interface ProtobufList<E> extends List<E>, RandomAccess {
    boolean isModifiable();

    void makeImmutable();

    /** A modifiable copy of this list. */
    ProtobufList<E> mutableCopy();
}
