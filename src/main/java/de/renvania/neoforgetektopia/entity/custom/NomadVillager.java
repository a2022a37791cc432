/*
 * Defines a wandering village mob whose desired workplace is the town hall. Unlike the other
 * professions here, its makeBrain does not call the base setUpBrain. It makes CORE the core
 * activity and installs five behaviors there directly: movement to a target, swimming,
 * FindNewVillage, GoAwayAtNightBehavior and IdleAtTownhall. It adds the FOUND_VILLAGE and
 * REMOVE_POS memory types, and every item hook returns an empty list.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.nomad.FindNewVillage;
import de.renvania.neoforgetektopia.ai.behavior.nomad.GoAwayAtNightBehavior;
import de.renvania.neoforgetektopia.ai.behavior.nomad.IdleAtTownhall;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;

import java.util.List;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.MoveToTargetSink;
import net.minecraft.world.entity.ai.behavior.Swim;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class NomadVillager extends VillageMob {
    public NomadVillager(EntityType<? extends AgeableMob> entityType, Level level) {
        super(entityType, level, 27);

    }

    @Override
    public Profession getProfession() {
        return ModProfessions.NOMAD.get();
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes() {
        // Both entries are resolved with .get(), so this needs the registry entries to be bound
        // first.
        return List.of(ModMemoryModules.FOUND_VILLAGE.get(), ModMemoryModules.REMOVE_POS.get());
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes() {
        return List.of();
    }
    @Override
    protected Brain.@NotNull Provider<NomadVillager> brainProvider() {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }
    @NotNull
    protected Brain<NomadVillager> makeBrain(@NotNull Dynamic<?> dynamic) {
        var brain = this.brainProvider().makeBrain(dynamic);
        // Marks CORE as a core activity, so its behaviors run every tick alongside whatever
        // activity is active. Without this they would run only if CORE were made the active
        // activity.
        brain.setCoreActivities(Set.of(Activity.CORE));
        // Starting at priority 0, the behaviors are numbered in list order: MoveToTargetSink 0,
        // Swim 1, FindNewVillage 2, GoAwayAtNightBehavior 3 and IdleAtTownhall 4. Lower numbers
        // run first.
        brain.addActivity(Activity.CORE, 0, ImmutableList.of(
                new MoveToTargetSink(),
                new Swim(0.8F),
                new FindNewVillage(),
                new GoAwayAtNightBehavior(),
                new IdleAtTownhall()
        ));
        return brain;
    }

    @Override
    public StructureTypeEnum getDesiredWorkplace() {
        // Overrides the base workplace choice with TOWNHALL.
        return StructureTypeEnum.TOWNHALL;
    }

    /**
     * The nomad holds, picks up, needs and produces nothing through these four hooks.
     */
    @Override
    public List<HoldInfo> wantToHoldFallBack() {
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
