// Stand-in for net.minecraft.world.item.crafting.ShapelessRecipe (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final String group;
    private final CraftingBookCategory category;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.group = group; this.category = category; this.result = result; this.ingredients = ingredients;
    }

    public String getGroup() { return group; }
    public CraftingBookCategory category() { return category; }
    public NonNullList<Ingredient> getIngredients() { return ingredients; }
    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }
    public boolean canCraftInDimensions(int width, int height) { return width * height >= ingredients.size(); }
    public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPELESS_RECIPE; }

    public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> left = new ArrayList<>(input.items().stream().filter(s -> !s.isEmpty()).toList());
        if (left.size() != ingredients.size()) return false;
        for (Ingredient ing : ingredients) {
            int i = 0;
            while (i < left.size() && !ing.test(left.get(i))) i++;
            if (i == left.size()) return false;
            left.remove(i);
        }
        return true;
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        private static final Codec<CraftingBookCategory> CATEGORY = Codec.STRING.xmap(s -> CraftingBookCategory.valueOf(s.toUpperCase()), c -> c.name().toLowerCase());
        /**
         * Any number of ingredients is accepted, even none, unlike the game, which rejects
         * shapeless recipes with no ingredients or with more than fit the grid.
         */
        private static final MapCodec<ShapelessRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(ShapelessRecipe::getGroup),
                CATEGORY.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(ShapelessRecipe::category),
                ItemStack.CODEC.fieldOf("result").forGetter(r -> r.result),
                Ingredient.CODEC.listOf().fieldOf("ingredients").forGetter(ShapelessRecipe::getIngredients)
        ).apply(i, (g, c, r, ing) -> new ShapelessRecipe(g, c, r, NonNullList.of(Ingredient.EMPTY, ing.toArray(Ingredient[]::new)))));
        private static final StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> STREAM_CODEC = new StreamCodec<>() {
            public ShapelessRecipe decode(RegistryFriendlyByteBuf buf) {
                String group = buf.readUtf();
                CraftingBookCategory category = CraftingBookCategory.values()[buf.readVarInt()];
                NonNullList<Ingredient> ings = NonNullList.create();
                for (int n = buf.readVarInt(); n > 0; n--) ings.add(Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
                return new ShapelessRecipe(group, category, ItemStack.STREAM_CODEC.decode(buf), ings);
            }
            public void encode(RegistryFriendlyByteBuf buf, ShapelessRecipe r) {
                buf.writeUtf(r.group);
                buf.writeVarInt(r.category.ordinal());
                buf.writeVarInt(r.ingredients.size());
                for (Ingredient ing : r.ingredients) Ingredient.CONTENTS_STREAM_CODEC.encode(buf, ing);
                ItemStack.STREAM_CODEC.encode(buf, r.result);
            }
        };
        public MapCodec<ShapelessRecipe> codec() { return CODEC; }
        public StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
