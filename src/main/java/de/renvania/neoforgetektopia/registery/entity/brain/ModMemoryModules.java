/*
 * Registers the brain memory types used by this mod's village mobs, under the
 * "villager_industries" namespace, together with the codecs that save and load them. A deferred
 * register holds the entries. Each public holder resolves only after register(bus) has attached
 * that register to an event bus and registration has run. Most memories hold a GlobalPos, a
 * boolean flag, or a list or map of positions. Maps keyed by position use the string codec defined
 * first, so each key is written as a single text value.
 */
package de.renvania.neoforgetektopia.registery.entity.brain;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.recipe.implement.lumber.ReplantTreeRecipe;
import de.renvania.neoforgetektopia.recipe.serializer.lumber.ReplantTreeSerializer;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMemoryModules {

    // Encodes a GlobalPos as "dimension@x,y,z"
    public static final Codec<GlobalPos> GLOBALPOS_STRING_CODEC = Codec.STRING.xmap(
        text -> {
            // Decodes text shaped like "minecraft:overworld@10,64,-5": the part before "@" is the
            // dimension id and the rest is x,y,z. Text with no "@" or fewer than three numbers
            // throws an array index error, and a non-integer throws NumberFormatException; both
            // are raised inside xmap rather than returned as a codec error.
            String[] globalPos = text.split("@");
            // "@" is the separator because a dimension id already contains ":", so splitting on
            // "@" leaves the namespace and path together.
            ResourceKey<Level> level = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(globalPos[0]));
            // Splitting on commas keeps minus signs, so "-5" parses as -5 and negative coordinates
            // round-trip.
            String[] posStr = globalPos[1].split(",");
            BlockPos blockPos = new BlockPos(Integer.parseInt(posStr[0]), Integer.parseInt(posStr[1]), Integer.parseInt(posStr[2]));

            // The encoder below writes location, "@", then x,y,z in the same order, so decoding an
            // encoded GlobalPos gives back the same dimension and block.
            return GlobalPos.of(level, blockPos);
        },
        gPos -> gPos.dimension().location() + "@" + gPos.pos().getX() + "," + gPos.pos().getY() + "," + gPos.pos().getZ()
    );

    /**
     * Stores, per position, the replant recipe to apply there. The serializer's map codec is
     * wrapped with codec() so it can serve as the map's value codec; SAPLINGS_PLANT_TARGETS
     * persists with it.
     */
    public static final Codec<Map<GlobalPos, ReplantTreeRecipe>> GLOBALPOS_REPLANT_MAP_CODEC = Codec.unboundedMap(GLOBALPOS_STRING_CODEC, ReplantTreeSerializer.CODEC.codec());

    /**
     * The fields are passed to the HoldInfo constructor by position, so the order of this group
     * must match the record's components. The key names, including "persistant", are what saved
     * data contains, and renaming one stops older saves from loading that field.
     */
    public static final Codec<VillageMob.HoldInfo> HOLDINFO_CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Ingredient.CODEC.fieldOf("match").forGetter(VillageMob.HoldInfo::key),
            Codec.INT.fieldOf("count").forGetter(VillageMob.HoldInfo::count),
            Codec.BOOL.fieldOf("allTypesOfIt").forGetter(VillageMob.HoldInfo::allTypesOfIt),
            Codec.BOOL.fieldOf("persistant").forGetter(VillageMob.HoldInfo::persistent)
        ).apply(instance, VillageMob.HoldInfo::new)
    );

    /**
     * Serializes the whole hold list as a plain list, used by WANTS_TO_HOLD.
     */
    public static final Codec<List<VillageMob.HoldInfo>> HOLDCODEC = HOLDINFO_CODEC.listOf();

    /**
     * The namespace and each id string below form the saved registry names, for example
     * villager_industries:bed_pos, so changing either breaks memories stored under the old names.
     */
    private static final DeferredRegister<MemoryModuleType<?>> MODULE_TYPES = DeferredRegister.create(Registries.MEMORY_MODULE_TYPE, "villager_industries");

    /**
     * Registered under the id "once", which differs from the field name; the id is the one that
     * appears in saved data.
     */
    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Boolean>> FOUND_VILLAGE = MODULE_TYPES.register("once", () -> new MemoryModuleType<>(Optional.of(Codec.BOOL)));

    /**
     * Single positions and lists of positions use the vanilla GlobalPos codec; only map keys need
     * the string form.
     */
    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<GlobalPos>> BED_POS = MODULE_TYPES
        .register("bed_pos", () -> new MemoryModuleType<>(Optional.of(GlobalPos.CODEC)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<GlobalPos>> WORKPLACE_STRUCTURE = MODULE_TYPES
        .register("workplace_structure", () -> new MemoryModuleType<>(Optional.of(GlobalPos.CODEC)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<GlobalPos>> WORKPLACE_TO_RELEASE = MODULE_TYPES
        .register("workplace_to_release", () -> new MemoryModuleType<>(Optional.of(GlobalPos.CODEC)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<GlobalPos>> VILLAGE_CENTER = MODULE_TYPES
        .register("village_center", () -> new MemoryModuleType<>(Optional.of(GlobalPos.CODEC)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<List<VillageMob.HoldInfo>>> WANTS_TO_HOLD = MODULE_TYPES
        .register("want_to_hold", () -> new MemoryModuleType<>(Optional.of(HOLDCODEC)));

    /**
     * Maps each farmland position to an ItemStack, with keys written through the "dimension@x,y,z"
     * string codec.
     */
    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Map<GlobalPos, ItemStack>>> REGISTERED_FARMLANDS = MODULE_TYPES
        .register("farmlands", () -> new MemoryModuleType<>(Optional.of(Codec.unboundedMap(GLOBALPOS_STRING_CODEC, ItemStack.CODEC))));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<List<GlobalPos>>> LOG_TARGETS = MODULE_TYPES
        .register("log_targets", () -> new MemoryModuleType<>(Optional.of(Codec.list(GlobalPos.CODEC))));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Map<GlobalPos, ReplantTreeRecipe>>> SAPLINGS_PLANT_TARGETS = MODULE_TYPES
        .register("saplings_target", () -> new MemoryModuleType<>(Optional.of(GLOBALPOS_REPLANT_MAP_CODEC)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Map<GlobalPos, ItemStack>>> REGISTERED_TREES = MODULE_TYPES
        .register("trees", () -> new MemoryModuleType<>(Optional.of(Codec.unboundedMap(GLOBALPOS_STRING_CODEC, ItemStack.CODEC))));

    /**
     * Boolean flags like this one are given a codec, so they are kept when the entity is saved.
     */
    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Boolean>> HAS_COOLDOWN_MINE = MODULE_TYPES
        .register("cooldown_time_mine", () -> new MemoryModuleType<>(Optional.of(Codec.BOOL)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Boolean>> HAS_COOLDOWN_BONEMEAL = MODULE_TYPES
        .register("cooldown_time_bonemeal", () -> new MemoryModuleType<>(Optional.of(Codec.BOOL)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<List<GlobalPos>>> BONEMEAL_TARGETS = MODULE_TYPES
        .register("bonemealable_crops", () -> new MemoryModuleType<>(Optional.of(Codec.list(GlobalPos.CODEC))));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Boolean>> PATROL_COOLDOWN =
        MODULE_TYPES.register("patrol_cooldown", () -> new MemoryModuleType<>(Optional.of(Codec.BOOL)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<GlobalPos>> SAW_WORKPLACE =
        MODULE_TYPES.register("saw_work_place", () -> new MemoryModuleType<>(Optional.of(GlobalPos.CODEC)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Boolean>> BUTCHER_COOLDOWN = MODULE_TYPES
        .register("butcher_cooldown", () -> new MemoryModuleType<>(Optional.of(Codec.BOOL)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<GlobalPos>> LAST_READ_SHELF = MODULE_TYPES
        .register("last_read_shelf", () -> new MemoryModuleType<>(Optional.of(GlobalPos.CODEC)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Boolean>> CLEAN_UP_HOLD_INFO = MODULE_TYPES
        .register("clean_hold_info", () -> new MemoryModuleType<>(Optional.of(Codec.BOOL)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<GlobalPos>> REMOVE_POS = MODULE_TYPES
        .register("remove_pos", () -> new MemoryModuleType<>(Optional.of(GlobalPos.CODEC)));

    /**
     * Optional.empty() means this memory has no codec and is never saved, so an entity reference
     * held here lasts only while the mob stays loaded; TEACH_TARGET below behaves the same way.
     */
    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<LivingEntity>> HEAL_TARGET = MODULE_TYPES
        .register("heal_target", () -> new MemoryModuleType<>(Optional.empty()));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Boolean>> BOOST_COOLDOWN = MODULE_TYPES
        .register("boost_cooldown", () -> new MemoryModuleType<>(Optional.of(Codec.BOOL)));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<LivingEntity>> TEACH_TARGET = MODULE_TYPES
        .register("teach_target", () -> new MemoryModuleType<>(Optional.empty()));

    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<GlobalPos>> WORK_STAND = MODULE_TYPES
        .register("work_stand", () -> new MemoryModuleType<>(Optional.of(GlobalPos.CODEC)));

    /**
     * Must be called with the mod event bus before registration events fire; until then, get() on
     * any holder above has nothing to return.
     */
    public static void register(IEventBus bus) { MODULE_TYPES.register(bus); }

}
