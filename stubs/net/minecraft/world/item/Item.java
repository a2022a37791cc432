// Stand-in for net.minecraft.world.item.Item (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) { this.components = Collections.unmodifiableMap(new LinkedHashMap<>(properties.components)); }

    public Map<DataComponentType<?>, Object> components() { return components; }
    public Item asItem() { return this; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    public boolean canEquip(ItemStack stack, EquipmentSlot slot, LivingEntity entity) { return entity.getEquipmentSlotForItem(stack) == slot; }
    /**
     * Any damageable stack takes damage, even on blocks that break instantly; Minecraft damages
     * only items with a tool component and skips blocks of zero hardness.
     */
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!stack.isDamageableItem()) return false;
        if (!level.isClientSide) stack.hurtAndBreak(1, miner, EquipmentSlot.MAINHAND);
        return true;
    }
    /**
     * Always false here, whereas Minecraft checks the stack's tool component.
     */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }
    public void inventoryTick(ItemStack stack, Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) { }
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND); }
    /**
     * Slashes in the registry path are kept; Minecraft turns them into dots.
     */
    public String getDescriptionId() { var k = BuiltInRegistries.ITEM.getKey(this); return "item." + k.getNamespace() + "." + k.getPath(); }
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public interface TooltipContext {
        Level level();

        static TooltipContext of(Level level) { return () -> level; }
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        /**
         * Only the stack-size default is set; Minecraft also presets common components such as
         * rarity, lore and repair cost.
         */
        public Properties() { components.put(DataComponents.MAX_STACK_SIZE, 64); }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties stacksTo(int n) { return component(DataComponents.MAX_STACK_SIZE, n); }
        public Properties durability(int n) { component(DataComponents.MAX_DAMAGE, n); component(DataComponents.DAMAGE, 0); return stacksTo(1); }
        public Properties food(FoodProperties food) { return component(DataComponents.FOOD, food); }
    }
}
