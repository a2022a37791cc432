/*
 * Registers ten structure types into the mod's custom structure registry. Each value is a constant
 * of StructureTypeEnum, typed as AbstractStructureType. The deferred register is private, so
 * register is the only way to attach it to the mod event bus. The public holders resolve to their
 * enum constants only after that registration has run.
 */
package de.renvania.neoforgetektopia.registery.blocks;

import de.renvania.neoforgetektopia.registery.custom.StructureRegistry;
import de.renvania.neoforgetektopia.structures.StructureTypeEnum;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModStructures {

    /**
     * Entries go into StructureRegistry.STRUCTURE_REGISTRY, not a vanilla registry, and receive
     * IDs such as villager_industries:townhall.
     */
    private static final DeferredRegister<AbstractStructureType> STRUCTURE_TYPES = DeferredRegister.create(StructureRegistry.STRUCTURE_REGISTRY, "villager_industries");

    /**
     * Each supplier returns an existing enum constant instead of building a new object. The
     * registry entry and StructureTypeEnum.TOWNHALL are therefore the same instance and can be
     * compared with ==.
     */
    public static final DeferredHolder<AbstractStructureType, AbstractStructureType> TOWNHALL = STRUCTURE_TYPES.register("townhall", () -> StructureTypeEnum.TOWNHALL);
    public static final DeferredHolder<AbstractStructureType, AbstractStructureType> STORAGE = STRUCTURE_TYPES.register("storage", () -> StructureTypeEnum.STORAGE);
    public static final DeferredHolder<AbstractStructureType, AbstractStructureType> BEDROOM = STRUCTURE_TYPES.register("bedroom", () -> StructureTypeEnum.BEDROOM);
    public static final DeferredHolder<AbstractStructureType, AbstractStructureType> BUTCHERY = STRUCTURE_TYPES.register("butchery", () -> StructureTypeEnum.BUTCHERY);
    public static final DeferredHolder<AbstractStructureType, AbstractStructureType> SMITHY = STRUCTURE_TYPES.register("smithy", () -> StructureTypeEnum.SMITHY);
    public static final DeferredHolder<AbstractStructureType, AbstractStructureType> KITCHEN = STRUCTURE_TYPES.register("kitchen", () -> StructureTypeEnum.KITCHEN);
    public static final DeferredHolder<AbstractStructureType, AbstractStructureType> LIBRARY = STRUCTURE_TYPES.register("library", () -> StructureTypeEnum.LIBRARY);
    public static final DeferredHolder<AbstractStructureType, AbstractStructureType> RANCHERPEN = STRUCTURE_TYPES.register("rancherpen", () -> StructureTypeEnum.RANCHERPEN);
    public static final DeferredHolder<AbstractStructureType, AbstractStructureType> MINESHAFT = STRUCTURE_TYPES.register("mineshaft", () -> StructureTypeEnum.MINESHAFT);
    public static final DeferredHolder<AbstractStructureType, AbstractStructureType> SCHOOL = STRUCTURE_TYPES.register("school", () -> StructureTypeEnum.SCHOOL);

    /**
     * Call this with the mod event bus; otherwise none of the structure holders ever bind.
     */
    public static void register(IEventBus eventBus) {
        STRUCTURE_TYPES.register(eventBus);
    }
}
