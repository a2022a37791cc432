// Stand-in for net.minecraft.world.item.ItemStack (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /**
     * Only components whose values differ from the item's defaults are saved, so a default removed
     * from the stack returns after a save and load; Minecraft's component patch records removals
     * with a marked key.
     */
    private static final Codec<Map<DataComponentType<?>, Object>> COMPONENTS_CODEC = new Codec<>() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encode(Map<DataComponentType<?>, Object> map, DynamicOps<T> ops, T prefix) {
            Map<T, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> e : map.entrySet()) {
                DataResult<T> v = ((Codec) e.getKey().codec()).encodeStart(ops, e.getValue());
                if (v.isError()) return v;
                out.put(ops.createString(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString()), v.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }
        public <T> DataResult<Pair<Map<DataComponentType<?>, Object>, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Map<DataComponentType<?>, Object> out = new LinkedHashMap<>();
                for (Pair<T, T> p : (Iterable<Pair<T, T>>) entries::iterator) {
                    DataComponentType<?> type = ops.getStringValue(p.getFirst()).result().map(ResourceLocation::parse).map(BuiltInRegistries.DATA_COMPONENT_TYPE::get).orElse(null);
                    if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component " + p.getFirst());
                    DataResult<?> v = type.codec().parse(ops, p.getSecond());
                    if (v.isError()) return DataResult.error(() -> "Bad component " + p.getFirst() + ": " + v);
                    out.put(type, v.getOrThrow());
                }
                return DataResult.success(Pair.of(out, input));
            });
        }
    };
    /**
     * The count is not range-checked here, while Minecraft's codec accepts only counts from 1 to
     * 99.
     */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            COMPONENTS_CODEC.optionalFieldOf("components", Map.<DataComponentType<?>, Object>of()).forGetter(ItemStack::componentPatch)
    ).apply(i, ItemStack::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = new StreamCodec<>() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        public ItemStack decode(RegistryFriendlyByteBuf buf) {
            int count = buf.readVarInt();
            if (count <= 0) return EMPTY;
            ItemStack s = new ItemStack(BuiltInRegistries.ITEM.get(buf.readResourceLocation()), count);
            int n = buf.readVarInt();
            for (int i = 0; i < n; i++) {
                DataComponentType t = BuiltInRegistries.DATA_COMPONENT_TYPE.get(buf.readResourceLocation());
                if (buf.readBoolean()) s.components.put(t, t.streamCodec().decode(buf)); else s.components.remove(t);
            }
            return s;
        }
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void encode(RegistryFriendlyByteBuf buf, ItemStack s) {
            buf.writeVarInt(s.isEmpty() ? 0 : s.count);
            if (s.isEmpty()) return;
            // Items go over the wire by registry name here, where Minecraft sends the numeric
            // registry id.
            buf.writeResourceLocation(BuiltInRegistries.ITEM.getKey(s.item));
            Map<DataComponentType<?>, Object> patch = new HashMap<>(s.componentPatch(true));
            s.item.components().keySet().stream().filter(t -> !s.components.containsKey(t) && t.streamCodec() != null).forEach(t -> patch.put(t, null));
            buf.writeVarInt(patch.size());
            patch.forEach((t, v) -> {
                buf.writeResourceLocation(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t));
                buf.writeBoolean(v != null);
                if (v != null) ((StreamCodec) t.streamCodec()).encode(buf, v);
            });
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        if (this.item != null) components.putAll(this.item.components());
    }
    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> patch) { this(item, count); components.putAll(patch); }

    private Map<DataComponentType<?>, Object> componentPatch() { return componentPatch(false); }
    private Map<DataComponentType<?>, Object> componentPatch(boolean network) {
        Map<DataComponentType<?>, Object> m = new LinkedHashMap<>();
        components.forEach((t, v) -> { if (!v.equals(item.components().get(t)) && (network ? t.streamCodec() : t.codec()) != null) m.put(t, v); });
        return m;
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) { return CODEC.parse(NbtOps.INSTANCE, tag).result(); }
    public Tag save(HolderLookup.Provider registries) { return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow(); }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public net.minecraft.core.Holder<Item> getItemHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(getItem()); }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public ItemStack split(int n) { int k = Math.min(n, getCount()); ItemStack s = copyWithCount(k); shrink(k); return s; }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, n);
        c.components.clear(); c.components.putAll(components);
        return c;
    }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return !isEmpty() && BuiltInRegistries.ITEM.wrapAsHolder(item).is(tag); }
    public Stream<TagKey<Item>> getTags() { return isEmpty() ? Stream.empty() : BuiltInRegistries.ITEM.wrapAsHolder(item).tags(); }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }
    /**
     * Any value is stored; Minecraft clamps damage to the range from zero to the maximum.
     */
    public void setDamageValue(int d) { set(DataComponents.DAMAGE, d); }
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE); }
    /**
     * Damage applies even to creative players and without unbreaking or break events, all of which
     * Minecraft's version handles.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem()) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= getMaxDamage()) { shrink(1); setDamageValue(0); }
    }
    public boolean isCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) { return !isEmpty() && item.isCorrectToolForDrops(this, state); }
    /**
     * The glint override component is ignored; Minecraft lets it force the glint on or off.
     */
    public boolean hasFoil() { return has(DataComponents.ENCHANTMENTS) && !get(DataComponents.ENCHANTMENTS).isEmpty(); }
    public FoodProperties getFoodProperties(LivingEntity entity) { return get(DataComponents.FOOD); }
    public int getBurnTime(RecipeType<?> type) { return isEmpty() ? 0 : Items.burnTime(item); }

    public DataComponentMap getComponents() {
        DataComponentMap.Builder b = DataComponentMap.builder();
        components.forEach((t, v) -> put(b, t, v));
        return b.build();
    }
    @SuppressWarnings("unchecked")
    private static <T> void put(DataComponentMap.Builder b, DataComponentType<T> t, Object v) { b.set(t, (T) v); }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) { return get(type.get()); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T def) { T v = get(type); return v == null ? def : v; }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    public boolean has(Supplier<? extends DataComponentType<?>> type) { return has(type.get()); }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }
    public <T> T set(Supplier<? extends DataComponentType<? super T>> type, T value) { return set(type.get(), value); }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }
    public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
    /**
     * Custom-name and item-name components are ignored; Minecraft shows a custom name first when
     * the stack has one.
     */
    public Component getHoverName() { return Component.translatable(getItem().getDescriptionId()); }
    /**
     * Only the name and whatever the event adds appear; Minecraft also lists lore, enchantments
     * and attribute modifiers.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName().copy());
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }
}
