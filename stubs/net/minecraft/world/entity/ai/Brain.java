// Stand-in for Brain (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.ExpirableValue;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;

/**
 * Holds the memories, sensors and prioritized behaviors of a simplified brain. Each tick forgets
 * expired memories, runs the sensors, starts stopped behaviors of active activities and then ticks
 * the running ones.
 */
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Optional<? extends ExpirableValue<?>>> memories = new LinkedHashMap<>();
    private final Map<SensorType<? extends Sensor<? super E>>, Sensor<? super E>> sensors = new LinkedHashMap<>();
    private final TreeMap<Integer, Map<Activity, Set<BehaviorControl<? super E>>>> behaviorsByPriority = new TreeMap<>();
    private final Map<Activity, Set<Pair<MemoryModuleType<?>, MemoryStatus>>> activityRequirements = new HashMap<>();
    private Set<Activity> coreActivities = new HashSet<>();
    private final Set<Activity> activeActivities = new LinkedHashSet<>();
    private Schedule schedule = new Schedule();
    private long lastScheduleUpdate = -9999L;

    public Brain(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
        for (MemoryModuleType<?> type : memoryTypes) memories.put(type, Optional.empty());
        for (SensorType<? extends Sensor<? super E>> type : sensorTypes) {
            Sensor<? super E> sensor = type.create();
            sensors.put(type, sensor);
            for (MemoryModuleType<?> type2 : sensor.requires()) memories.putIfAbsent(type2, Optional.empty());
        }
    }

    public static <E extends LivingEntity> Provider<E> provider(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
        return new Provider<>(memoryTypes, sensorTypes);
    }

    public Map<MemoryModuleType<?>, Optional<? extends ExpirableValue<?>>> getMemories() { return memories; }

    public boolean hasMemoryValue(MemoryModuleType<?> type) { return checkMemory(type, MemoryStatus.VALUE_PRESENT); }

    public <U> void eraseMemory(MemoryModuleType<U> type) { if (memories.containsKey(type)) memories.put(type, Optional.empty()); }

    public <U> void setMemory(MemoryModuleType<U> type, U value) { setMemory(type, Optional.ofNullable(value)); }

    public <U> void setMemory(MemoryModuleType<U> type, Optional<? extends U> value) { setMemoryInternal(type, value.map(ExpirableValue::of)); }

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long timeToLive) { setMemoryInternal(type, Optional.of(ExpirableValue.of(value, timeToLive))); }

    private void setMemoryInternal(MemoryModuleType<?> type, Optional<? extends ExpirableValue<?>> value) {
        if (!memories.containsKey(type)) return;
        if (value.isPresent() && value.get().getValue() instanceof Collection<?> c && c.isEmpty()) memories.put(type, Optional.empty());
        else memories.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        Optional<? extends ExpirableValue<?>> value = memories.get(type);
        return value == null ? Optional.empty() : value.map(v -> (U) v.getValue());
    }

    public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
        Optional<? extends ExpirableValue<?>> value = memories.get(type);
        if (value == null) return false;
        return status == MemoryStatus.REGISTERED || (status == MemoryStatus.VALUE_PRESENT) == value.isPresent();
    }

    public <T> DataResult<T> serializeStart(DynamicOps<T> ops) {
        Map<String, T> out = new LinkedHashMap<>();
        memories.forEach((type, value) -> value.ifPresent(v -> type.getCodec().ifPresent(codec -> encodeMemory(ops, out, type, codec, v))));
        return DataResult.success(ops.createStringMap(Map.of("memories", ops.createStringMap(out))));
    }

    @SuppressWarnings("unchecked")
    private static <T, U> void encodeMemory(DynamicOps<T> ops, Map<String, T> out, MemoryModuleType<?> type, Codec<U> codec, ExpirableValue<?> value) {
        codec.encodeStart(ops, (U) value.getValue()).result().ifPresent(encoded -> {
            Map<String, T> entry = new LinkedHashMap<>();
            entry.put("value", encoded);
            if (value.canExpire()) entry.put("ttl", ops.createLong(value.getTimeToLive()));
            out.put(type.toString(), ops.createStringMap(entry));
        });
    }

    private <T> void readMemories(Dynamic<T> data) {
        DynamicOps<T> ops = data.getOps();
        data.get("memories").flatMap(m -> ops.getStringMap(m.getValue()).result()).ifPresent(map -> map.forEach((key, value) -> {
            MemoryModuleType<?> type = BuiltInRegistries.MEMORY_MODULE_TYPE.get(ResourceLocation.parse(key));
            if (type != null) readMemory(type, ops, value);
        }));
    }

    private <U, T> void readMemory(MemoryModuleType<U> type, DynamicOps<T> ops, T value) {
        Map<String, T> entry = ops.getStringMap(value).result().orElse(Map.of());
        if (!entry.containsKey("value") || type.getCodec().isEmpty()) return;
        long ttl = entry.containsKey("ttl") ? ops.getNumberValue(entry.get("ttl")).result().map(Number::longValue).orElse(Long.MAX_VALUE) : Long.MAX_VALUE;
        type.getCodec().get().parse(ops, entry.get("value")).result().ifPresent(u -> setMemoryInternal(type, Optional.of(ExpirableValue.of(u, ttl))));
    }

    public void setSchedule(Schedule schedule) { this.schedule = schedule; }

    public void setCoreActivities(Set<Activity> activities) { coreActivities = activities; activeActivities.addAll(activities); }
    public boolean isActive(Activity activity) { return activeActivities.contains(activity); }

    public Optional<Activity> getActiveNonCoreActivity() {
        for (Activity a : activeActivities) if (!coreActivities.contains(a)) return Optional.of(a);
        return Optional.empty();
    }

    /**
     * Always IDLE here, while Minecraft uses a default activity that setDefaultActivity can
     * change.
     */
    public void useDefaultActivity() { setActiveActivity(Activity.IDLE); }

    public void setActiveActivityIfPossible(Activity activity) {
        if (activityRequirementsAreMet(activity)) setActiveActivity(activity);
        else useDefaultActivity();
    }

    public void setActiveActivityToFirstValid(List<Activity> activities) {
        for (Activity a : activities) if (activityRequirementsAreMet(a)) { setActiveActivity(a); return; }
    }

    /**
     * An activity that was never added passes here, while Minecraft treats it as not met.
     */
    private boolean activityRequirementsAreMet(Activity activity) {
        for (Pair<MemoryModuleType<?>, MemoryStatus> p : activityRequirements.getOrDefault(activity, Set.of()))
            if (!checkMemory(p.getFirst(), p.getSecond())) return false;
        return true;
    }

    /**
     * Minecraft also erases memories registered to be cleared when the other activities stop, and
     * this stub keeps no such memories.
     */
    private void setActiveActivity(Activity activity) {
        if (isActive(activity) && activeActivities.size() == coreActivities.size() + 1) return;
        activeActivities.clear();
        activeActivities.addAll(coreActivities);
        activeActivities.add(activity);
    }

    public void updateActivityFromSchedule(long dayTime, long gameTime) {
        if (gameTime - lastScheduleUpdate < 20) return;
        lastScheduleUpdate = gameTime;
        Activity activity = schedule.getActivityAt((int) (dayTime % 24000L));
        if (!activeActivities.contains(activity)) setActiveActivityIfPossible(activity);
    }

    public void addActivity(Activity activity, int priorityStart, ImmutableList<? extends BehaviorControl<? super E>> behaviors) {
        addActivity(activity, createPriorityPairs(priorityStart, behaviors));
    }

    public void addActivity(Activity activity, ImmutableList<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> behaviors) {
        addActivityWithConditions(activity, behaviors, Set.of());
    }

    public void addActivityWithConditions(Activity activity, ImmutableList<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> behaviors, Set<Pair<MemoryModuleType<?>, MemoryStatus>> conditions) {
        // Conditions are merged with any earlier ones here, while Minecraft replaces them.
        activityRequirements.computeIfAbsent(activity, k -> new HashSet<>()).addAll(conditions);
        for (Pair<Integer, ? extends BehaviorControl<? super E>> p : behaviors)
            behaviorsByPriority.computeIfAbsent(p.getFirst(), k -> new HashMap<>()).computeIfAbsent(activity, k -> new LinkedHashSet<>()).add(p.getSecond());
    }

    private ImmutableList<Pair<Integer, ? extends BehaviorControl<? super E>>> createPriorityPairs(int priorityStart, ImmutableList<? extends BehaviorControl<? super E>> behaviors) {
        ImmutableList.Builder<Pair<Integer, ? extends BehaviorControl<? super E>>> list = ImmutableList.builder();
        int priority = priorityStart;
        for (BehaviorControl<? super E> b : behaviors) list.add(Pair.of(priority++, b));
        return list.build();
    }

    public List<BehaviorControl<? super E>> getRunningBehaviors() {
        List<BehaviorControl<? super E>> running = new ArrayList<>();
        for (Map<Activity, Set<BehaviorControl<? super E>>> byActivity : behaviorsByPriority.values())
            for (Set<BehaviorControl<? super E>> set : byActivity.values())
                for (BehaviorControl<? super E> b : set) if (b.getStatus() == Behavior.Status.RUNNING && !running.contains(b)) running.add(b);
        return running;
    }

    public void stopAll(ServerLevel level, E owner) {
        long time = owner.level().getGameTime();
        for (BehaviorControl<? super E> b : getRunningBehaviors()) b.doStop(level, owner, time);
    }

    public void tick(ServerLevel level, E owner) {
        forgetOutdatedMemories();
        for (Sensor<? super E> sensor : sensors.values()) sensor.tick(level, owner);
        long time = level.getGameTime();
        for (Map<Activity, Set<BehaviorControl<? super E>>> byActivity : behaviorsByPriority.values()) {
            for (Map.Entry<Activity, Set<BehaviorControl<? super E>>> e : byActivity.entrySet()) {
                boolean active = activeActivities.contains(e.getKey());
                for (BehaviorControl<? super E> b : e.getValue()) {
                    if (b.getStatus() == Behavior.Status.STOPPED && active) b.tryStart(level, owner, time);
                }
            }
        }
        for (BehaviorControl<? super E> b : getRunningBehaviors()) {
            if (isInActiveActivity(b)) b.tickOrStop(level, owner, time);
            else b.doStop(level, owner, time);
        }
    }

    private boolean isInActiveActivity(BehaviorControl<? super E> behavior) {
        for (Map<Activity, Set<BehaviorControl<? super E>>> byActivity : behaviorsByPriority.values())
            for (Map.Entry<Activity, Set<BehaviorControl<? super E>>> e : byActivity.entrySet())
                if (activeActivities.contains(e.getKey()) && e.getValue().contains(behavior)) return true;
        return false;
    }

    private void forgetOutdatedMemories() {
        for (Map.Entry<MemoryModuleType<?>, Optional<? extends ExpirableValue<?>>> e : memories.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            ExpirableValue<?> value = e.getValue().get();
            value.tick();
            if (value.hasExpired()) e.setValue(Optional.empty());
        }
    }

    public static final class Provider<E extends LivingEntity> {
        private final Collection<? extends MemoryModuleType<?>> memoryTypes;
        private final Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes;

        Provider(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
            this.memoryTypes = memoryTypes; this.sensorTypes = sensorTypes;
        }

        public Brain<E> makeBrain(Dynamic<?> data) {
            Brain<E> brain = new Brain<>(memoryTypes, sensorTypes);
            brain.readMemories(data);
            return brain;
        }
    }
}
