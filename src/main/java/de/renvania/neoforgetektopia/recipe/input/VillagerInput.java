/*
 * Bundles what a village mob's recipe is checked against: a list of item stacks, an optional
 * target entity and a level. The static factories each start a `Builder` for the mob, add one kind
 * of content and call `build`. The builder fills the list from the mob's usable inventory or from
 * a single block, item or stack. It takes the level from the mob unless one was set explicitly.
 * `EMPTY` and `isEmpty` treat an input as empty only when it has neither an entity nor any
 * non-empty stack.
 */
package de.renvania.neoforgetektopia.recipe.input;

import de.renvania.neoforgetektopia.entity.VillageMob;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public record VillagerInput(NonNullList<ItemStack> inventory, Entity entity, int level) implements RecipeInput {
    /**
     * An empty list, no entity and level 0 make `isEmpty` true for this shared instance.
     */
    public final static VillagerInput EMPTY = new VillagerInput(NonNullList.create(), null, 0);
    
    public static VillagerInput inventoryOf(VillageMob villager) {
        return builder(villager).inventory().build();
    }
    
    /**
     * Adds no items, so the input carries only the mob's effective level.
     */
    public static VillagerInput levelOf(VillageMob villager) {
        return builder(villager).build();
    }
    
    public static VillagerInput withEntity(VillageMob villager, Entity entity) {
        return builder(villager).entity(entity).build();
    }
    
    public static VillagerInput withItem(VillageMob villager, BlockState state) {
        return builder(villager).item(state).build();
    }
    
    public static VillagerInput withItem(VillageMob villager, Block block) {
        return builder(villager).item(block).build();
    }
    
    public static VillagerInput withItem(VillageMob villager, Item item) {
        return builder(villager).item(item).build();
    }
    
    public static VillagerInput withItem(VillageMob villager, ItemStack stack) {
        return builder(villager).item(stack).build();
    }
    
    /**
     * Delegates straight to the list, so an index outside 0..size()-1 throws instead of returning
     * an empty stack.
     */
    public @NotNull ItemStack getItem(int pIndex) {
        return inventory.get(pIndex);
    }
    
    /**
     * Reads slot 0, which the single-item factories fill. On an input with an empty list this
     * throws.
     */
    public ItemStack getItem() {
        return getItem(0);
    }
    
    public int size() {
        return inventory.size();
    }

    /**
     * An entity alone is enough to make the input non-empty, even with no stacks.
     */
    @Override
    public boolean isEmpty() {
        return entity == null && RecipeInput.super.isEmpty();
    }
    
    public static Builder builder(VillageMob villager) {
        return new Builder(villager);
    }
    
    public static class Builder {
        private final NonNullList<ItemStack> inventory = NonNullList.create();
        private Entity entity = null;
        private final VillageMob villager;
        /**
         * -1 means no level was chosen yet, and `build` then asks the villager. For example,
         * `level(3)` yields 3, `level(0)` yields 0 because 0 passes the `>= 0` test, and leaving
         * it unset yields `villager.getEffectiveLevel()`.
         */
        private int level = -1;
        
        private Builder(VillageMob villager) {
            super();
            this.villager = villager;
            // With no villager the level starts at 0, so `build` never calls `getEffectiveLevel`
            // on null. `inventory()` still needs a villager.
            if (villager == null) { this.level = 0; }
        }
        
        public Builder inventory() {
            // Appends the mob's usable stacks after anything already added, so call order decides
            // slot order.
            inventory.addAll(villager.getUsableInv());
            return this;
        }
        
        public Builder entity(Entity entity) {
            this.entity = entity;
            return this;
        }
        
        public Builder item(BlockState blockState) {
            // Uses the block's item form in its default stack, so block-state properties are not
            // carried into the input.
            inventory.add(blockState.getBlock().asItem().getDefaultInstance());
            return this;
        }
        
        public Builder item(Block block) {
            inventory.add(block.asItem().getDefaultInstance());
            return this;
        }
        
        public Builder item(Item item) {
            inventory.add(item.getDefaultInstance());
            return this;
        }
        
        public Builder item(ItemStack itemStack) {
            // Copies the stack so later changes to the caller's stack do not reach the recipe
            // input.
            inventory.add(itemStack.copy());
            return this;
        }
        
        public Builder level(int level) {
            this.level = level;
            return this;
        }
        
        public VillagerInput build() {
            return new VillagerInput(inventory, entity, level >= 0 ? level : villager.getEffectiveLevel());
        }
    }
}
