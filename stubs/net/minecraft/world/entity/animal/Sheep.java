// Stand-in for net.minecraft.world.entity.animal.Sheep (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    private boolean sheared;
    /**
     * Always white here; the real sheep stores its dyeable colour in synced data and saves it.
     */
    private final DyeColor color = DyeColor.WHITE;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    @Override protected List<ItemStack> deathLoot() {
        if (isBaby()) return List.of();
        return sheared ? List.of(new ItemStack(Items.MUTTON, 1 + random.nextInt(2))) : List.of(new ItemStack(Items.MUTTON, 1 + random.nextInt(2)), new ItemStack(Items.WHITE_WOOL));
    }
    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT); }
    @Override public Sheep getBreedOffspring(ServerLevel level, AgeableMob otherParent) { return EntityType.SHEEP.create(level); }
    public DyeColor getColor() { return color; }
    public boolean isSheared() { return sheared; }
    public void setSheared(boolean sheared) { this.sheared = sheared; }
    @Override protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!player.getItemInHand(hand).is(Items.SHEARS) || !readyForShearing()) return super.mobInteract(player, hand);
        sheared = true;
        // One white wool here; the real sheep drops one to three of its colour and damages the
        // shears.
        spawnAtLocation(new ItemStack(Items.WHITE_WOOL));
        return InteractionResult.SUCCESS;
    }
    public boolean readyForShearing() { return isAlive() && !isSheared() && !isBaby(); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("Sheared", sheared); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); sheared = tag.getBoolean("Sheared"); }
}
