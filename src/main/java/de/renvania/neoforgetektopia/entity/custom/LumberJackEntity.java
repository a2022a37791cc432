/*
 * Defines a village mob for tree work: felling, replanting and gathering wood items. Each override
 * hands a fixed value to the VillageMob base: its profession, sound and vanilla profession, three
 * extra memory types and the log sensor, the ordered work behaviors, and item lists for holding,
 * picking up, tools and results. makeBrain deserializes the brain through brainProvider, whose
 * lists come from inherited getters. It then passes the brain to the base setUpBrain before
 * returning it.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.core.inventory.DropSingleItemBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.inventory.PickUpItemsBehavior;
import de.renvania.neoforgetektopia.ai.behavior.lumber.ChopTreeBehavior;
import de.renvania.neoforgetektopia.ai.behavior.lumber.ReplantTreeBehavior;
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
import net.minecraft.util.Tuple;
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
import net.minecraft.world.level.pathfinder.PathType;

import org.jetbrains.annotations.NotNull;

public class LumberJackEntity extends VillageMob {


    /**
     * Calls the base constructor with 27, then sets the leaves malus to 0.0f. The pathfinder then
     * treats leaf blocks as walkable at no extra cost, where a negative malus, the vanilla default
     * for leaves, would block them.
     */
    public LumberJackEntity(EntityType<? extends AgeableMob> entityType, Level level) {
        super(entityType, level, 27);
        setPathfindingMalus(PathType.LEAVES,0.0f);
    }

    @Override
    public Profession getProfession() {
        return ModProfessions.LUMBER.get();
    }

    @Override
    public SoundEvent getSound() {
        return ModSounds.LUMBER_PROF.get();
    }

    @Override
    public Tuple<Float, Float> getSleeveOffsets() {
        // Returns a new fixed pair on each call.
        return new Tuple<>(-1f,-1f);
    }

    @Override
    public VillagerProfession getVanillaProfession() {
        return VillagerProfession.FLETCHER;
    }

    /**
     * Adds three registered memory types. Each .get() resolves its registry entry when the list is
     * built, so this call depends on registration having completed.
     */
    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes() {
        return List.of(ModMemoryModules.LOG_TARGETS.get(), ModMemoryModules.SAPLINGS_PLANT_TARGETS.get(),ModMemoryModules.REGISTERED_TREES.get());
    }
    /**
     * Deserializes saved memories from dynamic through the provider, then runs the base setUpBrain
     * on the result. Without that call the brain would lack whatever the base installs there.
     */
    @NotNull
    protected Brain<LumberJackEntity> makeBrain(@NotNull Dynamic<?> dynamic) {
        var brain = brainProvider().makeBrain(dynamic);
        super.setUpBrain(brain);
        return brain;
    }

    /**
     * ImmutableList keeps this order, so a consumer meets ReplantTreeBehavior first and
     * DropSingleItemBehavior last. PickUpItemsBehavior gets 10 here, against 5 for the miner and
     * rancher.
     */
    @Override
    protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors() {
        return ImmutableList.of(
                new ReplantTreeBehavior(),
                new PickUpItemsBehavior(10),
                new ChopTreeBehavior(),
                new DropSingleItemBehavior(true));
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes() {
        return List.of(ModSensors.LOG_SENSOR.get());
    }

    /**
     * Brain.provider keeps only the memory types it is given, so saved memories of types outside
     * getAllMemoryModules are not restored by makeBrain.
     */
    @Override
    protected Brain.@NotNull Provider<LumberJackEntity> brainProvider() {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    /**
     * Saplings are the fallback held item. They also appear in wantToPickUp but not in
     * resultItems, so they are gathered and held but not listed as output.
     */
    @Override
    public List<HoldInfo> wantToHoldFallBack() {
        return List.of(new HoldInfo(Ingredient.of(ItemTags.SAPLINGS),10,true));
    }



    @Override
    public List<Ingredient> wantToPickUp() {
        return List.of(
                Ingredient.of(ItemTags.SAPLINGS),
                Ingredient.of(ItemTags.LOGS),
                Ingredient.of(Items.APPLE),
                Ingredient.of(Items.STICK)
        );
    }

    @Override
    public List<TagKey<Item>> neededTools() {
        return List.of(ItemTags.AXES);
    }

    /**
     * Logs, apples and sticks appear both here and in wantToPickUp.
     */
    @Override
    public List<Ingredient> resultItems() {
        return List.of(
                Ingredient.of(ItemTags.LOGS),
                Ingredient.of(Items.APPLE),
                Ingredient.of(Items.STICK)
        );
    }
}
