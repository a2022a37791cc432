// Stand-in for NeoForge's IntersectionIngredient (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common.crafting;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * No check on the size of children here, while NeoForge rejects too short a list; with none,
 * getItems fails on getFirst.
 */
public record IntersectionIngredient(List<Ingredient> children) implements ICustomIngredient {
    public static final MapCodec<IntersectionIngredient> CODEC = Ingredient.CODEC.listOf().fieldOf("children").xmap(IntersectionIngredient::new, IntersectionIngredient::children);
    public static final StreamCodec<RegistryFriendlyByteBuf, IntersectionIngredient> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public IntersectionIngredient decode(RegistryFriendlyByteBuf buf) {
            int n = ByteBufCodecs.VAR_INT.decode(buf);
            List<Ingredient> children = new ArrayList<>();
            for (int i = 0; i < n; i++) children.add(Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
            return new IntersectionIngredient(children);
        }
        @Override
        public void encode(RegistryFriendlyByteBuf buf, IntersectionIngredient value) {
            ByteBufCodecs.VAR_INT.encode(buf, value.children.size());
            for (Ingredient child : value.children) Ingredient.CONTENTS_STREAM_CODEC.encode(buf, child);
        }
    };
    public static final IngredientType<IntersectionIngredient> TYPE = new IngredientType<>(CODEC, STREAM_CODEC);

    @Override
    public boolean test(ItemStack stack) {
        for (Ingredient child : children) if (!child.test(stack)) return false;
        return true;
    }
    @Override
    public Stream<ItemStack> getItems() { return Arrays.stream(children.getFirst().getItems()).filter(this::test); }
    @Override
    public boolean isSimple() { return false; }
    @Override
    public IngredientType<?> getType() { return TYPE; }
}
