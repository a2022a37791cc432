/*
 * Registers two custom ingredient types, amount and only_data, in the villager_industries
 * namespace. Each type pairs its ingredient class's map codec, used for data files, with its
 * stream codec, used for network sync. Neither type is created until register hooks the deferred
 * register onto the mod event bus and the registry event fires.
 */
package de.renvania.neoforgetektopia.registery.recipe;

import de.renvania.neoforgetektopia.recipe.ingredient.AmountIngredient;
import de.renvania.neoforgetektopia.recipe.ingredient.OnlyDataIngredient;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.crafting.IngredientType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModIngredientTypes {
    public static final DeferredRegister<IngredientType<?>> INGREDIENT_TYPES = DeferredRegister.create(
            NeoForgeRegistries.Keys.INGREDIENT_TYPES, "villager_industries");

    public static final Supplier<IngredientType<AmountIngredient>> AMOUNT = INGREDIENT_TYPES.register("amount",
            () -> new IngredientType<>(
                    AmountIngredient.MAP_CODEC,
                    AmountIngredient.STREAM_CODEC
            ));

    public static final Supplier<IngredientType<OnlyDataIngredient>> ONLY_DATA = INGREDIENT_TYPES.register("only_data",
            () -> new IngredientType<>(
                    OnlyDataIngredient.MAP_CODEC,
                    OnlyDataIngredient.STREAM_CODEC
            ));

    /**
     * Call this once with the mod event bus during mod construction, or the AMOUNT and ONLY_DATA
     * suppliers are never bound.
     */
    public static void register(IEventBus bus) {
        INGREDIENT_TYPES.register(bus);
    }
}
