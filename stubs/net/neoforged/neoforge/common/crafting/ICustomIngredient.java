// Stand-in for NeoForge's ICustomIngredient (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common.crafting;

import com.mojang.serialization.Codec;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface ICustomIngredient {
    Codec<ICustomIngredient> CODEC = Codec.lazyInitialized(() -> NeoForgeRegistries.INGREDIENT_TYPES.byNameCodec().dispatch(ICustomIngredient::getType, IngredientType::codec));

    boolean test(ItemStack stack);
    Stream<ItemStack> getItems();
    boolean isSimple();
    IngredientType<?> getType();
    default Ingredient toVanilla() { return new Ingredient(this); }
}
