/*
 * Registers three codecs for global loot modifiers under villager_industries, so that a modifier
 * file whose type is one of these ids is decoded into the matching modifier class. Each supplier
 * returns the class's existing static CODEC rather than building a new one.
 */
package de.renvania.neoforgetektopia.registery.loot;

import com.mojang.serialization.MapCodec;

import de.renvania.neoforgetektopia.loot.global.AddDataComponentModifier;
import de.renvania.neoforgetektopia.loot.global.ProfessionBreakModifier;
import de.renvania.neoforgetektopia.loot.global.ProfessionKillModifier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModLootModifiers {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
                    "villager_industries");

    /**
     * The ids do not follow the class names: level_drop selects ProfessionKillModifier,
     * level_break selects ProfessionBreakModifier and village_item selects
     * AddDataComponentModifier.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<ProfessionKillModifier>> LEVEL_DROP =
            LOOT_MODIFIER_SERIALIZERS.register("level_drop", () -> ProfessionKillModifier.CODEC);
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<ProfessionBreakModifier>> LEVEL_BREAK =
            LOOT_MODIFIER_SERIALIZERS.register("level_break", () -> ProfessionBreakModifier.CODEC);
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<AddDataComponentModifier>> VILLAGE_ITEM =
            LOOT_MODIFIER_SERIALIZERS.register("village_item", () -> AddDataComponentModifier.CODEC);

    /**
     * Until this attaches the register to a bus, none of the three ids exists in the serializer
     * registry.
     */
    public static void register(IEventBus bus) {
        LOOT_MODIFIER_SERIALIZERS.register(bus);
    }
}
