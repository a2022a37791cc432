/*
 * Lets a rancher breed animals in the pens of its village. The start check scans each pen for
 * groups of at least two ready adults of the same class and takes the first group with a matching
 * rancher_breed recipe and at least two of its food. Tick walks to each of the two animals in turn
 * and feeds it, and the reward is paid once both are fed. The fields hold one run's state, and
 * stop resets them.
 */
package de.renvania.neoforgetektopia.ai.behavior.rancher;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.implement.rancher.RancherBreedRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.RancherPen;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

/**
 * The rancher feeds two adults of a kind in a village pen with the food of the matching {@code rancher_breed} recipe,
 * so that they breed
 */
public class BreedAnimalBehavior extends Behavior<VillageMob> {

    /**
     * The two chosen animals, in feeding order.
     */
    private final List<Animal> targets = new ArrayList<>();
    private RancherBreedRecipe recipe;
    /**
     * Index of the next animal to feed in targets. When it reaches targets.size(), the run is
     * over.
     */
    private int fed = 0;
    /**
     * Ticks spent away from the current animal, used to space out new walk orders.
     */
    private int walkCount = 0;

    public BreedAnimalBehavior() {
        super(Map.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT
        ), 300, 900);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        // Stays out while the mob cannot work or is already busy with other work.
        if (!owner.canWork() || owner.isWorking()) return false;

        Optional<Village> village = owner.getVillage(level);
        if (village.isEmpty()) return false;

        List<RancherPen> pens = village.get().getStructure(StructureTypeEnum.RANCHERPEN);
        List<RancherBreedRecipe> recipes = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.RANCHER_BREED.get()).stream()
                .map(RecipeHolder::value).toList();

        for (RancherPen pen : pens) {
            // Age 0 means an adult that is not on a breeding cooldown. Grouping by exact runtime
            // class keeps each kind apart. For example, a pen with 3 cows and 1 pig gives a group
            // of three and a group of one.
            Map<Class<?>, List<Animal>> byKind = level.getEntitiesOfClass(Animal.class, pen.getBoundBox()).stream()
                    .filter(animal -> animal.getAge() == 0 && animal.canFallInLove())
                    .collect(Collectors.groupingBy(Animal::getClass));

            for (List<Animal> animals : byKind.values()) {
                // Groups of one cannot breed, so the single pig above is skipped.
                if (animals.size() < 2) continue;

                Optional<RancherBreedRecipe> match = recipes.stream()
                        .filter(r -> r.matches(VillagerInput.withEntity(owner, animals.getFirst()), level))
                        .findFirst();
                if (match.isEmpty()) continue;
                // Counts the matching food over all usable stacks. For example, stacks of 1 and 1
                // add up to 2, which is enough.
                if (owner.getUsableInv().stream().filter(match.get().getFood()).mapToInt(ItemStack::getCount).sum() < 2) {
                    // fetch the food from the storage first
                    owner.addWantToHold(new VillageMob.HoldInfo(match.get().getFood(), 2, false));
                    continue;
                }

                recipe = match.get();
                targets.clear();
                // Of a larger group, only the first two animals are used.
                targets.add(animals.get(0));
                targets.add(animals.get(1));
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // Short-circuits at fed == targets.size(), so get(fed) is never read past the end of the
        // list.
        return fed < targets.size() && targets.get(fed).isAlive();
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        entity.startWorking();
        walkToCurrent(entity);
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        Animal current = targets.get(fed);
        // closerThan is strict, so the rancher must be within 2 blocks.
        if (owner.blockPosition().closerThan(current.blockPosition(), 2)) {
            Optional<ItemStack> food = owner.getUsableInv().stream().filter(recipe.getFood()).findFirst();
            if (food.isEmpty() || current.getAge() != 0 || !current.canFallInLove()) {
                // Jumping fed to the end stops the run at the next canStillUse without a reward,
                // for example when the food is gone or the animal has already bred.
                fed = targets.size();
                return;
            }
            food.get().shrink(1);
            // Passing null sets the animal in love with no player as its cause.
            current.setInLove(null);
            fed++;
            if (fed >= targets.size()) {
                owner.rewardXP(recipe.getXpReward());
                owner.addExhaustion(recipe.getFoodCost());
            } else {
                walkToCurrent(owner);
            }
            return;
        }
        // walkCount is not reset while the mob is still walking, so after 100 ticks a new walk
        // order goes out as soon as the mob stops.
        if (++walkCount >= 100 && !owner.isWalking()) {
            walkToCurrent(owner);
            walkCount = 0;
        }
    }

    private void walkToCurrent(VillageMob owner) {
        // The tracker follows the animal as it moves, so the walk target does not go stale.
        owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTracker(targets.get(fed), true), 1.0F, 1));
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // Clearing every field here gives the next run a fresh start, with fed back at the first
        // animal.
        entity.stopWorking();
        targets.clear();
        recipe = null;
        fed = 0;
        walkCount = 0;
    }
}
