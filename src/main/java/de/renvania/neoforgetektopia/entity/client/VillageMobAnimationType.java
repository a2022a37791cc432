/*
 * Maps villager activities to client animation definitions and picks the animation for each
 * workplace action. Each constant holds a supplier that getAnimation resolves on every call.
 * Constants declared without an argument get the placeholder animation, and NONE holds null.
 * initMaps fills four static tables keyed by POI, one each for the craft, poke, refuel and empty
 * actions. The four lookup methods read these tables and fall back to PLACEHOLDER for any POI not
 * in a table.
 */
package de.renvania.neoforgetektopia.entity.client;

import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;

public enum VillageMobAnimationType {
    NONE(null),
    PLACEHOLDER,
    TILLING(VillageMobAnimations.Tilling),
    PLANTING,
    HARVESTING,
    CHOPPING(VillageMobAnimations.Chopping),
    PLANTING_SAPLING,
    CRAFTING,
    SMITHING,

    FILL_FURNACE,
    POKE_FURNACE,

    REFUEL_FURNACE,
    EMPTY_FURNACE;

    private final Supplier<AnimationDefinition> animSupplier;

    VillageMobAnimationType() {
        this(VillageMobAnimations.Placeholder);
    }

    VillageMobAnimationType(Supplier<AnimationDefinition> animSupplier) {
        this.animSupplier = animSupplier;
    }

    public AnimationDefinition getAnimation() {
        return animSupplier.get();
    }

    /**
     * Yields every constant except NONE, the only one built with a null supplier. PLACEHOLDER and
     * the other constants using the default constructor are included.
     */
    public static Stream<VillageMobAnimationType> animatedStream() {
        return Arrays.stream(values()).filter(type -> type.animSupplier != null);
    }

    private static final Map<ResourceKey<PoiType>, VillageMobAnimationType> POI_CRAFT_MAP = new HashMap<>();
    private static final Map<ResourceKey<PoiType>, VillageMobAnimationType> POI_POKE_MAP = new HashMap<>();
    private static final Map<ResourceKey<PoiType>, VillageMobAnimationType> POI_REFUEL_MAP = new HashMap<>();

    private static final Map<ResourceKey<PoiType>, VillageMobAnimationType> POI_EMPTY_MAP = new HashMap<>();

    /**
     * Only this method fills the tables, so it must run before the lookups; until then every
     * lookup returns PLACEHOLDER. Calling it again rewrites the same entries.
     */
    public static void initMaps() {
        POI_CRAFT_MAP.put(ModPOI.CRAFTING.getKey(), CRAFTING);
        POI_CRAFT_MAP.put(ModPOI.ANVIL.getKey(), SMITHING);
        // All three furnace-like POIs share FILL_FURNACE for the craft step. The crafting table
        // and anvil have no entry in the poke, refuel or empty tables.
        POI_CRAFT_MAP.put(ModPOI.BLAST_FURNACE.getKey(), FILL_FURNACE);
        POI_CRAFT_MAP.put(ModPOI.SMOKER.getKey(), FILL_FURNACE);
        POI_CRAFT_MAP.put(ModPOI.FURNACE.getKey(), FILL_FURNACE);

        POI_POKE_MAP.put(ModPOI.BLAST_FURNACE.getKey(), POKE_FURNACE);
        POI_POKE_MAP.put(ModPOI.SMOKER.getKey(), POKE_FURNACE);
        POI_POKE_MAP.put(ModPOI.FURNACE.getKey(), POKE_FURNACE);

        POI_REFUEL_MAP.put(ModPOI.BLAST_FURNACE.getKey(), REFUEL_FURNACE);
        POI_REFUEL_MAP.put(ModPOI.SMOKER.getKey(), REFUEL_FURNACE);
        POI_REFUEL_MAP.put(ModPOI.FURNACE.getKey(), REFUEL_FURNACE);

        POI_EMPTY_MAP.put(ModPOI.BLAST_FURNACE.getKey(), EMPTY_FURNACE);
        POI_EMPTY_MAP.put(ModPOI.SMOKER.getKey(), EMPTY_FURNACE);
        POI_EMPTY_MAP.put(ModPOI.FURNACE.getKey(), EMPTY_FURNACE);
    }

    public static VillageMobAnimationType forCraftWorkplace(ResourceKey<PoiType> workplacePoiType) {
        return POI_CRAFT_MAP.getOrDefault(workplacePoiType, PLACEHOLDER);
    }

    /**
     * For example, the anvil POI key is only in the craft table, so this lookup returns
     * PLACEHOLDER for it, not NONE.
     */
    public static VillageMobAnimationType forPokeWorkplace(ResourceKey<PoiType> workplacePoiType) {
        return POI_POKE_MAP.getOrDefault(workplacePoiType, PLACEHOLDER);
    }

    public static VillageMobAnimationType forRefuelWorkplace(ResourceKey<PoiType> workplacePoiType) {
        return POI_REFUEL_MAP.getOrDefault(workplacePoiType, PLACEHOLDER);
    }

    public static VillageMobAnimationType forEmptyWorkplace(ResourceKey<PoiType> workplacePoiType) {
        return POI_EMPTY_MAP.getOrDefault(workplacePoiType, PLACEHOLDER);
    }
}
