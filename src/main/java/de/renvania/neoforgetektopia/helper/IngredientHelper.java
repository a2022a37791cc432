/*
 * Turns item tags into holder sets and recipe ingredients. One version looks the tag up through
 * the server level's registries, and the others work from a HolderGetter, as recipe data
 * generation provides.
 */
package de.renvania.neoforgetektopia.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class IngredientHelper {
    /**
     * Copies the tag's current members into a direct holder set. Because getTagOrEmpty is used, an
     * unknown tag gives an empty set instead of throwing.
     */
    public static HolderSet.@NotNull Direct<Item> getHolders(ServerLevel level, TagKey<Item> key){
         Iterable<Holder<Item>> holders = level.registryAccess()
            .lookupOrThrow(Registries.ITEM).getTagOrEmpty(key);
         List<Holder<Item>> items = new ArrayList<>();
         for (Holder<Item> holder : holders){
             items.add(holder);
         }
         return HolderSet.direct(items);
    }
    public static Optional<HolderSet<Item>> getHolders(HolderGetter<Item> items, TagKey<Item> key){
        Optional<HolderSet.Named<Item>> holders = items.get(key);
        // Only widens the Optional from a named set to the HolderSet type. The result stays empty
        // when the getter does not know the tag.
        return Optional.ofNullable(holders.orElse(null));
    }

    public static HolderSet<Item> getHoldersOrNull(HolderGetter<Item> items, TagKey<Item> key){
        Optional<HolderSet.Named<Item>> holders = items.get(key);
        if (holders.isPresent()){
            return holders.get();
        }
        // When the tag is absent this returns an empty holder set, not null.
        return HolderSet.empty();
    }

    public static Ingredient getIngredient(HolderGetter<Item> items, TagKey<Item> key){
        Optional<HolderSet<Item>> holders = getHolders(items, key);
        // When the tag is present, the ingredient matches its members. When it is absent, the
        // ingredient is built from Items.AIR instead.
        return holders.map(Ingredient::of).orElseGet(() -> Ingredient.of(Items.AIR));
    }
}
