/*
 * Child village mob whose only work behavior is LearnInSchoolBehavior. It registers the
 * TEACH_TARGET and WORK_STAND memory types, adds no sensors, and returns empty hold, pick-up, tool
 * and result lists. TurnWanderingBehavior checks for this class and never recovers a token when a
 * child becomes a nomad.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.child.LearnInSchoolBehavior;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * A baby villager (from {@code /spawnBaby} or breeding); it learns in the village school
 */
public class ChildEntity extends VillageMob {

    public ChildEntity(EntityType<? extends AgeableMob> entityType, Level level) {
        super(entityType, level, 27);
    }

    @Override
    public Profession getProfession() {
        return ModProfessions.CHILD.get();
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes() {
        // A vanilla Brain stores and reports only the memory types it was created with, so any
        // memory the child's behaviors need must be listed here.
        return List.of(ModMemoryModules.TEACH_TARGET.get(), ModMemoryModules.WORK_STAND.get());
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes() {
        return List.of();
    }

    @Override
    protected Brain.@NotNull Provider<ChildEntity> brainProvider() {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    @NotNull
    @Override
    protected Brain<ChildEntity> makeBrain(@NotNull Dynamic<?> dynamic) {
        // The brain is first restored from the saved dynamic, then passed to the base class's
        // setUpBrain.
        Brain<ChildEntity> brain = brainProvider().makeBrain(dynamic);
        super.setUpBrain(brain);
        return brain;
    }

    @Override
    protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors() {
        // The returned list holds only the schooling behavior.
        return ImmutableList.of(new LearnInSchoolBehavior());
    }

    @Override
    protected List<HoldInfo> wantToHoldFallBack() {
        // A child holds nothing as a fallback; the following lists also leave pick-up items, tools
        // and results empty.
        return List.of();
    }

    @Override
    public List<Ingredient> wantToPickUp() {
        return List.of();
    }

    @Override
    public List<TagKey<Item>> neededTools() {
        return List.of();
    }

    @Override
    public List<Ingredient> resultItems() {
        return List.of();
    }
}
