/*
 * Declares the mod's villager professions in a deferred register for the custom profession
 * registry, and picks a weighted random starting profession. Each entry is a lazily called
 * supplier that builds an anonymous Profession holding a translatable name, an icon supplier and a
 * flag for whether it shows in history. register must attach the deferred register to an event bus
 * before the holders can resolve, and getRandomBasicProfession calls get() on holders, so it
 * belongs after registration.
 */
package de.renvania.neoforgetektopia.registery.entity;

import de.renvania.neoforgetektopia.entity.api.Profession;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModProfessions {
    /**
     * The second argument is the namespace for every id below, so "smith" becomes
     * villager_industries:smith.
     */
    public static final DeferredRegister<Profession> PROFESSIONS = DeferredRegister.create(
            ProfessionRegistry.PROFESSION_REGISTRY_KEY,
            "villager_industries"
    );

    /**
     * The registry id "smith" is what gets stored and looked up, not the field name BLACKSMITH, so
     * renaming the field is harmless but changing the id string is not.
     */
    public static final DeferredHolder<Profession, Profession> BLACKSMITH =
        PROFESSIONS.register("smith", getFromName(Component.translatable("entity.villager_industries.smith"), ModItems.SMITH::asItem));
    public static final DeferredHolder<Profession, Profession> BUTCHER =
        PROFESSIONS.register("butcher", getFromName(Component.translatable("entity.villager_industries.butcher"), ModItems.BUTCHER::asItem));
    public static final DeferredHolder<Profession, Profession> CHEF =
        PROFESSIONS.register("chef", getFromName(Component.translatable("entity.villager_industries.chef"), ModItems.CHEF::asItem));
    public static final DeferredHolder<Profession, Profession> CLERIC =
        PROFESSIONS.register("cleric", getFromName(Component.translatable("entity.villager_industries.cleric"), ModItems.CLERIC::asItem));
    public static final DeferredHolder<Profession, Profession> DRUID =
        PROFESSIONS.register("druid", getFromName(Component.translatable("entity.villager_industries.druid"), ModItems.DRUID::asItem));
    public static final DeferredHolder<Profession, Profession> FARMER =
        PROFESSIONS.register("farmer", getFromName(Component.translatable("entity.villager_industries.farmer"), ModItems.FARMER::asItem));
    /**
     * The translation key reads guard_sword while the id reads sword_guard; the two strings are
     * independent and must each match their own resources.
     */
    public static final DeferredHolder<Profession, Profession> SWORD_GUARD =
        PROFESSIONS.register("sword_guard", getFromName(Component.translatable("entity.villager_industries.guard_sword"), ModItems.SWORD_GUARD::asItem));
    public static final DeferredHolder<Profession, Profession> ARCHER_GUARD =
        PROFESSIONS.register("archer_guard", getFromName(Component.translatable("entity.villager_industries.guard_archer"), ModItems.ARCHER_GUARD::asItem));
    public static final DeferredHolder<Profession, Profession> LUMBER =
        PROFESSIONS.register("lumber", getFromName(Component.translatable("entity.villager_industries.lumber"), ModItems.LUMBER::asItem));
    public static final DeferredHolder<Profession, Profession> MINER =
        PROFESSIONS.register("miner", getFromName(Component.translatable("entity.villager_industries.miner"), ModItems.MINER::asItem));
    public static final DeferredHolder<Profession, Profession> RANCHER =
        PROFESSIONS.register("rancher", getFromName(Component.translatable("entity.villager_industries.rancher"), ModItems.RANCHER::asItem));
    public static final DeferredHolder<Profession, Profession> TEACHER =
        PROFESSIONS.register("teacher", getFromName(Component.translatable("entity.villager_industries.teacher"), ModItems.TEACHER::asItem));
    /**
     * CHILD, NITWIT and NOMAD pass false to hide themselves from history; every other entry uses
     * the two-argument overload, which passes true.
     */
    public static final DeferredHolder<Profession, Profession> CHILD =
        PROFESSIONS.register("child", getFromName(Component.translatable("entity.villager_industries.child"), ModItems.CHILD::asItem, false));
    public static final DeferredHolder<Profession, Profession> NITWIT =
        PROFESSIONS.register("nitwit", getFromName(Component.translatable("entity.villager_industries.nitwit"), ModItems.NITWIT::asItem, false));
    public static final DeferredHolder<Profession, Profession> NOMAD =
        PROFESSIONS.register("nomad", getFromName(Component.translatable("entity.villager_industries.nomad"), ModItems.NOMAD::asItem, false));

    /**
     * Shorthand for the common case where the profession appears in history.
     */
    private static Supplier<Profession> getFromName(Component name, Supplier<Item> icon) {
        return getFromName(name, icon, true);
    }

    /**
     * Each call of the returned supplier creates a fresh anonymous instance. The icon stays a
     * Supplier, so the ModItems method reference runs only when a caller invokes getIcon's result,
     * not when this class loads.
     */
    private static Supplier<Profession> getFromName(Component name, Supplier<Item> icon, boolean showInHistory) {
        return () -> new Profession() {
            @Override
            public Component getName() {
                return name;
            }

            @Override
            public Supplier<Item> getIcon() {
                return icon;
            }

            @Override
            public boolean showInHistory() {
                return showInHistory;
            }
        };
    }

    public static Profession getRandomBasicProfession(RandomSource random) {
        // Repeated entries act as weights: ten slots, with FARMER and LUMBER taking two each (20%
        // apiece) and the other six 10% each. CLERIC, DRUID, ARCHER_GUARD, TEACHER, CHILD, NITWIT
        // and NOMAD are never returned.
        List<DeferredHolder<Profession, Profession>> list = List.of(
                FARMER, FARMER, LUMBER, LUMBER,
                BLACKSMITH, CHEF, SWORD_GUARD, MINER,
                RANCHER, BUTCHER
        );
        // nextInt(10) yields 0 to 9, so a roll of 5 lands on CHEF and a roll of 0 or 1 lands on
        // FARMER.
        return list.get(random.nextInt(list.size())).get();
    }

    /**
     * Hooks the deferred register into the given bus so that its entries are created when that bus
     * fires registration.
     */
    public static void register(IEventBus eventBus) {
        PROFESSIONS.register(eventBus);
    }
}
