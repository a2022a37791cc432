/*
 * Defines a butcher villager whose desired workplace is a butchery. Its work behaviours pair a
 * finder with a behaviour that butchers animals. The finder locates a sawmill point of interest
 * for the butchery and saves its position in the SAW_WORKPLACE memory. holdPOI adds that memory to
 * the list inherited from the base class. The item lists say what the butcher collects and
 * produces: raw meat, wool, leather and feathers, plus the leads it holds.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.butcher.ButcherAnimalsBehavior;
import de.renvania.neoforgetektopia.ai.behavior.generic.FindPOISaveToMemoryBehavior;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.ModSounds;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;

import java.util.List;

import net.minecraft.core.GlobalPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public class ButcherEntity extends VillageMob
{
    public ButcherEntity(EntityType<? extends AgeableMob> entityType, Level level)
    {
        super(entityType, level, 27);
    }

    @Override
    public Profession getProfession()
    {
        return ModProfessions.BUTCHER.get();
    }

    @Override
    public SoundEvent getSound()
    {
        return ModSounds.BUTCHER_PROF.get();
    }

    @Override
    public VillagerProfession getVanillaProfession()
    {
        return VillagerProfession.BUTCHER;
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes()
    {
        // SAW_WORKPLACE receives the position that the finder in getWorkBehaviors writes, so it
        // must be declared here. BUTCHER_COOLDOWN is declared alongside it.
        return List.of(
                ModMemoryModules.SAW_WORKPLACE.get(),
                ModMemoryModules.BUTCHER_COOLDOWN.get()
        );
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes()
    {
        return List.of();
    }

    @Override
    protected Brain.@NotNull Provider<ButcherEntity> brainProvider()
    {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    @Override
    protected @NotNull Brain<?> makeBrain(@NotNull Dynamic<?> pDynamic)
    {
        Brain<ButcherEntity> butcherEntityBrain = brainProvider().makeBrain(pDynamic);
        super.setUpBrain(butcherEntityBrain);
        // No activities are added beyond the base setup.
        return butcherEntityBrain;
    }

    @Override
    protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors()
    {
        // The finder takes the sawmill POI key, the memory to fill and the butchery structure
        // type. The butchering behaviour follows it in the list.
        return ImmutableList.of(new FindPOISaveToMemoryBehavior(ModPOI.SAWMILL.getKey(), ModMemoryModules.SAW_WORKPLACE, StructureTypeEnum.BUTCHERY), new ButcherAnimalsBehavior());
    }

    @Override
    public List<MemoryModuleType<GlobalPos>> holdPOI()
    {
        // Appends to the list that super returns, so that list must be mutable and new on each
        // call. A shared list would collect a duplicate entry on every call.
        List<MemoryModuleType<GlobalPos>> memoryModuleTypes = super.holdPOI();
        memoryModuleTypes.add(ModMemoryModules.SAW_WORKPLACE.get());
        return memoryModuleTypes;
    }

    @Override
    protected List<VillageMob.HoldInfo> wantToHoldFallBack()
    {
        // Leads are the fallback item the butcher holds.
        return List.of(
                new HoldInfo(Ingredient.of(Items.LEAD), 5, false));
    }

    @Override
    public List<Ingredient> wantToPickUp()
    {
        // Leads are collected as well as every result item, so the butcher gathers the leads it
        // holds.
        return List.of(
                Ingredient.of(Tags.Items.FOODS_RAW_MEAT),
                Ingredient.of(Items.LEAD),
                Ingredient.of(ItemTags.WOOL),
                Ingredient.of(Tags.Items.LEATHERS),
                Ingredient.of(Tags.Items.FEATHERS)
        );
    }

    @Override
    public List<TagKey<Item>> neededTools()
    {
        return List.of();
    }

    @Override
    public List<Ingredient> resultItems()
    {
        // The same as wantToPickUp except for leads, which are not among the results.
        return List.of(
                Ingredient.of(Tags.Items.FOODS_RAW_MEAT),
                Ingredient.of(ItemTags.WOOL),
                Ingredient.of(Tags.Items.LEATHERS),
                Ingredient.of(Tags.Items.FEATHERS)
        );
    }
}
