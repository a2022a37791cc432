/*
 * Builds an ItemStack by chaining setters that each change one stack, created in the constructor,
 * and return the builder. build hands out that same instance rather than a copy, so calls made on
 * the builder after build still change the returned stack. The food and villager helpers are
 * shortcuts that go through the generic component setter.
 */
package de.renvania.neoforgetektopia.helper;

import com.mojang.datafixers.util.Unit;

import de.renvania.neoforgetektopia.registery.items.ModDataComponents;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemStackBuilder {
    private final ItemStack stack;

    public ItemStackBuilder(Item item) {
        this.stack = new ItemStack(item);
    }

    public ItemStackBuilder setCount(int count) {
        this.stack.setCount(count);
        return this;
    }

    /**
     * The bound lets a value be stored under a component type declared for one of its supertypes.
     */
    public <T> ItemStackBuilder set(DataComponentType<? super T> type, T value) {
        this.stack.set(type, value);
        return this;
    }

    public ItemStackBuilder setMaxDamage(int damage) {
        this.set(DataComponents.MAX_DAMAGE, damage);
        return this;
    }

    public ItemStackBuilder setFoodProperties(FoodProperties properties) {
        this.set(DataComponents.FOOD, properties);
        return this;
    }

    public ItemStackBuilder doubleFoodProperties(FoodProperties properties) {
        // Doubles only nutrition and saturation and copies the other fields; for example, 4
        // nutrition and 2.4 saturation become 8 and 4.8. It reads the given properties, not any
        // food already set on the stack.
        var foodProperties = new FoodProperties(properties.nutrition()*2, properties.saturation()*2f, properties.canAlwaysEat(), properties.eatSeconds(), properties.usingConvertsTo(), properties.effects());
        this.setFoodProperties(foodProperties);
        return this;
    }
    public ItemStackBuilder setVillager() {
        // The component carries no data; its presence on the stack is the whole marker.
        this.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE);
        return this;
    }

    public ItemStack build() {
        return this.stack;
    }
}
