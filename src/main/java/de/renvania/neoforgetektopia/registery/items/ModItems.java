/*
 * Declares items of the villager_industries namespace in one deferred register. There are fifteen
 * tokens that each carry a mod entity type, ten items that each carry a structure from
 * ModStructures, one DebuggerItem, and two plain Item instances. Each constructor runs inside its
 * supplier, so no item is built when the class loads. The items are created only after register
 * has attached ITEMS to an event bus and the item registry is filled.
 */
package de.renvania.neoforgetektopia.registery.items;

import de.renvania.neoforgetektopia.item.custom.DebuggerItem;
import de.renvania.neoforgetektopia.item.custom.StructureAdderItem;
import de.renvania.neoforgetektopia.item.custom.TransformItem;
import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * createItems ties the register to the item registry, and the string is the namespace, so
     * FARMER below becomes villager_industries:farmer_token.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("villager_industries");

    //VILLAGERITEM
    public static final DeferredItem<Item> FARMER = ITEMS.register("farmer_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Farmer.get()));
    /**
     * As with FARMER, get() on the entity holder runs only when this supplier is called during
     * item registration, so the entity type is looked up at that point rather than when the class
     * loads.
     */
    public static final DeferredItem<Item> MINER = ITEMS.register("miner_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Miner.get()));
    /**
     * The registry id and the entity differ from the field name here: LUMBER registers
     * lumber_token and carries the LumberJack entity type.
     */
    public static final DeferredItem<Item> LUMBER = ITEMS.register("lumber_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.LumberJack.get()));
    /**
     * SMITH likewise registers smith_token for the BlackSmith entity type.
     */
    public static final DeferredItem<Item> SMITH = ITEMS.register("smith_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.BlackSmith.get()));
    public static final DeferredItem<Item> DRUID = ITEMS.register("druid_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Druid.get()));
    /**
     * Registry ids are the lower-case strings, so data and asset files refer to sword_guard_token
     * and archer_guard_token, not to the field names.
     */
    public static final DeferredItem<Item> SWORD_GUARD = ITEMS.register("sword_guard_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.SwordGuard.get()));
    public static final DeferredItem<Item> ARCHER_GUARD = ITEMS.register("archer_guard_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.ArcherGuard.get()));
    public static final DeferredItem<Item> CLERIC = ITEMS.register("cleric_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Cleric.get()));
    public static final DeferredItem<Item> CHEF = ITEMS.register("chef_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Chef.get()));
    public static final DeferredItem<Item> RANCHER = ITEMS.register("rancher_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Rancher.get()));
    public static final DeferredItem<Item> BUTCHER = ITEMS.register("butcher_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Butcher.get()));
    public static final DeferredItem<Item> TEACHER = ITEMS.register("teacher_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Teacher.get()));
    public static final DeferredItem<Item> CHILD = ITEMS.register("child_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Child.get()));
    public static final DeferredItem<Item> NITWIT = ITEMS.register("nitwit_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Nitwit.get()));
    public static final DeferredItem<Item> NOMAD = ITEMS.register("nomad_token",
            () -> new TransformItem<>(new Item.Properties(), ModEntities.Nomad.get()));

    //STRUCTURES
    public static final DeferredItem<Item> SMITHY = ITEMS.register("smithy",
            () -> new StructureAdderItem(new Item.Properties(), ModStructures.SMITHY));
    /**
     * Unlike the tokens, the structure items receive the ModStructures field itself rather than a
     * get() result, and StructureAdderItem gets it as it is.
     */
    public static final DeferredItem<Item> TOWNHALL = ITEMS.register("townhall",
            () -> new StructureAdderItem(new Item.Properties(), ModStructures.TOWNHALL));
    public static final DeferredItem<Item> STORAGE = ITEMS.register("storage",
            () -> new StructureAdderItem(new Item.Properties(), ModStructures.STORAGE));
    public static final DeferredItem<Item> LIBRARY = ITEMS.register("library",
            () -> new StructureAdderItem(new Item.Properties(), ModStructures.LIBRARY));
    public static final DeferredItem<Item> MINESHAFT = ITEMS.register("mineshaft",
            () -> new StructureAdderItem(new Item.Properties(), ModStructures.MINESHAFT));
    public static final DeferredItem<Item> KITCHEN = ITEMS.register("kitchen",
            () -> new StructureAdderItem(new Item.Properties(), ModStructures.KITCHEN));
    public static final DeferredItem<Item> BUTCHERY = ITEMS.register("butchery",
            () -> new StructureAdderItem(new Item.Properties(), ModStructures.BUTCHERY));
    public static final DeferredItem<Item> BEDROOM = ITEMS.register("bedroom",
            () -> new StructureAdderItem(new Item.Properties(), ModStructures.BEDROOM));
    public static final DeferredItem<Item> RANCHERPEN = ITEMS.register("rancherpen",
            () -> new StructureAdderItem(new Item.Properties(), ModStructures.RANCHERPEN));
    /**
     * Each structure id is the bare name with no suffix; for example, SCHOOL becomes
     * villager_industries:school.
     */
    public static final DeferredItem<Item> SCHOOL = ITEMS.register("school",
            () -> new StructureAdderItem(new Item.Properties(), ModStructures.SCHOOL));
    //HELPER
    public static final DeferredItem<Item> HELPER = ITEMS.register("helper",
            () -> new DebuggerItem(new Item.Properties()));

    //JOB SUPPORT ITEMS
    public static final DeferredItem<Item> COMB = ITEMS.register("comb",
            () -> new Item(new Item.Properties()));

    //Potions
    public static final DeferredItem<Item> PROFESSION_BOTTLE = ITEMS.register("profession_bottle",
            () -> new Item(new Item.Properties()));

    /**
     * Until this attaches ITEMS to the bus, none of the DeferredItem fields above is bound.
     */
    public static void register(IEventBus eventBus){
        ITEMS.register(eventBus);
    }
}
