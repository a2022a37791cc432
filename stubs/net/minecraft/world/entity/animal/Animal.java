// Stand-in for net.minecraft.world.entity.animal.Animal (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    @Override protected void registerGoals() { goalSelector.addGoal(6, new RandomStrollGoal(this, 1.0)); }
    @Override protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isFood(stack)) return super.mobInteract(player, hand);
        // An adult that cannot fall in love gets PASS; the game passes it to super.mobInteract.
        if (getAge() == 0 && canFallInLove()) setInLove(player);
        else if (isBaby()) ageUp(-getAge() / 200, true);
        else return InteractionResult.PASS;
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }

    public abstract boolean isFood(ItemStack stack);
    public boolean canFallInLove() { return inLove <= 0; }
    public void setInLove(@Nullable Player player) { inLove = 600; }
    public boolean isInLove() { return inLove > 0; }
    public void resetLove() { inLove = 0; }
    @Override public boolean canBreed() { return isInLove(); }
    public boolean canMate(Animal other) { return other != this && other.getClass() == getClass() && isInLove() && other.isInLove(); }

    public void spawnChildFromBreeding(ServerLevel level, Animal mate) {
        AgeableMob child = getBreedOffspring(level, mate);
        // Resets age and love even without a child; the game does so only after one spawns.
        setAge(6000); mate.setAge(6000);
        resetLove(); mate.resetLove();
        if (child == null) return;
        child.setBaby(true);
        child.moveTo(getX(), getY(), getZ(), 0, 0);
        level.addFreshEntity(child);
    }

    @Override public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
        // Seeks and breeds here; the game leaves that to BreedGoal.
        if (isInLove() && level() instanceof ServerLevel level) {
            for (Animal mate : level.getEntitiesOfClass(Animal.class, getBoundingBox().inflate(8), this::canMate)) {
                if (closerThan(mate, 3)) spawnChildFromBreeding(level, mate); else navigation.moveTo(mate, 1.0);
                break;
            }
        }
    }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("InLove", inLove); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); inLove = tag.getInt("InLove"); }
}
