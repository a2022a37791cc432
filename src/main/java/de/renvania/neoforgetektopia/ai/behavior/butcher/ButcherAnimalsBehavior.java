/*
 * Lets a working villager holding a lead take one adult animal from a rancher pen that has more
 * than six adults of the same class, lead it to its remembered workplace and kill it there. The
 * start check picks the animal and a matching butcher recipe, start moves the lead into the main
 * hand and walks toward the animal. Tick then runs in two phases: reaching and leashing the
 * animal, then bringing it to the workplace, holding it there and killing it. Clearing
 * targetToButcher ends the run, and stop releases a still-living animal and resets every field.
 */
package de.renvania.neoforgetektopia.ai.behavior.butcher;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.implement.butcher.ButcherRecipe;
import de.renvania.neoforgetektopia.recipe.input.VillagerInput;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.custom.village.RancherPen;
import de.renvania.neoforgetektopia.structures.villages.Village;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class ButcherAnimalsBehavior extends Behavior<VillageMob> {
    /**
     * Remembered workplace position, where the animal is taken and killed.
     */
    private BlockPos workPos;
    private Animal targetToButcher;

    /**
     * False while walking to the animal, true once it is leashed; selects the tick phase.
     */
    private boolean hasEntity = false;

    /**
     * Ticks spent in the first phase since the walk target was last re-aimed at the animal.
     */
    private int walkCount = 0;

    /**
     * Ticks spent at the workplace before the kill.
     */
    private int tickCount = 0;
    /**
     * Set once the animal has been placed at the workplace, so the teleport and AI change happen
     * only once per run.
     */
    private boolean done = false;
    /**
     * Recipe matched in the start check; supplies the XP reward and food cost after the kill.
     */
    private RecipeHolder<ButcherRecipe> recipe;

    public ButcherAnimalsBehavior() {
        // Runs for 300 to 600 ticks; needs a village centre and a seen workplace, and cannot start
        // while the butcher cooldown memory or any walk target is set.
        super(Map.of(
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT,
                ModMemoryModules.VILLAGE_CENTER.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.SAW_WORKPLACE.get(), MemoryStatus.VALUE_PRESENT,
                ModMemoryModules.BUTCHER_COOLDOWN.get(), MemoryStatus.VALUE_ABSENT
        ), 300, 600);
    }

    @Override
    protected boolean checkExtraStartConditions(@NotNull ServerLevel level, @NotNull VillageMob owner) {
        if (!owner.canWork() || owner.isWorking()) return false;

        Optional<GlobalPos> memory = owner.getBrain().getMemory(ModMemoryModules.SAW_WORKPLACE.get());

        if (memory.isEmpty()) return false;

        if (owner.getWholeInv().stream().noneMatch(itemStack -> itemStack.is(Items.LEAD))) return false;

        Optional<Village> village = owner.getVillage(level);

        if (village.isEmpty()) return false;

        List<RancherPen> structure = village.get().getStructure(StructureTypeEnum.RANCHERPEN);

        if(structure.isEmpty()) return false;

        for (RancherPen rancherPen : structure) {
            List<Animal> entitiesOfClass = level.getEntitiesOfClass(Animal.class, rancherPen.getBoundBox());
            // Babies are excluded and adults are grouped by runtime class, so different species
            // are counted separately.
            Map<? extends Class<? extends Animal>, List<Animal>> collect = entitiesOfClass.stream().filter(animal -> !animal.isBaby()).collect(Collectors.groupingBy(animal -> animal.getClass()));
            for (Map.Entry<? extends Class<? extends Animal>, List<Animal>> listEntry : collect.entrySet()) {
                // A group needs at least seven adults; the first animal of that group is chosen.
                if (listEntry.getValue().size() > 6){
                    // These fields are assigned before the recipe lookup, so a group without a
                    // recipe leaves them set while the loop moves on to the next group.
                    workPos = memory.get().pos();
                    targetToButcher = listEntry.getValue().getFirst();

                    Optional<RecipeHolder<ButcherRecipe>> recipeFor = level.getRecipeManager().getRecipeFor(ModRecipeTypes.BUTCHER_KILL.get(), VillagerInput.builder(owner).entity(targetToButcher).build(), level);
                    if (recipeFor.isEmpty()) continue;

                    recipe = recipeFor.get();

                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected boolean canStillUse(@NotNull ServerLevel level, @NotNull VillageMob entity, long gameTime) {
        return targetToButcher != null && targetToButcher.isAlive();
    }

    @Override
    protected void start(@NotNull ServerLevel level, VillageMob entity, long gameTime) {

        // Only the first lead stack is used: a copy goes to the main hand and the inventory stack
        // is emptied.
        for (ItemStack item : entity.getWholeInv()) {
            if (item.is(Items.LEAD)) {
                entity.putItemInHand(item.copy(), InteractionHand.MAIN_HAND);
                item.setCount(0);
                break;
            }
        }

        // Clearing the target makes canStillUse false, so the run ends if no lead reached the
        // hand.
        if (!entity.getItemInHand(InteractionHand.MAIN_HAND).is(Items.LEAD)) {
            targetToButcher = null;
            return;
        }

        // The walk target tracks the animal itself, so the path follows it as it moves.
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTracker(targetToButcher, true), 1.0F, 1));

        entity.startWorking();
    }

    @Override
    protected void tick(@NotNull ServerLevel level, @NotNull VillageMob owner, long gameTime) {
        if (!hasEntity) {
            // Within 1.5 blocks the animal is leashed, one lead is used up from the hand, the walk
            // target switches to the workplace and the animal is tagged in its persistent data.
            if (owner.blockPosition().closerThan(targetToButcher.blockPosition(), 1.5f)) {
                hasEntity = true;
                targetToButcher.setLeashedTo(owner, true);
                owner.getItemInHand(InteractionHand.MAIN_HAND).shrink(1);
                owner.addExhaustion(0.2f);
                owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(this.workPos, 1.0F, 1));
                targetToButcher.getPersistentData().putBoolean("butchering", true);
            }
            walkCount++;
            // From 100 walking ticks on, a lost walk target is re-aimed at the animal and the
            // count restarts; while a walk target exists the count keeps growing.
            if (walkCount >= 100 && !owner.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET)) {
                owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTracker(targetToButcher, true), 1.0F, 1));
                walkCount = 0;
            }
        } else {
            if (owner.blockPosition().closerThan(workPos, 1.5f)){
                if (!done){
                    targetToButcher.stopRiding();
                    Vec3 center = this.workPos.getCenter();
                    targetToButcher.teleportTo(center.x(), center.y(), center.z());
                    targetToButcher.setNoAi(true);
                    done = true;
                }
                // tickCount rises from 0 to 61 over the first 61 ticks at the workplace, the first
                // being the tick that places the animal, so the kill happens on the 62nd.
                if (tickCount > 60){
                    // Float.MAX_VALUE damage credited to the villager; the 3000-tick cooldown
                    // memory then blocks restarts through the constructor's memory requirements.
                    targetToButcher.hurt(targetToButcher.damageSources().mobAttack(owner),Float.MAX_VALUE);
                    owner.getBrain().setMemoryWithExpiry(ModMemoryModules.BUTCHER_COOLDOWN.get(), true, 3000);
                    owner.rewardXP(this.recipe.value().getXpReward());
                    owner.addExhaustion(this.recipe.value().getFoodCost());
                    // Clearing the target makes canStillUse false, which ends the run.
                    this.targetToButcher = null;
                }else {
                    tickCount++;
                }
            }else {
                if (owner.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty()){
                    owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(this.workPos, 1.0F, 1));
                }else {
                    // If the leashed animal falls more than 2 blocks behind while the villager
                    // walks, it is teleported onto the villager.
                    if (!owner.blockPosition().closerThan(this.targetToButcher.blockPosition(), 2)){
                        this.targetToButcher.teleportTo(owner.getX(), owner.getY(), owner.getZ());
                    }
                }
            }
        }
    }

    @Override
    protected void stop(@NotNull ServerLevel level, VillageMob entity, long gameTime) {
        entity.removeTool();
        entity.stopWorking();
        // Only an animal still alive and leashed is released and given its AI back; a lead returns
        // to the inventory and the villager drops whatever addItem hands back.
        if (this.targetToButcher != null && this.targetToButcher.isLeashed() && this.targetToButcher.isAlive()) {
            this.targetToButcher.dropLeash(true, false);
            this.targetToButcher.setLeashedTo(null, true);
            this.targetToButcher.setNoAi(false);
            entity.drop(entity.getInventory().addItem(new ItemStack(Items.LEAD, 1)), false);
        }
        // Every field is reset so a later start begins again from the first phase.
        this.done = false;
        this.targetToButcher = null;
        this.workPos = null;
        this.hasEntity = false;
        this.tickCount = 0;
        this.walkCount = 0;
    }
}
