/*
 * Supplies the German (de_de) names and tooltips for the villager_industries namespace during data
 * generation. The LanguageProvider base calls addTranslations, collects each key and text, and
 * writes them into that locale's lang file. Item, block and entity names are keyed by the
 * registered object's description id. Two local helpers build the keys for structure tooltips and
 * for an entity type paired with a villager profession.
 */
package de.renvania.neoforgetektopia.datagen.lang;

import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.structures.api.AbstractStructureType;

import java.util.function.Supplier;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.neoforged.neoforge.registries.DeferredHolder;

public class DELangProvider extends LanguageProvider {

    public DELangProvider(PackOutput output) {
        // The first argument is the namespace the base class writes under and the second is the
        // locale, so this fills the de_de file of villager_industries.
        super(output, "villager_industries", "de_de");


    }


    /**
     * Each add call stores one key, and the base class throws on a key added twice, so every
     * object and literal key may appear only once here, helpers included.
     */
    @Override
    protected void addTranslations() {
        //Tokens
        addItem(ModItems.SMITH, "Schmied Token");
        addItem(ModItems.DRUID, "Druiden Token");
        addItem(ModItems.FARMER, "Bauern Token");
        addItem(ModItems.LUMBER, "Holzf\u0102\u00a4ller Token");
        addItem(ModItems.MINER, "Bergarbeiter Token");
        addItem(ModItems.SWORD_GUARD, "Schwert Token");
        addItem(ModItems.ARCHER_GUARD, "Bogensch\u0102\u013dtzen Token");
        addItem(ModItems.CHEF, "Koch Token");
        addItem(ModItems.CLERIC, "Geistiger Token");
        addItem(ModItems.RANCHER, "Viehz\u0102\u013dchter Token");
        addItem(ModItems.BUTCHER, "Schlachter Token");
        addItem(ModItems.TEACHER, "Lehrer Token");
        addItem(ModItems.CHILD, "Kind Token");
        addItem(ModItems.NITWIT, "Arbeitsloser Token");
        addItem(ModItems.NOMAD, "Wanderer Token");
        addItem(ModItems.PROFESSION_BOTTLE, "Trank der Weisheit");
        // These structure items also get the same text under a separate tooltip key, built by
        // addStructureToolTip below.
        addItem(ModItems.TOWNHALL, "Stadthalle");
        addItem(ModItems.STORAGE, "Lager");
        addItem(ModItems.SMITHY, "Schmiede");
        addItem(ModItems.LIBRARY, "B\u0102\u013dcherei");
        addItem(ModItems.BEDROOM, "Schlafsaal");
        addItem(ModItems.KITCHEN, "K\u0102\u013dche");
        addItem(ModItems.BUTCHERY, "Schlachterei");
        addItem(ModItems.MINESHAFT, "Mienenschacht");
        addItem(ModItems.RANCHERPEN, "Gehege");
        addItem(ModItems.SCHOOL, "Schule");
// Structure Tooltips
        addStructureToolTip(ModStructures.TOWNHALL, "Stadthalle");
        addStructureToolTip(ModStructures.STORAGE, "Lager");
        addStructureToolTip(ModStructures.SMITHY, "Schmiede");
        addStructureToolTip(ModStructures.LIBRARY, "B\u0102\u013dcherei");
        addStructureToolTip(ModStructures.BEDROOM, "Schlafsaal");
        addStructureToolTip(ModStructures.KITCHEN, "K\u0102\u013dche");
        addStructureToolTip(ModStructures.BUTCHERY, "Schlachterei");
        addStructureToolTip(ModStructures.MINESHAFT, "Mienenschacht");
        addStructureToolTip(ModStructures.RANCHERPEN, "Gehege");
        addStructureToolTip(ModStructures.SCHOOL, "Schule");



        //Blocks
        addBlock(ModBlocks.Guard_Post, "Wachenposten");
        //Creative Tabs
        add("creative.tabs.structures", "Strukturen");
        // Creative tab keys are literal strings, not derived from a registry entry, so a tab title
        // resolves here only if the tab uses exactly these keys.
        add("creative.tabs.token", "Token");
//Entities
        addEntityType(ModEntities.BlackSmith, "Schmied");
        addEntityType(ModEntities.Nomad, "Reisender");
        addEntityType(ModEntities.Farmer, "Bauer");
        addEntityType(ModEntities.Druid, "Druide");
        addEntityType(ModEntities.Miner, "Bergarbeiter");
        addEntityType(ModEntities.Cleric, "Geistiger");
        addEntityType(ModEntities.LumberJack, "Holzf\u0102\u00a4ller");
        addEntityType(ModEntities.Merchant, "H\u0102\u00a4ndler");
        addEntityType(ModEntities.SwordGuard, "Schwertwache");
        addEntityType(ModEntities.ArcherGuard, "Bogensch\u0102\u013dtzenwache");
        addEntityType(ModEntities.Chef, "Koch");
        addEntityType(ModEntities.Rancher, "Tierz\u0102\u013dchter");
        addEntityType(ModEntities.Butcher, "Schlachter");
        addEntityType(ModEntities.Child, "Kind");
        addEntityType(ModEntities.Nitwit, "Arbeitsloser");
        addEntityType(ModEntities.Teacher, "Lehrer");
// Professions
        addProfession(ModEntities.Wandering_Merchant, VillagerProfession.CARTOGRAPHER, "Wandernder H\u0102\u00a4ndler");
        // Merchant also has a plain entity name above, but this key joins the type's string form
        // with the profession name, so the two entries do not collide.
        addProfession(ModEntities.Merchant, VillagerProfession.LIBRARIAN, "Dorfbewhoner H\u0102\u00a4ndler");
    }

    /**
     * Resolves the entity type from the supplier when called, then stores the text under the
     * type's string form, a dot and the profession's name(); with LIBRARIAN the key ends in
     * .librarian.
     */
    public void addProfession(Supplier<? extends EntityType<? extends Villager>> key,
                              VillagerProfession profession, String name) {
        add(key.get() + "." + profession.name(), name);
    }

    /**
     * Reads only the holder's id, so the structure type need not be bound yet; an id ns:smithy
     * gives the key ns.smithy.structure.tooltip.
     */
    public void addStructureToolTip(DeferredHolder<AbstractStructureType, AbstractStructureType> type, String name) {
        ResourceLocation key = type.getId();
        //Adds the tooltip translation for a specific structure.
        add(key.getNamespace() + "." + key.getPath() + ".structure.tooltip", name);

    }
}
