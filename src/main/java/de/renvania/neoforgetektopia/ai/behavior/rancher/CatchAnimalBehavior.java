/*
 * Leads a loose adult animal into a village pen, using a lead taken from the mob's own inventory.
 * checkExtraStartConditions picks the animal, its rancher catch recipe and a spot in a pen, and
 * stores them in fields. start moves one lead into the main hand and walks toward the animal. tick
 * first reaches and leashes the animal, then leads it to the pen, teleports it in, unleashes it
 * and applies the recipe's XP and food cost. stop returns a lead if the animal is still leashed
 * and resets every field, because the same instance runs again later.
 */
package de.renvania.neoforgetektopia.ai.behavior.rancher;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.implement.rancher.RancherCatchRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.RancherPen;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * With a lead, the rancher brings an animal matching a {@code rancher_catch} recipe from outside into a village pen
 */
public class CatchAnimalBehavior extends Behavior<VillageMob> {
    /**
     * A pen counts as full once it holds 6 or more entities of the animal's exact runtime class,
     * so each species fills a pen on its own.
     */
    private static final int MAX_PER_PEN = 6;

    /**
     * checkExtraStartConditions writes the target, pen spot and recipe; start and tick read them,
     * and stop sets them back to null.
     */
    private Animal target;
    private BlockPos penPos;
    private RancherCatchRecipe recipe;
    /**
     * When false, tick is still fetching the animal; when true, the animal is leashed and being
     * led to penPos.
     */
    private boolean leashed = false;
    /**
     * Set on delivery so that canStillUse ends the run on the next check.
     */
    private boolean done = false;
    /**
     * Counts fetch-phase ticks since the walk target to the animal was last set.
     */
    private int walkCount = 0;

    public CatchAnimalBehavior() {
        // Starts only when no walk target is set and a village center is known; the Behavior base
        // then lets a run last between 300 and 1200 ticks.
        super(Map.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT
        ), 300, 1200);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        // A mob that is already working is skipped; start marks this run as working, so it also
        // blocks other work that checks isWorking.
        if (!owner.canWork() || owner.isWorking()) return false;

        if (owner.getWholeInv().stream().noneMatch(itemStack -> itemStack.is(Items.LEAD))) return false;

        Optional<Village> village = owner.getVillage(level);
        if (village.isEmpty()) return false;

        List<RancherPen> pens = village.get().getStructure(StructureTypeEnum.RANCHERPEN);
        if (pens.isEmpty()) return false;

        // Candidates lie within 20 blocks horizontally and 5 blocks vertically of the mob's box.
        // They must be adults, unleashed, lack the "farm" persistent-data key and stand in no pen
        // box, whether that pen is valid or not.
        List<Animal> outside = level.getEntitiesOfClass(Animal.class, owner.getBoundingBox().inflate(20, 5, 20), animal ->
                !animal.isBaby() && !animal.isLeashed() && !animal.getPersistentData().contains("farm")
                        && pens.stream().noneMatch(pen -> pen.getBoundBox().contains(animal.position())));

        // Nearest animal first; the first one with both a matching recipe and a pen that has room
        // wins, and later animals are never checked.
        for (Animal animal : outside.stream().sorted(Comparator.comparingDouble(owner::distanceToSqr)).toList()) {
            // Takes the first recipe, in recipe manager order, that matches this mob together with
            // this animal.
            Optional<RancherCatchRecipe> match = level.getRecipeManager().getAllRecipesFor(ModRecipeTypes.RANCHER_CATCH.get()).stream()
                    .map(RecipeHolder::value)
                    .filter(r -> r.matches(VillagerInput.withEntity(owner, animal), level))
                    .findFirst();
            if (match.isEmpty()) continue;

            // Nearest valid pen, measured from the pen box center to the mob, among the pens
            // holding fewer than MAX_PER_PEN of this species.
            Optional<RancherPen> pen = pens.stream()
                    .filter(RancherPen::isValid)
                    .filter(p -> level.getEntitiesOfClass(animal.getClass(), p.getBoundBox()).size() < MAX_PER_PEN)
                    .min(Comparator.comparingDouble(p -> p.getBoundBox().getCenter().distanceToSqr(owner.position())));
            if (pen.isEmpty()) continue;

            AABB box = pen.get().getBoundBox();
            target = animal;
            recipe = match.get();
            // The target spot is the box's horizontal center at its floor. For example, a box from
            // (0,64,0) to (10,68,6) has center x 5, z 3 and minY 64, giving BlockPos (5,64,3).
            penPos = BlockPos.containing(box.getCenter().x, box.minY, box.getCenter().z);
            return true;
        }
        return false;
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // Also false right after a start that found no lead, because start then clears target.
        return target != null && target.isAlive() && !done;
    }

    @Override
    protected void start(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // split(1) takes one lead from the first inventory stack that holds leads and places it in
        // the main hand.
        for (ItemStack item : entity.getWholeInv()) {
            if (item.is(Items.LEAD)) {
                entity.putItemInHand(item.split(1), InteractionHand.MAIN_HAND);
                break;
            }
        }

        if (!entity.getItemInHand(InteractionHand.MAIN_HAND).is(Items.LEAD)) {
            target = null;
            return;
        }

        // The walk target follows the animal as it moves, at speed 1.0, and counts as reached
        // within 1 block.
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTracker(target, true), 1.0F, 1));
        entity.startWorking();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        if (!leashed) {
            // Within 1.5 blocks, the animal is leashed, the held lead is used up and the walk
            // target switches to the pen. The return ends this tick early.
            if (owner.blockPosition().closerThan(target.blockPosition(), 1.5f)) {
                leashed = true;
                target.setLeashedTo(owner, true);
                owner.getItemInHand(InteractionHand.MAIN_HAND).shrink(1);
                owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(penPos, 1.0F, 1));
                return;
            }
            // Every fetch tick raises the count. Once it reaches 100 and the mob is standing
            // still, the walk to the animal is set again and the count restarts from 0.
            if (++walkCount >= 100 && !owner.isWalking()) {
                owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTracker(target, true), 1.0F, 1));
                walkCount = 0;
            }
            return;
        }

        // Within 2 blocks of penPos, the animal is moved to that block's bottom center and
        // unleashed without dropping a lead item. Instead, one lead goes back into the inventory,
        // and whatever addItem cannot fit is handed to drop.
        if (owner.blockPosition().closerThan(penPos, 2)) {
            Vec3 center = penPos.getBottomCenter();
            target.teleportTo(center.x(), center.y(), center.z());
            target.dropLeash(true, false);
            owner.drop(owner.getInventory().addItem(new ItemStack(Items.LEAD, 1)), false);
            owner.rewardXP(recipe.getXpReward());
            owner.addExhaustion(recipe.getFoodCost());
            done = true;
            return;
        }

        // While leading, a mob that has stopped walks to the pen again. If the mob is moving and
        // the animal is 3 or more blocks away, the animal is teleported onto the mob so it keeps
        // up.
        if (!owner.isWalking()) {
            owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(penPos, 1.0F, 1));
        } else if (!owner.blockPosition().closerThan(target.blockPosition(), 3)) {
            target.teleportTo(owner.getX(), owner.getY(), owner.getZ());
        }
    }

    @Override
    protected void stop(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        // Runs however the behavior ended. An animal still leashed at this point was never
        // delivered, so it is released and a lead goes back to the inventory. After a delivery the
        // leash is already dropped, so no second lead is added.
        entity.removeTool();
        entity.stopWorking();
        if (target != null && target.isLeashed() && target.isAlive()) {
            target.dropLeash(true, false);
            entity.drop(entity.getInventory().addItem(new ItemStack(Items.LEAD, 1)), false);
        }
        // Clearing the fields lets the next checkExtraStartConditions start from a fresh state.
        target = null;
        penPos = null;
        recipe = null;
        leashed = false;
        done = false;
        walkCount = 0;
    }
}
