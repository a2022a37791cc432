// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;
import net.neoforged.neoforge.common.crafting.IngredientType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);
    /**
     * Entries are read and written as bare id strings, with a leading # marking a tag, unlike the
     * game's ingredient JSON, which uses objects with an item or tag field.
     */
    private static final Codec<List<Object>> VALUES_CODEC = Codec.STRING.<Object>xmap(
            s -> s.startsWith("#") ? TagKey.create(Registries.ITEM, ResourceLocation.parse(s.substring(1))) : BuiltInRegistries.ITEM.get(ResourceLocation.parse(s)),
            v -> v instanceof TagKey<?> t ? "#" + t.location() : BuiltInRegistries.ITEM.getKey((Item) v).toString()).listOf();
    private static final Codec<ICustomIngredient> CUSTOM_CODEC = Codec.lazyInitialized(() ->
            NeoForgeRegistries.INGREDIENT_TYPES.byNameCodec().dispatch(ICustomIngredient::getType, t -> t.codec()));
    public static final Codec<Ingredient> CODEC = new Codec<>() {
        public <T> DataResult<T> encode(Ingredient i, DynamicOps<T> ops, T prefix) {
            return i.custom != null ? CUSTOM_CODEC.encode(i.custom, ops, prefix) : VALUES_CODEC.encode(i.values, ops, prefix);
        }
        public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Pair<Ingredient, T>> plain = VALUES_CODEC.decode(ops, input).map(p -> Pair.of(new Ingredient(p.getFirst(), null), p.getSecond()));
            return plain.isError() ? CUSTOM_CODEC.decode(ops, input).map(p -> Pair.of(new Ingredient(p.getFirst()), p.getSecond())) : plain;
        }
    };
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = new StreamCodec<>() {
        public Ingredient decode(RegistryFriendlyByteBuf buf) {
            if (buf.readBoolean()) {
                IngredientType<?> type = NeoForgeRegistries.INGREDIENT_TYPES.get(buf.readResourceLocation());
                return new Ingredient((ICustomIngredient) type.streamCodec().decode(buf));
            }
            int n = buf.readVarInt();
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < n; i++) items.add(ItemStack.STREAM_CODEC.decode(buf).getItem());
            return new Ingredient(items, null);
        }
        public void encode(RegistryFriendlyByteBuf buf, Ingredient ing) {
            buf.writeBoolean(ing.custom != null);
            if (ing.custom != null) {
                buf.writeResourceLocation(NeoForgeRegistries.INGREDIENT_TYPES.getKey(ing.custom.getType()));
                ((StreamCodec) ing.custom.getType().streamCodec()).encode(buf, ing.custom);
                return;
            }
            ItemStack[] items = ing.getItems();
            buf.writeVarInt(items.length);
            for (ItemStack s : items) ItemStack.STREAM_CODEC.encode(buf, s);
        }
    };

    private final List<Object> values;
    private final ICustomIngredient custom;

    private Ingredient(List<Object> values, ICustomIngredient custom) { this.values = List.copyOf(values); this.custom = custom; }
    public Ingredient(ICustomIngredient custom) { this(List.of(), custom); }

    public static Ingredient of() { return EMPTY; }
    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(i -> (Object) i.asItem()).toList(), null); }
    public static Ingredient of(ItemStack... stacks) { return of(Arrays.stream(stacks)); }
    public static Ingredient of(Stream<ItemStack> stacks) { return new Ingredient(stacks.filter(s -> !s.isEmpty()).map(s -> (Object) s.getItem()).toList(), null); }
    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(tag), null); }

    public boolean isEmpty() { return custom == null && values.isEmpty(); }

    @SuppressWarnings("unchecked")
    public ItemStack[] getItems() {
        if (custom != null) return custom.getItems().toArray(ItemStack[]::new);
        List<ItemStack> out = new ArrayList<>();
        for (Object v : values) {
            if (v instanceof Item item) out.add(new ItemStack(item));
            else for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty((TagKey<Item>) v)) out.add(new ItemStack(h.value()));
        }
        return out.toArray(ItemStack[]::new);
    }

    @SuppressWarnings("unchecked")
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (custom != null) return custom.test(stack);
        // An ingredient with no values rejects every stack here, including an empty one, unlike
        // the game, where an empty ingredient matches an empty stack.
        for (Object v : values) if (v instanceof Item item ? stack.is(item) : stack.is((TagKey<Item>) v)) return true;
        return false;
    }

    public boolean equals(Object o) { return o instanceof Ingredient i && values.equals(i.values) && Objects.equals(custom, i.custom); }
    public int hashCode() { return Objects.hash(values, custom); }
    public String toString() { return custom != null ? custom.toString() : values.toString(); }
}
