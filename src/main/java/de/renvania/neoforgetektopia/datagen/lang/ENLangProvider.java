/*
 * Supplies the US English (en_us) names, tooltips and death messages for the villager_industries
 * namespace during data generation. The LanguageProvider base runs addTranslations once and writes
 * every collected key and text to the en_us lang file. Items, blocks and entity types are keyed by
 * their description ids, while structure tooltips and profession names use keys built by the two
 * helpers at the end. Call order inside addTranslations does not matter, but each key may be added
 * only once.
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

public class ENLangProvider extends LanguageProvider {

    public ENLangProvider(PackOutput output) {
        // Same namespace as the German provider, so both files describe one set of keys.
        super(output, "villager_industries", "en_us");


    }


    /**
     * A key added twice makes the base class throw, which covers keys built by addProfession and
     * addStructureToolTip as well.
     */
    @Override
    protected void addTranslations() {
        //Tokens
        addItem(ModItems.SMITH, "Blacksmith Token");
        addItem(ModItems.DRUID, "Druid Token");
        addItem(ModItems.FARMER, "Farmer Token");
        addItem(ModItems.LUMBER, "Lumber Token");
        addItem(ModItems.MINER, "Miner Token");
        addItem(ModItems.SWORD_GUARD, "Sword Guard Token");
        addItem(ModItems.ARCHER_GUARD, "Archer Guard Token");
        addItem(ModItems.CHEF, "Chef Token");
        addItem(ModItems.CLERIC, "CLERIC Token");
        addItem(ModItems.RANCHER, "Rancher Token");
        addItem(ModItems.BUTCHER, "Butcher Token");
        addItem(ModItems.TEACHER, "Teacher Token");
        addItem(ModItems.CHILD, "Child Token");
        addItem(ModItems.NITWIT, "Nitwit Token");
        addItem(ModItems.NOMAD, "Nomad Token");
        addItem(ModItems.PROFESSION_BOTTLE, "Profession in a Bottle");

        //Blocks
        addBlock(ModBlocks.Guard_Post, "Guard Post");
        //Items
        addItem(ModItems.TOWNHALL, "Townhall");
        addItem(ModItems.STORAGE, "Storage");
        addItem(ModItems.SMITHY, "Smithy");
        addItem(ModItems.LIBRARY, "Library");
        addItem(ModItems.BEDROOM, "Bedroom");
        addItem(ModItems.KITCHEN, "Kitchen");
        addItem(ModItems.BUTCHERY, "Butchery");
        addItem(ModItems.MINESHAFT, "Mineshaft");
        addItem(ModItems.RANCHERPEN, "Rancherpen");
        addItem(ModItems.SCHOOL, "School");
        // These two items are named only in this file, so a German client falls back to the en_us
        // text for them.
        addItem(ModItems.HELPER, "Debugger Stick");
        addItem(ModItems.COMB, "Barber Kit");
        // Structure Tooltips
        addStructureToolTip(ModStructures.TOWNHALL, "Townhall");
        addStructureToolTip(ModStructures.STORAGE, "Storage");
        addStructureToolTip(ModStructures.SMITHY, "Smithy");
        addStructureToolTip(ModStructures.LIBRARY, "Library");
        addStructureToolTip(ModStructures.BEDROOM, "Bedroom");
        addStructureToolTip(ModStructures.KITCHEN, "Kitchen");
        addStructureToolTip(ModStructures.BUTCHERY, "Butcher");
        addStructureToolTip(ModStructures.MINESHAFT, "Mineshaft");
        addStructureToolTip(ModStructures.RANCHERPEN, "Rancherpen");
        addStructureToolTip(ModStructures.SCHOOL, "School");
        //Creative Tabs
        add("creative.tabs.structures", "Structures");
        add("creative.tabs.token", "Tokens");
        //Entities
        addEntityType(ModEntities.BlackSmith, "Blacksmith");
        addEntityType(ModEntities.Nomad, "Wandering Villager");
        addEntityType(ModEntities.Farmer, "Farmer");
        addEntityType(ModEntities.Druid, "Druid");
        addEntityType(ModEntities.Miner, "Miner");
        addEntityType(ModEntities.Cleric, "CLERIC");
        addEntityType(ModEntities.LumberJack, "Lumberjack");
        addEntityType(ModEntities.Merchant, "Village Trader");
        //PROFESSION
        addProfession(ModEntities.Merchant,VillagerProfession.LIBRARIAN,"Village Trader");
        addProfession(ModEntities.Wandering_Merchant, VillagerProfession.CARTOGRAPHER, "Wandering Trader");
        //ENTITY
        addEntityType(ModEntities.SwordGuard, "Sword Guard");
        addEntityType(ModEntities.ArcherGuard, "Archer Guard");
        addEntityType(ModEntities.Chef, "Chef");
        addEntityType(ModEntities.Rancher, "Rancher");
        addEntityType(ModEntities.Butcher, "Butcher");
        addEntityType(ModEntities.Child, "Child");
        addEntityType(ModEntities.Nitwit, "Professionless");
        addEntityType(ModEntities.Teacher, "Teacher");

        // Messages
        add("death.attack.soup", "%1$s became suspicious stew ingredient");
        add("death.attack.soup.player", "%2$s turned %1$s into suspicious stew");
        add("death.attack.saw", "%1$s broke OSHA regulations");
        add("death.attack.saw.player", "%2$s turned %1$s into thin fillets");
    }
    /**
     * Resolves the entity type when called and stores the text under its string form, a dot and
     * the profession's name().
     */
    public void addProfession(Supplier<? extends EntityType<? extends Villager>> key,
                              VillagerProfession profession, String name) {
        add(key.get() + "." + profession.name(), name);
    }

    /**
     * Needs only the holder's id: ns:school becomes ns.school.structure.tooltip.
     */
    public void addStructureToolTip(DeferredHolder<AbstractStructureType, AbstractStructureType> type, String name) {
        ResourceLocation key = type.getId();
        //Adds the tooltip translation for a specific structure.
        add(key.getNamespace() + "." + key.getPath() + ".structure.tooltip", name);

    }
}
