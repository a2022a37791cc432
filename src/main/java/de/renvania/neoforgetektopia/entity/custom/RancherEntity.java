/*
 * Defines an animal-keeping village mob mapped to the vanilla shepherd. Its eight work behaviors
 * go to the base in order: fetching needed items, picking up and dropping items, then catching,
 * shearing, milking and breeding animals, and patrolling a pen. It adds the PATROL_COOLDOWN memory
 * type and asks for shears as its tool. It keeps leads and buckets as fallback held items, picks
 * up wool and eggs, and lists wool, eggs and milk buckets as results.
 */
package de.renvania.neoforgetektopia.entity.custom;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import de.renvania.neoforgetektopia.ai.behavior.core.inventory.DropSingleItemBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.inventory.GetNeededItemBehavior;
import de.renvania.neoforgetektopia.ai.behavior.core.inventory.PickUpItemsBehavior;
import de.renvania.neoforgetektopia.ai.behavior.rancher.BreedAnimalBehavior;
import de.renvania.neoforgetektopia.ai.behavior.rancher.CatchAnimalBehavior;
import de.renvania.neoforgetektopia.ai.behavior.rancher.MilkCowBehavior;
import de.renvania.neoforgetektopia.ai.behavior.rancher.PatrolPenBehavior;
import de.renvania.neoforgetektopia.ai.behavior.rancher.ShearSheepBehavior;
import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;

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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public class RancherEntity extends VillageMob {

    public RancherEntity(EntityType<? extends AgeableMob> entityType, Level level) {
        super(entityType, level, 27);
    }

    @Override
    public Profession getProfession() {
        return ModProfessions.RANCHER.get();
    }
    @Override
    public VillagerProfession getVanillaProfession() {
        return VillagerProfession.SHEPHERD;
    }

    /**
     * PATROL_COOLDOWN is the single memory type added here. Resolving it with .get() needs the
     * registry entry to be bound.
     */
    @Override
    protected List<MemoryModuleType<?>> memoryModuleTypes() {
        return List.of(ModMemoryModules.PATROL_COOLDOWN.get());
    }

    @Override
    protected List<SensorType<? extends Sensor<? super VillageMob>>> sensorTypes() {
        return List.of();
    }

    @Override
    protected Brain.@NotNull Provider<RancherEntity> brainProvider() {
        return Brain.provider(getAllMemoryModules(), getAllSensorTypes());
    }

    /**
     * The declared return is Brain<?>, but the local is typed Brain<RancherEntity> so setUpBrain
     * receives the concrete brain. The sequence matches the lumberjack, miner and nitwit.
     */
    @NotNull
    @Override
    protected Brain<?> makeBrain(@NotNull Dynamic<?> dynamic) {
        Brain<RancherEntity> brain = brainProvider().makeBrain(dynamic);
        super.setUpBrain(brain);
        return brain;
    }

    /**
     * The three item-handling behaviors come before the five animal ones, and PatrolPenBehavior is
     * last. PickUpItemsBehavior gets 5, as for the miner.
     */
    @Override
    protected ImmutableList<? extends Behavior<? super VillageMob>> getWorkBehaviors() {
        return ImmutableList.of(
                new GetNeededItemBehavior(),new PickUpItemsBehavior(5),new DropSingleItemBehavior(true),new CatchAnimalBehavior(),new ShearSheepBehavior(),new MilkCowBehavior(),new BreedAnimalBehavior(),new PatrolPenBehavior());
    }

    @Override
    protected List<HoldInfo> wantToHoldFallBack() {
        // Two fallback entries, lead with 5 and bucket with 2. Both pass false, where the
        // lumberjack's sapling entry passes true.
        return List.of(new HoldInfo(Ingredient.of(Items.LEAD),5,false),new HoldInfo(Ingredient.of(Items.BUCKET),2,false));
    }

    @Override
    public List<Ingredient> wantToPickUp() {
        return List.of(
                Ingredient.of(ItemTags.WOOL),
                Ingredient.of(Items.EGG)
        );
    }

    @Override
    public List<TagKey<Item>> neededTools() {
        return List.of(Tags.Items.TOOLS_SHEAR);
    }

    /**
     * Milk buckets are listed as results but are not on the pickup list, while empty buckets
     * appear among the fallback held items.
     */
    @Override
    public List<Ingredient> resultItems() {
        return List.of(
                Ingredient.of(ItemTags.WOOL),
                Ingredient.of(Items.EGG),
                Ingredient.of(Items.MILK_BUCKET)
        );
    }
}
