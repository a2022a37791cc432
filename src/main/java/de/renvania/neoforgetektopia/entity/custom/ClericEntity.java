/*
 * Cleric village mob with its own profession sound. It maps to vanilla's CLERIC profession and
 * registers the HEAL_TARGET and BOOST_COOLDOWN memory types. Its work behaviors are
 * FindHealTargetBehavior, HealTargetBehavior and BoostVillagerBehavior. It adds no sensors, and
 * its hold, pick-up, tool and result lists are empty. Its brain is built like that of the other
 * professions: provider, restore from saved data, then setUpBrain.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.cleric.BoostVillagerBehavior;
import de.renvania.neoforgetektopia.ai.behavior.cleric.FindHealTargetBehavior;
import de.renvania.neoforgetektopia.ai.behavior.cleric.HealTargetBehavior;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.ModSounds;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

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
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ClericEntity extends VillageMob {

    public ClericEntity(EntityType<? extends AgeableMob> entityType, Level level) {
        super(entityType, level, 27);
    }

    @Override
    public Profession getProfession() {
        return ModProfessions.CLERIC.get();
    }

    @Override
    public SoundEvent getSound() {
        return ModSounds.CLERIC_PROF.get();
    }

    @Override
    public VillagerProfession getVanillaProfession() {
        // Gives code that asks for a vanilla profession the vanilla CLERIC value for this mob.
        return VillagerProfession.CLERIC;
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes() {
        // Both memory types must be registered here for a vanilla Brain to store or report them,
        // since it ignores memory types it was not created with.
        return List.of(ModMemoryModules.HEAL_TARGET.get(), ModMemoryModules.BOOST_COOLDOWN.get());
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes() {
        return List.of();
    }

    @Override
    protected Brain.@NotNull Provider<ClericEntity> brainProvider() {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    @NotNull
    @Override
    protected Brain<ClericEntity> makeBrain(@NotNull Dynamic<?> dynamic) {
        Brain<ClericEntity> brain = brainProvider().makeBrain(dynamic);
        super.setUpBrain(brain);
        // The base class's setUpBrain configures the brain only after the saved memories in
        // dynamic have been restored.
        return brain;
    }

    @Override
    protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors() {
        // The three behaviors are returned in this order: FindHealTargetBehavior,
        // HealTargetBehavior, BoostVillagerBehavior.
        return ImmutableList.of(
                new FindHealTargetBehavior(),
                new HealTargetBehavior(),
                new BoostVillagerBehavior());
    }

    @Override
    protected List<HoldInfo> wantToHoldFallBack() {
        // The cleric falls back to holding nothing; the following lists also leave pick-up items,
        // tools and results empty.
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
