/*
 * Generates entity-type tags for the mod. Only the lumberjack is put in PASS_LEAVES. Fourteen of
 * the mod's entity types are listed in Village_Mobs. Each get() resolves a deferred holder, so the
 * entity types have to be registered by the time addTags runs.
 */
package de.renvania.neoforgetektopia.datagen;

import de.renvania.neoforgetektopia.registery.ModTags;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EntityTypeTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;

public class ModEntityTagProvider extends EntityTypeTagsProvider {
	public ModEntityTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, ExistingFileHelper existingFileHelper) {
		super(output, provider, "villager_industries", existingFileHelper);
	}

	@Override
	protected void addTags(HolderLookup.@NotNull Provider provider) {
		// tag() creates the tag builder, or reuses it if it already exists; add puts the
		// lumberjack's entity type into it.
		tag(ModTags.PASS_LEAVES).add(ModEntities.LumberJack.get());
		// Listing a type twice causes no harm here, since tag membership behaves as a set, and the
		// order of the list has no effect on matching.
		tag(ModTags.Village_Mobs).add(ModEntities.ArcherGuard.get()
				, ModEntities.BlackSmith.get()
				, ModEntities.Cleric.get()
				, ModEntities.Chef.get()
				, ModEntities.Butcher.get()
				, ModEntities.Child.get()
				, ModEntities.Nitwit.get()
				, ModEntities.Teacher.get()
				, ModEntities.Druid.get()
				, ModEntities.Farmer.get()
				, ModEntities.Miner.get()
				, ModEntities.SwordGuard.get()
				, ModEntities.Rancher.get()
				, ModEntities.LumberJack.get()
		);
	}
}
