/*
 * Registers five loot condition types in the villager_industries namespace, and each one wraps a
 * condition class's CODEC so that data files can name it by id. When a loot table or modifier
 * entry lists a condition with one of these ids, that codec decodes the entry into the matching
 * condition object.
 */
package de.renvania.neoforgetektopia.registery.loot;

import de.renvania.neoforgetektopia.loot.conditions.CropCondition;
import de.renvania.neoforgetektopia.loot.conditions.OreCondition;
import de.renvania.neoforgetektopia.loot.conditions.VillageMobIsAttackerCondition;
import de.renvania.neoforgetektopia.loot.conditions.VillageMobIsEntityCondition;
import de.renvania.neoforgetektopia.loot.conditions.WoodBlockCondition;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModLootConditions {
    /**
     * Entries are built from the suppliers below and added to the loot condition type registry
     * once register attaches this to a bus.
     */
    public static final DeferredRegister<LootItemConditionType> LOOT_CONDITIONS =
            DeferredRegister.create(Registries.LOOT_CONDITION_TYPE, "villager_industries");


    public static final DeferredHolder<LootItemConditionType, LootItemConditionType> IS_WOOD_BLOCK =
            LOOT_CONDITIONS.register("is_wood_block",
                    () -> new LootItemConditionType(WoodBlockCondition.CODEC));

    public static final DeferredHolder<LootItemConditionType, LootItemConditionType> IS_ORE_BLOCK =
            LOOT_CONDITIONS.register("is_ore_block",
                    () -> new LootItemConditionType(OreCondition.CODEC));

    public static final DeferredHolder<LootItemConditionType, LootItemConditionType> IS_CROP_BLOCK =
            LOOT_CONDITIONS.register("is_crop_block",
                    () -> new LootItemConditionType(CropCondition.CODEC));

    /**
     * The id is all lower case, so a data file writes villager_industries:is_village_mob_entity
     * whatever the case of the field name.
     */
    public static final DeferredHolder<LootItemConditionType, LootItemConditionType> IS_VILLAGE_MOB_Entity =
            LOOT_CONDITIONS.register("is_village_mob_entity",
                    () -> new LootItemConditionType(VillageMobIsEntityCondition.CODEC));

    /**
     * The id decides which codec reads the entry: is_village_mob_attacker goes to
     * VillageMobIsAttackerCondition, not to the entity check above.
     */
    public static final DeferredHolder<LootItemConditionType, LootItemConditionType> IS_VILLAGE_MOB_Attacker =
            LOOT_CONDITIONS.register("is_village_mob_attacker",
                    () -> new LootItemConditionType(VillageMobIsAttackerCondition.CODEC));

    /**
     * Until this is called with a bus, none of the five holders above is bound.
     */
    public static void register(IEventBus bus){
        LOOT_CONDITIONS.register(bus);
    }
}
