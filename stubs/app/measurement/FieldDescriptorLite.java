// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

/** Describes a field; field maps keep their fields in this order. */
public interface FieldDescriptorLite extends Comparable<FieldDescriptorLite> {
    boolean isRepeated();
}
