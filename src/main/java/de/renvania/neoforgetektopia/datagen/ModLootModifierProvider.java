/*
 * Writes the mod's four global loot modifiers, each under its own name in the
 * "villager_industries" namespace. Each modifier holds an array of loot conditions, and all of
 * them must pass before it acts. The first two calls pass List.of() as the loading conditions, so
 * they load with no requirement; the last two use the overload that takes none.
 */
package de.renvania.neoforgetektopia.datagen;

import de.renvania.neoforgetektopia.loot.conditions.CropCondition;
import de.renvania.neoforgetektopia.loot.conditions.OreCondition;
import de.renvania.neoforgetektopia.loot.conditions.VillageMobIsAttackerCondition;
import de.renvania.neoforgetektopia.loot.conditions.VillageMobIsEntityCondition;
import de.renvania.neoforgetektopia.loot.conditions.WoodBlockCondition;
import de.renvania.neoforgetektopia.loot.global.AddDataComponentModifier;
import de.renvania.neoforgetektopia.loot.global.ProfessionBreakModifier;
import de.renvania.neoforgetektopia.loot.global.ProfessionKillModifier;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;

public class ModLootModifierProvider extends GlobalLootModifierProvider {
	public ModLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
		super(output, registries, "villager_industries");
	}

	@Override
	protected void start() {
		// VillageMobIsAttackerCondition tests the attacker in the loot context, so this modifier
		// is gated on who did the killing.
		this.add("level_drop_modifier", new ProfessionKillModifier(new LootItemCondition[]{new VillageMobIsAttackerCondition()}), List.of());
		// The array ANDs the mob test with an AnyOf OR over the ore, wood and crop conditions. A
		// village mob breaking a crop passes both, while a player breaking ore fails the first.
		this.add("level_break_modifier", new ProfessionBreakModifier(new LootItemCondition[]{new VillageMobIsEntityCondition(), new AnyOfCondition.Builder(new OreCondition.Builder(), new WoodBlockCondition.Builder(), new CropCondition.Builder()).build()}), List.of());
		// The same modifier type is registered twice under different names; one is gated on the
		// attacker condition and the other on the entity condition, so both context roles are
		// covered.
		this.add("village_item_drop_modifier", new AddDataComponentModifier(new LootItemCondition[]{new VillageMobIsAttackerCondition()}));
		this.add("village_item_break_modifier", new AddDataComponentModifier(new LootItemCondition[]{new VillageMobIsEntityCondition()}));
	}
}
