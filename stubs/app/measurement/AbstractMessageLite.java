// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMessageLite implements MessageLite {
    /** Adds all values to list, or none of them if one is null. */
    protected static <T> void addAll(Iterable<T> values, List<? super T> list) {
        List<T> checked = new ArrayList<>();
        for (T value : values) {
            if (value == null) {
                throw new NullPointerException("Element at index " + checked.size() + " is null.");
            }
            checked.add(value);
        }
        list.addAll(checked);
    }
}
