/*
 * Declares the point-of-interest types that villagers of the "villager_industries" namespace can
 * seek out: workplaces, a guard post and two shelf types. Each type is a lazily built PoiType that
 * matches every block state of its blocks. The workplace types are created through two
 * registerWorkplace overloads, one for this mod's deferred blocks and one for vanilla blocks. Both
 * overloads also record the holder in WORKPLACES so that getAllWorkplaceKeys can report them as a
 * group. register must attach POI_TYPES to the mod bus before any holder can be resolved.
 */
package de.renvania.neoforgetektopia.registery.entity.brain;

import de.renvania.neoforgetektopia.block.WorkplaceBlock;
import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModPOI {
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "villager_industries");

    /**
     * Filled as a side effect of the static field initializers below. It must be declared above
     * them, or it would still be null when registerWorkplace runs.
     */
    private static final List<DeferredHolder<PoiType, PoiType>> WORKPLACES = new ArrayList<>();

      /**
       * The three ticket and range values of every workplace are fixed inside registerWorkplace:
       * one villager may claim it, and it must be found within one block.
       */
      public static final DeferredHolder<PoiType, PoiType> FURNACE = registerWorkplace("furnace",
        ModBlocks.WORKPLACE_FURNACE);
    public static final DeferredHolder<PoiType, PoiType> SMOKER = registerWorkplace("smoker",
        ModBlocks.WORKPLACE_SMOKER);
    public static final DeferredHolder<PoiType, PoiType> BLAST_FURNACE = registerWorkplace("blast_furnace",
        ModBlocks.WORKPLACE_BLAST_FURNACE);
    public static final DeferredHolder<PoiType, PoiType> CAULDRON  = registerWorkplace("cauldron",
        ModBlocks.WORKPLACE_CAULDRON);
    /**
     * The "sawmill" id is backed by this mod's stonecutter workplace block.
     */
    public static final DeferredHolder<PoiType, PoiType> SAWMILL   = registerWorkplace("sawmill",
        ModBlocks.WORKPLACE_STONECUTTER);


    public static final DeferredHolder<PoiType, PoiType> CRAFTING  = registerWorkplace("crafting",Blocks.CRAFTING_TABLE);
    /**
     * One type spans all three anvil damage stages, so a villager keeps its claim as the anvil
     * wears down.
     */
    public static final DeferredHolder<PoiType, PoiType> ANVIL     = registerWorkplace("anvil",
        Blocks.ANVIL, Blocks.CHIPPED_ANVIL, Blocks.DAMAGED_ANVIL);


    /**
     * Built directly rather than through registerWorkplace, so it is left out of
     * getAllWorkplaceKeys.
     */
    public static final DeferredHolder<PoiType, PoiType> GUARD_POST = POI_TYPES
        .register("guard_post", () -> new PoiType(getAllStatesOf(ModBlocks.Guard_Post.get()), 1 , 1));

    /**
     * With an empty state set and zero tickets, no block maps to this type and none can be
     * claimed.
     */
    public static final DeferredHolder<PoiType, PoiType> LIBRARY_SHELF = POI_TYPES
        .register("library_shelf", () -> new PoiType(Set.of(), 0 , 1));

    /**
     * Zero tickets means bookshelves are found by search but never claimed by a single villager.
     */
    public static final DeferredHolder<PoiType, PoiType> SCHOOL_SHELF = POI_TYPES
        .register("school_shelf", () -> new PoiType(getAllStatesOf(Blocks.BOOKSHELF), 0 , 1));

    public static void register(IEventBus bus) {
        POI_TYPES.register(bus);
    }

    /**
     * Collects every property combination of each block. For example, the four facing states of
     * each anvil give 12 states across the three anvil blocks.
     */
    private static Set<BlockState> getAllStatesOf(Block... blocks) {
        Set<BlockState> result = new HashSet<>();
        for (Block block : blocks) {
            result.addAll(block.getStateDefinition().getPossibleStates());
        }
        return result;
    }
    /**
     * Resolves the deferred blocks only inside the supplier, because they may not be bound yet
     * when this class initializes.
     */
    @SafeVarargs
    private static DeferredHolder<PoiType, PoiType> registerWorkplace(
        String name,DeferredBlock<? extends WorkplaceBlock>... blocks) {
        DeferredHolder<PoiType, PoiType> holder = POI_TYPES.register(name,
            () -> new PoiType(
                getAllStatesOf(Arrays.stream(blocks).map(DeferredHolder::get)
                    .toArray(WorkplaceBlock[]::new)),
                1, 1));
        WORKPLACES.add(holder);
        return holder;
    }

    private static DeferredHolder<PoiType, PoiType> registerWorkplace(
        String name,Block... blocks) {
        DeferredHolder<PoiType, PoiType> holder = POI_TYPES.register(name,
            () -> new PoiType(getAllStatesOf(blocks),1, 1));
        WORKPLACES.add(holder);
        return holder;
    }

    /**
     * Returns keys rather than holders, so callers can use them before the registry is populated.
     */
    public static List<ResourceKey<PoiType>> getAllWorkplaceKeys() {
        return WORKPLACES.stream().map(DeferredHolder::getKey).toList();
    }
}
