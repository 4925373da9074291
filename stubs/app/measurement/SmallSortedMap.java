// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A map of fields sorted by key: the first maxArraySize keys in a sorted array, the rest in an
 * overflow map. Once made immutable, it and its entries refuse changes.
 */
public class SmallSortedMap extends AbstractMap<FieldDescriptorLite, Object> {
    private final int maxArraySize;
    private final Comparator<? super FieldDescriptorLite> order;
    private final List<Entry> entries = new ArrayList<>();
    private Map<FieldDescriptorLite, Object> overflow;
    protected boolean isImmutable;

    /** comparator: the keys' order, or null for their natural order. */
    public SmallSortedMap(int maxArraySize, Comparator<? super FieldDescriptorLite> comparator) {
        this.maxArraySize = maxArraySize;
        this.order = comparator != null ? comparator : Comparator.naturalOrder();
        this.overflow = new TreeMap<>(order);
    }

    public int getNumArrayEntries() {
        return entries.size();
    }

    public Map.Entry<FieldDescriptorLite, Object> getArrayEntryAt(int index) {
        return entries.get(index);
    }

    public Iterable<Map.Entry<FieldDescriptorLite, Object>> getOverflowEntries() {
        return overflow.entrySet();
    }

    public void makeImmutable() {
        if (!isImmutable) {
            overflow = Collections.unmodifiableMap(overflow);
            isImmutable = true;
        }
    }

    private void checkMutable() {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    /** The key's index in the array, or -(insertion point) - 1. */
    private int search(FieldDescriptorLite key) {
        return Collections.binarySearch(entries, new SimpleEntry<>(key, null), (x, y) -> order.compare(x.getKey(), y.getKey()));
    }

    @Override
    public Object put(FieldDescriptorLite key, Object value) {
        checkMutable();
        int index = search(key);
        if (index >= 0) {
            return entries.get(index).setValue(value);
        }
        index = -index - 1;
        if (index >= maxArraySize) {
            return overflow.put(key, value);
        }
        if (entries.size() == maxArraySize) {
            Entry last = entries.remove(maxArraySize - 1);
            overflow.put(last.getKey(), last.getValue());
        }
        entries.add(index, new Entry(key, value));
        return null;
    }

    @Override
    public Object get(Object key) {
        if (!(key instanceof FieldDescriptorLite)) {
            return null;
        }
        int index = search((FieldDescriptorLite) key);
        return index >= 0 ? entries.get(index).getValue() : overflow.get(key);
    }

    /** A read-only snapshot of the entries, in key order. */
    @Override
    public Set<Map.Entry<FieldDescriptorLite, Object>> entrySet() {
        Set<Map.Entry<FieldDescriptorLite, Object>> all = new LinkedHashSet<>(entries);
        all.addAll(overflow.entrySet());
        return Collections.unmodifiableSet(all);
    }

    private final class Entry extends SimpleEntry<FieldDescriptorLite, Object> {
        Entry(FieldDescriptorLite key, Object value) {
            super(key, value);
        }

        @Override
        public Object setValue(Object value) {
            checkMutable();
            return super.setValue(value);
        }
    }
}
