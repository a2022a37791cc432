/*
 * Base class for villager brain behaviors built from pluggable components plus a tick schedule.
 * The constructor merges every component's memory requirements with a shared rule that no walk
 * target is set, keeps at most one TargetComponent, and lets the subclass register timed actions
 * through scheduleActions. A start needs every component to collect data, and defaults are
 * committed only after that. While running with a target, the villager first walks to it, and only
 * once close enough do scheduled actions run, keyed on ticks elapsed since arrival. Stopping ends
 * work and has each component release its promises.
 */
package de.renvania.neoforgetektopia.ai.behavior;

import de.renvania.neoforgetektopia.ai.behavior.component.TargetComponent;
import de.renvania.neoforgetektopia.ai.behavior.component.VillagerBehaviorComponent;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractVillagerBehavior extends Behavior<VillageMob> {

    private static final Map<MemoryModuleType<?>, MemoryStatus> SHARED_CONDITIONS = Map.of(
            MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT
    );

    private final Set<VillagerBehaviorComponent> COMPONENTS = new HashSet<>();

    private final Set<TimedAction> SCHEDULE = new HashSet<>();

    private final TargetComponent target;

    private final boolean initialized;

    private long startTime;

    public AbstractVillagerBehavior(VillagerBehaviorComponent... behaviorComponents) {
        // Entries equal in both key and value collapse through distinct, but two components asking
        // for the same memory with different statuses make toUnmodifiableMap throw
        // IllegalStateException, so the behavior cannot be constructed.
        super(
                Stream.concat(
                        Stream.of(SHARED_CONDITIONS),
                        Arrays.stream(behaviorComponents).map(VillagerBehaviorComponent::requiredMemories)
                ).flatMap(map -> map.entrySet().stream()).distinct().collect(Collectors.toUnmodifiableMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue
                ))
        );

        // A TargetComponent is still added to COMPONENTS below, so it also takes part in the data,
        // validity and release calls.
        TargetComponent possibleTarget = null;
        for (VillagerBehaviorComponent component : behaviorComponents) {
            if (component instanceof TargetComponent targetComponent) {
                if (possibleTarget != null) {
                    throw new IllegalStateException("Behavior may only have one TargetComponent");
                }

                possibleTarget = targetComponent;
            }

            COMPONENTS.add(component);
        }

        target = possibleTarget;


        // Runs while this base constructor is still executing, so subclass fields are not yet
        // assigned; initialized is still false here, which is the only window in which at, every,
        // during, always and haltAt are accepted.
        scheduleActions();

        initialized = true;
    }

    /**
     * Returns the first registered component that is an instance of ofClass; COMPONENTS is a
     * HashSet, so if several match, which one comes back is not fixed. Throws if none match, so
     * ask only for classes passed to the constructor.
     */
    protected <C extends VillagerBehaviorComponent> C getComponent(Class<C> ofClass) {
        return (C) COMPONENTS.stream()
                .filter(ofClass::isInstance)
                .findFirst()
                .orElseThrow(() -> new IllegalStateException(
                        "Component of type " + ofClass.getSimpleName()
                                + " was never registered"
                ));
    }

    protected abstract VillageMobAnimationType animation();

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, VillageMob villager, long gameTime) {
        return villager.canWork();
    }

    /**
     * Once the target is reached startTime stops moving, so after arrival this check stays false
     * and the behavior no longer times out here.
     */
    protected final boolean timedOut(long gameTime) {
        // only on the way: tick resets startTime each tick until the target is reached
        return startTime == gameTime - 1 && super.timedOut(gameTime);
    }

    protected boolean resolveComponentConflicts(ServerLevel level, VillageMob villager) {
        return true;
    }

    @Override
    protected final boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob villager) {
        // A villager that cannot work or is already busy with another behavior never starts this
        // one.
        if (!villager.canWork() || villager.isWorking()) {
            return false;
        }

        // anyMatch stops at the first component that fails, so later components do not collect
        // data on that attempt.
        if (COMPONENTS.stream().anyMatch(c -> !c.collectData(level, villager))) {
            return false;
        }

        if (!resolveComponentConflicts(level, villager)) {
            return false;
        }

        // commitDefaults is never called for a rejected start, only after every check above has
        // passed.
        COMPONENTS.forEach(c -> c.commitDefaults(level, villager));

        return true;
    }

    @Override
    protected final void start(@NotNull ServerLevel level, @NotNull VillageMob villager, long gameTime) {
        // When a target exists, tick keeps overwriting this while walking, so elapsed in the
        // schedule counts from arrival rather than from here.
        startTime = gameTime;

        villager.startWorking();

        whenStarting(level, villager);
    }

    protected void whenStarting(ServerLevel level, VillageMob villager){

    }

    @Override
    protected final void tick(@NotNull ServerLevel level, @NotNull VillageMob villager, long gameTime) {
        if (target != null) {
            drawDebugTarget(level, villager, target);
            if (!target.isCloseEnough(level, villager)) {
                // A new path is requested only when the villager is not already walking, so an
                // ongoing path is not restarted every tick.
                if (!villager.isWalking()) {
                    villager.setAnimationState(VillageMobAnimationType.NONE);
                    target.pathToTarget(level, villager);
                }
                startTime = gameTime; // Reset timer
                return;
            }

            target.lookAtTarget(level, villager);

            villager.setAnimationState(animation());
        }

        // Example: if the last walking tick was 1049, the first tick in range at 1050 gives
        // elapsed 1, and an action scheduled at 20 runs on tick 1069.
        long elapsed = gameTime - startTime;

        // Actions are kept in a HashSet, so when several are active on the same tick their order
        // is not defined.
        for (TimedAction action : SCHEDULE) {
            if (!action.isActive(elapsed)) {
                continue;
            }

            // A validator action first asks every component to confirm the work is still valid;
            // any failure stops the behavior before the action runs.
            if (action.validator && COMPONENTS.stream().anyMatch(c -> !c.checkValid(level, villager))) {
                doStop(level, villager, gameTime);
                return;
            }

            action.accept(level, villager);
            // An action such as the one from haltAt may stop the behavior, so the remaining
            // actions are skipped once the status is STOPPED.
            if (getStatus() == Status.STOPPED) {
                return;
            }
        }
    }

    protected void drawDebugTarget(ServerLevel level, VillageMob villager, TargetComponent target) {
    }

    @Override
    protected final void stop(@NotNull ServerLevel level, VillageMob villager, long gameTime) {
        villager.stopWorking();
        // Every component releases its promises whether the behavior finished, timed out or failed
        // validation.
        COMPONENTS.forEach(c -> c.releasePromises(level, villager));
    }

    protected abstract void scheduleActions();

    /**
     * Fires only on the single tick where elapsed equals workTime.
     */
    protected final void at(long workTime, BiConsumer<ServerLevel, VillageMob> action, boolean validator) {
        if (initialized) {
            throw new IllegalStateException("Behavior actions can only be scheduled inside the scheduleActions method");
        }

        SCHEDULE.add(new TimedAction(
                workTime,
                workTime,
                action, validator,
                false
        ));
    }

    /**
     * Repeats on each positive multiple of interval; an interval of zero or less never fires.
     */
    protected final void every(long interval, BiConsumer<ServerLevel, VillageMob> action, boolean validator) {
        if (initialized) {
            throw new IllegalStateException("Behavior actions can only be scheduled inside the scheduleActions method");
        }

        SCHEDULE.add(new TimedAction(
                interval,
                interval,
                action, validator,
                true
        ));
    }

    /**
     * Both bounds are inclusive: during(10, 20, ...) runs on elapsed 10 through 20, eleven ticks.
     */
    protected final void during(long fromWorkTime, long toWorkTime, BiConsumer<ServerLevel, VillageMob> action, boolean validator) {
        if (initialized) {
            throw new IllegalStateException("Behavior actions can only be scheduled inside the scheduleActions method");
        }

        SCHEDULE.add(new TimedAction(
                fromWorkTime,
                toWorkTime,
                action, validator,
                false
        ));
    }

    /**
     * Runs on every tick from elapsed 0 on.
     */
    protected final void always(BiConsumer<ServerLevel, VillageMob> action, boolean validator) {
        if (initialized) {
            throw new IllegalStateException("Behavior actions can only be scheduled inside the scheduleActions method");
        }

        SCHEDULE.add(new TimedAction(
                0,
                Long.MAX_VALUE,
                action, validator,
                false
        ));
    }

    /**
     * Stops through doStop with the level's current game time once elapsed reaches workPeriod; it
     * is not a validator, so component checks are not run for it.
     */
    protected final void haltAt(long workPeriod) {
        at(workPeriod, (l, v) -> doStop(l, v, l.getGameTime()), false);
    }

    private record TimedAction(long from, long to, BiConsumer<ServerLevel, VillageMob> action, boolean validator,
                               boolean repeat) {

        public boolean isActive(long elapsed) {
            // Example with repeat and from 20: elapsed 0 and 30 are inactive, 20 and 40 are
            // active. Without repeat, from 5 and to 8: elapsed 5, 6, 7 and 8 are active.
            return repeat ? (from > 0 && elapsed > 0 && (elapsed % from == 0)) : (elapsed >= from && elapsed <= to);
        }

        public void accept(ServerLevel level, VillageMob villager) {
            action.accept(level, villager);
        }

    }

}
