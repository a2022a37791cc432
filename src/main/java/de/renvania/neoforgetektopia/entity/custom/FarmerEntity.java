/*
 * Defines the farmer villager, the mob that harvests, replants and tills crops. It links the mod's
 * farmer Profession, its sound and vanilla's FARMER profession. It adds one memory (registered
 * farmlands) and one sensor (crops) to the brain. Its work behaviors harvest, plant, till, pick up
 * items and drop items. The remaining overrides tell VillageMob which items the farmer keeps in
 * hand, picks up, needs as tools and produces. makeBrain builds the brain from brainProvider and
 * passes it to setUpBrain before returning it.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.core.inventory.DropSingleItemBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.inventory.PickUpItemsBehavior;
import de.renvania.neoforgetektopia.ai.behavior.farmer.HarvestCropBehavior;
import de.renvania.neoforgetektopia.ai.behavior.farmer.PlantCropBehavior;
import de.renvania.neoforgetektopia.ai.behavior.farmer.TiltDirtBehavior;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.ModSounds;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.entity.brain.ModSensors;

import java.util.List;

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

import org.jetbrains.annotations.NotNull;

public class FarmerEntity extends VillageMob {

    public FarmerEntity(EntityType<? extends AgeableMob> entityType, Level level) {
        super(entityType, level, 27);
    }

    @Override
    public Profession getProfession() {
        return ModProfessions.FARMER.get();
    }

    @Override
    public SoundEvent getSound() {
        return ModSounds.FARMER_PROF.get();
    }

    @Override
    public VillagerProfession getVanillaProfession() {
        return VillagerProfession.FARMER;
    }

    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes() {
        // These lists hold only what the farmer adds; brainProvider builds from the inherited
        // getAllMemoryModules and getAllSensorTypes instead.
        return List.of(ModMemoryModules.REGISTERED_FARMLANDS.get());
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes() {
        return List.of(ModSensors.CROP_SENSOR.get());
    }

    @Override
    protected Brain.@NotNull Provider<FarmerEntity> brainProvider() {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    @NotNull
    @Override
    protected Brain<FarmerEntity> makeBrain(@NotNull Dynamic<?> dynamic) {
        // Restores the brain from the saved dynamic, and setUpBrain runs on it before it is
        // returned, so callers never receive a brain that VillageMob has not prepared.
        var brain = brainProvider().makeBrain(dynamic);
        super.setUpBrain(brain);
        return brain;
    }

    @Override
    protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors() {
        // The five work behaviors in this order: harvest, plant, till, pick up items (given 10)
        // and drop a single item (given true).
        return ImmutableList.of(
                new HarvestCropBehavior(),
                new PlantCropBehavior(),
                new TiltDirtBehavior(),
                new PickUpItemsBehavior(10),
                new DropSingleItemBehavior(true));
    }

    @Override
    public List<HoldInfo> wantToHoldFallBack() {
        // Carrots and potatoes are their own planting stock, so they appear here beside the two
        // seed items. They also appear in resultItems as harvest, while wheat and beetroot need
        // separate seeds.
        return List.of(new HoldInfo(Ingredient.of(Items.WHEAT_SEEDS, Items.CARROT, Items.POTATO, Items.BEETROOT_SEEDS), 10, true));
    }

    @Override
    public List<Ingredient> wantToPickUp() {
        // Two groups: the seeds to plant, and the four harvested crops, so loose produce is
        // collected as well as planting stock.
        return List.of(
                Ingredient.of(Items.WHEAT_SEEDS, Items.BEETROOT_SEEDS),
                Ingredient.of(Items.WHEAT, Items.CARROT, Items.POTATO, Items.BEETROOT)
        );
    }

    @Override
    public List<TagKey<Item>> neededTools() {
        // Any item in the vanilla hoes tag counts as this tool.
        return List.of(ItemTags.HOES);
    }

    @Override
    public List<Ingredient> resultItems() {
        return List.of(
                Ingredient.of(Items.WHEAT, Items.CARROT, Items.POTATO, Items.BEETROOT)
        );
    }
}
