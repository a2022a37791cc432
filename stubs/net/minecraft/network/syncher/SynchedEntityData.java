// Stand-in for SynchedEntityData (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.network.syncher;

import java.util.*;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final SyncedDataHolder entity;
    private final Map<Integer, DataItem<?>> items;
    private boolean dirty;

    private SynchedEntityData(SyncedDataHolder entity, Map<Integer, DataItem<?>> items) { this.entity = entity; this.items = items; }

    /**
     * No upper bound is checked here, while the real defineId throws once an id would exceed 254.
     */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) if (LAST_IDS.containsKey(c)) { id = LAST_IDS.get(c) + 1; break; }
        LAST_IDS.put(clazz, id);
        return serializer.createAccessor(id);
    }
    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<T> i = (DataItem<T>) items.get(key.id());
        if (i == null) throw new IllegalArgumentException("Data value id " + key.id() + " not defined for " + entity);
        return i;
    }
    public boolean hasItem(EntityDataAccessor<?> key) { return items.containsKey(key.id()); }
    public <T> T get(EntityDataAccessor<T> key) { return item(key).value; }
    public <T> void set(EntityDataAccessor<T> key, T value) { set(key, value, false); }
    public <T> void set(EntityDataAccessor<T> key, T value, boolean force) {
        DataItem<T> i = item(key);
        if (force || !Objects.equals(value, i.value)) {
            i.value = value;
            i.dirty = true;
            dirty = true;
            entity.onSyncedDataUpdated(key);
        }
    }
    public boolean isDirty() { return dirty; }
    public List<DataValue<?>> packDirty() {
        if (!dirty) return null;
        dirty = false;
        List<DataValue<?>> values = new ArrayList<>();
        for (DataItem<?> i : items.values()) if (i.dirty) { i.dirty = false; values.add(i.value()); }
        return values;
    }
    /**
     * The serializer in each value is not compared with the defined one, unlike the real class,
     * which throws IllegalStateException on a mismatch.
     */
    @SuppressWarnings("unchecked")
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> v : values) {
            DataItem<Object> i = (DataItem<Object>) item(new EntityDataAccessor<>(v.id(), v.serializer()));
            i.value = v.value();
            entity.onSyncedDataUpdated(i.accessor);
        }
        entity.onSyncedDataUpdated(values);
    }
    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        boolean dirty;
        public DataItem(EntityDataAccessor<T> accessor, T value) { this.accessor = accessor; this.value = value; }
        DataValue<T> value() { return new DataValue<>(accessor.id(), accessor.serializer(), value); }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {}

    public static class Builder {
        private final SyncedDataHolder entity;
        private final Map<Integer, DataItem<?>> items = new TreeMap<>();
        public Builder(SyncedDataHolder entity) { this.entity = entity; }
        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (items.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id());
            items.put(key.id(), new DataItem<>(key, value));
            return this;
        }
        /**
         * Gaps between ids are allowed here, while the real builder throws when any id below the
         * highest defined one is missing.
         */
        public SynchedEntityData build() { return new SynchedEntityData(entity, items); }
    }
}
