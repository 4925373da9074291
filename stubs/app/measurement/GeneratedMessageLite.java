// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated messages. A message's fields are read by reflection, in declaration order:
 * its repeated fields are ProtobufLists, its int fields named bitField* say which of its other
 * (singular) fields are set, bit k of them for the k-th such field.
 */
public abstract class GeneratedMessageLite<M extends GeneratedMessageLite<M, B>, B extends GeneratedMessageLite.GeneratedBuilder<M, B>>
        extends AbstractMessageLite {
    /** dynamicMethod ids; SwitchMaps.methodToCase maps them to the generated switch's cases. */
    static final int NEW_INSTANCE = 1, NEW_BUILDER = 2;

    private static final Map<Class<?>, GeneratedMessageLite<?, ?>> defaultInstances = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Field[]> fieldsByType = new ConcurrentHashMap<>();

    /** Serves a new instance, a builder, the message info, the default instance or the parser, by id. */
    protected abstract Object dynamicMethod(int id, Object arg1, Object arg2);

    protected static <T extends GeneratedMessageLite<?, ?>> void registerDefaultInstance(Class<T> type, T instance) {
        defaultInstances.put(type, instance);
    }

    static <T extends GeneratedMessageLite> T getDefaultInstance(Class<T> type) {
        GeneratedMessageLite<?, ?> instance = defaultInstances.get(type);
        if (instance == null) {
            try { // its static initializer registers it
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            instance = defaultInstances.get(type);
        }
        return type.cast(instance); // null for a type that registers none
    }

    protected static LongList mutableCopy(LongList list) {
        return list.mutableCopy();
    }

    protected static <E> ProtobufList<E> mutableCopy(ProtobufList<E> list) {
        return list.mutableCopy();
    }

    @SuppressWarnings("unchecked")
    protected final B createBuilder() {
        return (B) dynamicMethod(NEW_BUILDER, null, null);
    }

    @Override
    public final B toBuilder() {
        @SuppressWarnings("unchecked")
        M self = (M) this;
        return createBuilder().mergeFrom(self);
    }

    @SuppressWarnings("unchecked")
    final M newMutableInstance() {
        return (M) dynamicMethod(NEW_INSTANCE, null, null);
    }

    private static Field[] fields(Class<?> type) {
        return fieldsByType.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Field field : t.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fields.sort(Comparator.comparing(field -> !isBitField(field))); // bit fields first
            return fields.toArray(new Field[0]);
        });
    }

    private static boolean isBitField(Field field) {
        return field.getType() == int.class && field.getName().startsWith("bitField");
    }

    /** Makes the repeated fields' lists immutable. */
    final void makeImmutable() {
        try {
            for (Field field : fields(getClass())) {
                if (ProtobufList.class.isAssignableFrom(field.getType())) {
                    ((ProtobufList<?>) field.get(this)).makeImmutable();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes other's set singular fields and appends its repeated fields to this message's. */
    @SuppressWarnings("unchecked")
    final void mergeFields(M other) {
        try {
            List<Integer> bits = new ArrayList<>();
            int k = 0;
            for (Field field : fields(getClass())) {
                Object theirs = field.get(other);
                if (isBitField(field)) {
                    bits.add((Integer) theirs);
                    field.setInt(this, field.getInt(this) | (Integer) theirs);
                } else if (theirs instanceof ProtobufList) {
                    ProtobufList<Object> ours = (ProtobufList<Object>) field.get(this);
                    if (!((ProtobufList<?>) theirs).isEmpty()) {
                        if (!ours.isModifiable()) {
                            ours = ours.mutableCopy();
                            field.set(this, ours);
                        }
                        ours.addAll((ProtobufList<?>) theirs);
                    }
                } else {
                    // without bit fields, a field is set when it differs from the default instance's
                    boolean set = bits.isEmpty()
                            ? !Objects.equals(theirs, field.get(getDefaultInstance(getClass())))
                            : k / 32 < bits.size() && (bits.get(k / 32) >>> (k % 32) & 1) != 0;
                    if (set) {
                        field.set(this, theirs);
                    }
                    k++;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds a message: each build() after a change gives a new instance; built ones never change. */
    public abstract static class GeneratedBuilder<M extends GeneratedMessageLite<M, B>, B extends GeneratedBuilder<M, B>>
            extends AbstractMessageLiteBuilder {
        protected final M defaultInstance;
        protected M instance;
        private boolean isBuilt;

        protected GeneratedBuilder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = defaultInstance.newMutableInstance();
        }

        /** Call before changing instance: once it has been built, it is replaced by a copy. */
        protected final void copyOnWrite() {
            if (isBuilt) {
                M copy = instance.newMutableInstance();
                copy.mergeFields(instance);
                instance = copy;
                isBuilt = false;
            }
        }

        @SuppressWarnings("unchecked")
        public final B mergeFrom(M other) {
            copyOnWrite();
            instance.mergeFields(other);
            return (B) this;
        }

        public final M build() {
            if (!isBuilt) {
                instance.makeImmutable();
                isBuilt = true;
            }
            return instance;
        }
    }

    /** The parser a message type serves; it keeps the type's default instance. */
    public static final class DefaultInstanceBasedParser<T extends GeneratedMessageLite<T, ?>> implements Parser<T> {
        public final T defaultInstance;

        public DefaultInstanceBasedParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
