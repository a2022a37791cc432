/*
 * Declares the mod's common configuration with a ModConfigSpec builder and copies each value into
 * a public static field that the rest of the mod reads. The spec is built once during static
 * initialisation. onLoad refreshes the plain fields whenever a config event for this mod arrives.
 * Until the first event, the fields keep Java defaults: booleans read false, ints read 0 and
 * tokenRecovery is null.
 */
package de.renvania.neoforgetektopia;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = VillagerIndustries.MODID)
public class Config {

    /**
     * Choices for the shouldRecoverToken entry; the config file stores the constant's name, so
     * renaming a constant changes which values the file accepts.
     */
    public enum TokenRecovery {
        ALWAYS, SWITCH_ONLY, NEVER
    }
    /**
     * Static fields initialise top to bottom, so the builder must come first and SPEC must stay
     * below every define call; an entry defined after SPEC would not be part of the built spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    private static final ModConfigSpec.BooleanValue DEBUG_MODE = BUILDER.comment("Enable debug mode").define("debugMode", false);
    private static final ModConfigSpec.BooleanValue USE_CUSTOM_VILLAGER_MODEL = BUILDER.comment("Whether Villagers should use a custom model and animations").define("useCustomModel", true);
    private static final ModConfigSpec.BooleanValue SPAWN_VILLAGER_WITH_TOWNHALL = BUILDER.comment("Whether Villager should Spawn and Walk near a Townhall").define("spawnVillager", true);
    private static final ModConfigSpec.BooleanValue GIVE_EXTRA_DURABILITY_VILLAGE_ITEM = BUILDER.comment("Whether Villageritems should have double durability").define("extraDurability", true);
    private static final ModConfigSpec.ConfigValue<Integer> FUEL_MULTIPLIER = BUILDER.comment("Fuel value multiplier when used by villagers (does not affect recipe cooking time)").define("fuelMult",1);
    private static final ModConfigSpec.EnumValue<TokenRecovery> TOKEN_RECOVERY = BUILDER.comment("Whether job tokens should be recovered when a villager loses its job").defineEnum("shouldRecoverToken",TokenRecovery.ALWAYS);
    private static final ModConfigSpec.BooleanValue STARTING_BONUS = BUILDER.comment("Whether when placing a Townhall there should be a starter chest with some tokens to use").define("starter_chest", true);
    private static final ModConfigSpec.BooleanValue TOKEN_MERCHANT = BUILDER.comment("Whether when placing a Townhall there should be a merchant selling tokens").define("token_merchant", true);
    private static final ModConfigSpec.BooleanValue GIVE_EXTRA_FOOD_VILLAGE_ITEM = BUILDER.comment("Whether Villageritems should give double hunger").define("extraFood", true);
    private static final ModConfigSpec.ConfigValue<Integer> MERCHANT_TRADES = BUILDER.comment("How many trades a merchant should offer each day").define("merchantTrades",10);
    private static final ModConfigSpec.ConfigValue<Integer> MERCHANT_MAX_TYPE_TRADES = BUILDER.comment("How many trades of one profession a merchant should offer each day").define("merchantTypeTrades",3);
    static final ModConfigSpec SPEC = BUILDER.build();
    /**
     * Other code reads these plain copies; they only change when onLoad runs.
     */
    public static boolean debugMode;
    public static boolean useCustomModel;
    public static boolean spawnVillager;
    public static boolean extraDur;
    public static int fuelMult;
    public static boolean extraFood;
    public static boolean starter_chest;
    public static boolean token_merchant;
    public static int merchantTrades;
    /**
     * Holds the merchantTypeTrades entry (trades per profession), not merchantTrades.
     */
    public static int merchantMaxTrades;
    public static TokenRecovery tokenRecovery;


    /**
     * Subscribes to the ModConfigEvent base type, so it runs for every config event of this mod,
     * not only the first load, and re-reads all entries each time.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        debugMode = DEBUG_MODE.get();
        useCustomModel = USE_CUSTOM_VILLAGER_MODEL.get();
        spawnVillager = SPAWN_VILLAGER_WITH_TOWNHALL.get();
        extraDur = GIVE_EXTRA_DURABILITY_VILLAGE_ITEM.get();
        fuelMult = FUEL_MULTIPLIER.get();
        extraFood = GIVE_EXTRA_FOOD_VILLAGE_ITEM.get();
        merchantTrades = MERCHANT_TRADES.get();
        merchantMaxTrades = MERCHANT_MAX_TYPE_TRADES.get();
        starter_chest = STARTING_BONUS.get();
        token_merchant = TOKEN_MERCHANT.get();
        tokenRecovery = TOKEN_RECOVERY.get();

    }
}
