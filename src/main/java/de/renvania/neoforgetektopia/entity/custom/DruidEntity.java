/*
 * Druid village mob with its own profession sound. It registers the BONEMEAL_TARGETS,
 * HAS_COOLDOWN_BONEMEAL and HAS_COOLDOWN_MINE memory types and adds SAPLING_SENSOR as its one
 * sensor. BoneMealBehavior and RefillMineBehavior are its work behaviors. Bone meal is both its
 * fallback hold item and its only pick-up item, and its tool and result lists are empty.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.druid.BoneMealBehavior;
import de.renvania.neoforgetektopia.ai.behavior.druid.RefillMineBehavior;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.ModSounds;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.entity.brain.ModSensors;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class DruidEntity extends VillageMob {

    public DruidEntity(EntityType<? extends AgeableMob> entityType, Level level) {
        super(entityType, level, 27);
    }

    @Override
    public Profession getProfession() {
        return ModProfessions.DRUID.get();
    }

    @Override
    public SoundEvent getSound() {
        return ModSounds.DRUID_PROF.get();
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes() {
        // A vanilla Brain keeps only memory types it was created with, so the three entries here
        // are what lets the druid's behaviors and sensor store and read these values.
        return List.of(
                ModMemoryModules.BONEMEAL_TARGETS.get(),
                ModMemoryModules.HAS_COOLDOWN_BONEMEAL.get(),
                ModMemoryModules.HAS_COOLDOWN_MINE.get());
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes() {
        // SAPLING_SENSOR is the only sensor type this profession adds.
        return List.of(ModSensors.SAPLING_SENSOR.get());
    }

    @Override
    protected Brain.@NotNull Provider<DruidEntity> brainProvider() {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    @NotNull
    @Override
    protected Brain<DruidEntity> makeBrain(@NotNull Dynamic<?> dynamic) {
        Brain<DruidEntity> brain = brainProvider().makeBrain(dynamic);
        // The brain is restored from the saved dynamic before the base class's setUpBrain
        // configures it.
        super.setUpBrain(brain);
        return brain;
    }

    @Override
    protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors() {
        // Two work behaviors, in this order: bone meal, then mine refill.
        return ImmutableList.of(
                new BoneMealBehavior(),
                new RefillMineBehavior());
    }

    @Override
    protected List<HoldInfo> wantToHoldFallBack() {
        // The fallback hold is bone meal, with 16 and false as its other HoldInfo arguments.
        return List.of(new HoldInfo(Ingredient.of(Items.BONE_MEAL), 16, false));
    }

    @Override
    public List<Ingredient> wantToPickUp() {
        // Bone meal is the only item the druid wants to pick up, which matches its fallback hold.
        return List.of(Ingredient.of(Items.BONE_MEAL));
    }

    @Override
    public List<TagKey<Item>> neededTools() {
        // No tools are needed and no result items are listed.
        return List.of();
    }

    @Override
    public List<Ingredient> resultItems() {
        return List.of();
    }
}
