/*
 * Registers a single block entity type, workplace, which every block in ModBlocks.WORKPLACES
 * shares.
 */
package de.renvania.neoforgetektopia.registery.blocks;

import de.renvania.neoforgetektopia.block.WorkplaceBlock;
import de.renvania.neoforgetektopia.block.WorkplaceBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "villager_industries");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WorkplaceBlockEntity>> WORKPLACE =
            BLOCK_ENTITIES.register("workplace", () -> BlockEntityType.Builder.of(
                    WorkplaceBlockEntity::new, ModBlocks.WORKPLACES.values().stream().map(DeferredHolder::get).toArray(WorkplaceBlock[]::new)
            ).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
