/*
 * Registers the mod's data providers when a GatherDataEvent is fired during a data generation run.
 * The recipe, loot modifier and entity tag providers run only when server data is included. The
 * English and German language, item model, block state and sound providers run only when client
 * data is included. All of them write through the generator's pack output; the recipe, loot
 * modifier and tag providers also receive the asynchronous registry lookup.
 */
package de.renvania.neoforgetektopia.datagen;

import de.renvania.neoforgetektopia.VillagerIndustries;
import de.renvania.neoforgetektopia.datagen.lang.DELangProvider;
import de.renvania.neoforgetektopia.datagen.lang.ENLangProvider;
import de.renvania.neoforgetektopia.datagen.recipe.ModRecipeProvider;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Listens on the mod bus, because GatherDataEvent is posted there.
 */
@EventBusSubscriber(modid = VillagerIndustries.MODID, bus = EventBusSubscriber.Bus.MOD)
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        // The boolean first argument decides whether this provider runs in the current generation
        // run.
        generator.addProvider(event.includeServer(), new ModRecipeProvider(output, lookupProvider));
        generator.addProvider(event.includeServer(), new ModLootModifierProvider(output, lookupProvider));
        generator.addProvider(event.includeServer(), new ModEntityTagProvider(output, lookupProvider, existingFileHelper));
        generator.addProvider(event.includeClient(), new ENLangProvider(output));
        generator.addProvider(event.includeClient(), new DELangProvider(output));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(output, existingFileHelper));
        generator.addProvider(event.includeClient(), new ModBlockStateProvider(output, existingFileHelper));
        generator.addProvider(event.includeClient(), new ModSoundsProvider(output, existingFileHelper));
    }
}
