/*
 * Defines a mining village mob. Its six work behaviors, named for mining found ore, extending a
 * shaft, building solid ground, picking up items, leaving the shaft and dropping an item, go to
 * the base in that order. It adds no memory types, sensors or fallback held items of its own. It
 * asks for pickaxes, picks up items in the NeoForge ores tag and lists ores and cobblestones as
 * results.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.core.inventory.DropSingleItemBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.inventory.PickUpItemsBehavior;
import de.renvania.neoforgetektopia.ai.behavior.miner.BuildSolidGroundBehavior;
import de.renvania.neoforgetektopia.ai.behavior.miner.ExtendMineShaftBehavior;
import de.renvania.neoforgetektopia.ai.behavior.miner.GetOutOfMineShaftBehavior;
import de.renvania.neoforgetektopia.ai.behavior.miner.MineFoundOreBehavior;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;

import java.util.List;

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
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class MinerEntity extends VillageMob {


    public MinerEntity(EntityType<? extends AgeableMob> entityType, Level level) {
        super(entityType, level, 27);
    }

    /**
     * Same build sequence as the other professions: deserialize through brainProvider, then run
     * the base setUpBrain. Saved memories survive only for types in the provider's list.
     */
    @NotNull
    protected Brain<MinerEntity> makeBrain(@NotNull Dynamic<?> dynamic) {
        var brain = brainProvider().makeBrain(dynamic);
        super.setUpBrain(brain);
        return brain;
    }

    /**
     * Order is fixed: MineFoundOreBehavior comes first and DropSingleItemBehavior last.
     * PickUpItemsBehavior gets 5 here, against 10 for the lumberjack.
     */
    @Override
    protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors() {
        return ImmutableList.of(
                new MineFoundOreBehavior(),
                new ExtendMineShaftBehavior(),
                new BuildSolidGroundBehavior(),
                new PickUpItemsBehavior(5),
                new GetOutOfMineShaftBehavior(),
                new DropSingleItemBehavior(true));
    }

    @Override
    public Profession getProfession() {
            return ModProfessions.MINER.get();
    }

    @Override
    public VillagerProfession getVanillaProfession() {
        return VillagerProfession.TOOLSMITH;
    }

    /**
     * List.of() is immutable and empty, so it adds no types. Any caller that tries to modify it
     * throws UnsupportedOperationException.
     */
    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes() {
        return List.of();
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes() {
        return List.of();
    }

    @Override
    protected Brain.@NotNull Provider<MinerEntity> brainProvider() {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    @Override
    public List<HoldInfo> wantToHoldFallBack() {
        return List.of();
    }

    /**
     * Only the ores tag is on the pickup list, so cobblestones, though listed in resultItems, are
     * not among the items this list asks to collect.
     */
    @Override
    public List<Ingredient> wantToPickUp() {
        return List.of(Ingredient.of(net.neoforged.neoforge.common.Tags.Items.ORES));
    }

    @Override
    public List<TagKey<Item>> neededTools() {
        // Pickaxes, where the lumberjack asks for axes and the rancher for shears.
        return List.of(ItemTags.PICKAXES);
    }

    @Override
    public List<Ingredient> resultItems() {
        return List.of(
                Ingredient.of(net.neoforged.neoforge.common.Tags.Items.ORES),
                Ingredient.of(net.neoforged.neoforge.common.Tags.Items.COBBLESTONES));
    }
}
