/*
 * Sorted field map whose makeImmutable also wraps the list value of each repeated field in an
 * unmodifiable view. It does this in both the array entries and the overflow entries, and only
 * then lets the superclass freeze the map itself.
 */
package app.measurement;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ImmutableFieldMap extends SmallSortedMap {
    public ImmutableFieldMap(int size) {
        super(size, null);
    }

    @Override
    public final void makeImmutable() {
        // The isImmutable check skips the rewrapping on repeated calls, but super.makeImmutable
        // still runs every time.
        if (!isImmutable) {

            for (int i = 0; i < getNumArrayEntries(); ++i) {
                Map.Entry entry = getArrayEntryAt(i);
                if (((FieldDescriptorLite) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }

            for (Map.Entry entry : getOverflowEntries()) {
                if (((FieldDescriptorLite) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }

        super.makeImmutable();
    }
}
