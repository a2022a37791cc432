/*
 * Custom NeoForge ingredient that matches item stacks by their data components alone, using a
 * DataComponentPredicate. The static of helper intersects the caller's ingredients with such a
 * predicate that requires the villager-items component, so a stack must both satisfy those
 * ingredients and carry that marker. The map codec reads the predicate from recipe data, the
 * stream codec sends it over the network, and getType links the record to its registered
 * ingredient type.
 */
package de.renvania.neoforgetektopia.recipe.ingredient;

import com.mojang.datafixers.util.Unit;
import com.mojang.serialization.MapCodec;

import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.recipe.ModIngredientTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;
import net.neoforged.neoforge.common.crafting.IngredientType;
import net.neoforged.neoforge.common.crafting.IntersectionIngredient;

import org.jetbrains.annotations.NotNull;

public record OnlyDataIngredient(DataComponentPredicate predicate) implements ICustomIngredient {

    /**
     * Returns an Intersection of your Custom Ingredients with our Data Ingredient.
     */
    public static Ingredient of(Ingredient... ingredients) {
        // Copied into an ArrayList because List.of is unmodifiable and the marker ingredient still
        // has to be appended.
        ArrayList<Ingredient> arrayList = new ArrayList<>(List.of(ingredients));
        // The predicate expects the component with the Unit value, so only stacks tagged with that
        // marker pass.
        arrayList.add(new OnlyDataIngredient(DataComponentPredicate.builder().expect(ModDataComponents.VILLAGER_ITEMS_COMPONENT.get(), Unit.INSTANCE).build()).toVanilla());
        // An intersection accepts a stack only if every child accepts it; for example, a carrot
        // ingredient plus the marker matches only marked carrots.
        return new IntersectionIngredient(arrayList).toVanilla();
    }

    /**
     * Reads and writes the predicate under a field named "predicate".
     */
    public static final MapCodec<OnlyDataIngredient> MAP_CODEC = DataComponentPredicate.CODEC.fieldOf("predicate").xmap(
            OnlyDataIngredient::new,
            OnlyDataIngredient::predicate
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, OnlyDataIngredient> STREAM_CODEC = DataComponentPredicate.STREAM_CODEC.map(
            OnlyDataIngredient::new,
            OnlyDataIngredient::predicate
    );

    @Override
    public boolean test(ItemStack itemStack) {
        return this.predicate.test(itemStack.getComponents());
    }

    @Override
    public @NotNull Stream<ItemStack> getItems() {
        // Tests each registered item's default stack, so only items whose default components
        // already satisfy the predicate are listed.
        return BuiltInRegistries.ITEM.stream()
                .map(ItemStack::new)
                .filter(this::test);
    }

    @Override
    public boolean isSimple() {
        // Returns false because a match depends on component data, not on the item alone.
        return false;
    }

    @Override
    public IngredientType<?> getType(){
        return ModIngredientTypes.ONLY_DATA.get();
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on the predicate alone, matching what hashCode uses.
        if (o == null || getClass() != o.getClass()) return false;
        OnlyDataIngredient that = (OnlyDataIngredient) o;
        return Objects.equals(this.predicate, that.predicate);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.predicate);
    }
}
