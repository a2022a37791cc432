/*
 * Entry point of the mod. The constructor attaches the registry helpers to the mod event bus,
 * registers this instance on the game event bus and registers Config's common spec. Instance
 * handlers on the game bus clear cached recipe lists after each resource reload and add two
 * operator commands: one copies the held item with the villager item component, the other spawns a
 * baby Child. The nested ClientModEvents class is loaded only on the client and registers model
 * layers, renderers and the menu screen. ServerClassEvents supplies default attributes for the
 * same entity types on both sides.
 */
package de.renvania.neoforgetektopia;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.datafixers.util.Unit;
import com.mojang.logging.LogUtils;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.client.VanillaMobRender;
import de.renvania.neoforgetektopia.entity.client.VillageMobAnimationType;
import de.renvania.neoforgetektopia.entity.client.VillageMobModel;
import de.renvania.neoforgetektopia.entity.client.VillageMobRender;
import de.renvania.neoforgetektopia.entity.client.armor.model.BootsModel;
import de.renvania.neoforgetektopia.entity.client.armor.model.ChestplateModel;
import de.renvania.neoforgetektopia.entity.client.armor.model.HelmetModel;
import de.renvania.neoforgetektopia.entity.client.armor.model.LeggingsModel;
import de.renvania.neoforgetektopia.entity.client.hair.HairModel;
import de.renvania.neoforgetektopia.entity.client.hair.styles.BowlHairModel;
import de.renvania.neoforgetektopia.entity.client.hair.styles.LongHairModel;
import de.renvania.neoforgetektopia.entity.client.hair.styles.PonyHairModel;
import de.renvania.neoforgetektopia.entity.custom.ArcherGuardEntity;
import de.renvania.neoforgetektopia.entity.custom.BlackSmithEntity;
import de.renvania.neoforgetektopia.entity.custom.ButcherEntity;
import de.renvania.neoforgetektopia.entity.custom.ChefEntity;
import de.renvania.neoforgetektopia.entity.custom.ChildEntity;
import de.renvania.neoforgetektopia.entity.custom.ClericEntity;
import de.renvania.neoforgetektopia.entity.custom.DruidEntity;
import de.renvania.neoforgetektopia.entity.custom.FarmerEntity;
import de.renvania.neoforgetektopia.entity.custom.LumberJackEntity;
import de.renvania.neoforgetektopia.entity.custom.MinerEntity;
import de.renvania.neoforgetektopia.entity.custom.NitwitEntity;
import de.renvania.neoforgetektopia.entity.custom.NomadVillager;
import de.renvania.neoforgetektopia.entity.custom.RancherEntity;
import de.renvania.neoforgetektopia.entity.custom.SwordGuardEntity;
import de.renvania.neoforgetektopia.entity.custom.TeacherEntity;
import de.renvania.neoforgetektopia.entity.merchant.CustomMerchant;
import de.renvania.neoforgetektopia.entity.merchant.WanderingMerchant;
import de.renvania.neoforgetektopia.gui.menus.MyCustomMenu;
import de.renvania.neoforgetektopia.gui.screens.MyCustomScreen;
import de.renvania.neoforgetektopia.helper.RecipeHelper;
import de.renvania.neoforgetektopia.registery.ModCreativeTab;
import de.renvania.neoforgetektopia.registery.ModSounds;
import de.renvania.neoforgetektopia.registery.attachements.ModAttachments;
import de.renvania.neoforgetektopia.registery.blocks.ModBlockEntities;
import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.blocks.ModStructures;
import de.renvania.neoforgetektopia.registery.effect.ModEffects;
import de.renvania.neoforgetektopia.registery.entity.ModAttributes;
import de.renvania.neoforgetektopia.registery.entity.ModEntities;
import de.renvania.neoforgetektopia.registery.entity.ModProfessions;
import de.renvania.neoforgetektopia.registery.entity.brain.ModActivities;
import de.renvania.neoforgetektopia.registery.entity.brain.ModMemoryModules;
import de.renvania.neoforgetektopia.registery.entity.brain.ModPOI;
import de.renvania.neoforgetektopia.registery.entity.brain.ModSensors;
import de.renvania.neoforgetektopia.registery.guis.ModMenus;
import de.renvania.neoforgetektopia.registery.items.ModDataComponents;
import de.renvania.neoforgetektopia.registery.items.ModItems;
import de.renvania.neoforgetektopia.registery.loot.ModLootConditions;
import de.renvania.neoforgetektopia.registery.loot.ModLootModifiers;
import de.renvania.neoforgetektopia.registery.packets.ModSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModIngredientTypes;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeSerializer;
import de.renvania.neoforgetektopia.registery.recipe.ModRecipeTypes;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

@Mod(VillagerIndustries.MODID)
public class VillagerIndustries {

    public static final String MODID = "villager_industries";

    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * The loader constructs this class with the mod's own event bus and container, before any
     * registry or setup event fires.
     */
    public VillagerIndustries(IEventBus modEventBus, ModContainer modContainer) {
        // Bound to this instance; commonSetup runs once, after registration has finished.
        modEventBus.addListener(this::commonSetup);

        ModAttachments.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModDataComponents.register(modEventBus);

        ModMenus.register(modEventBus);
        ModAttributes.register(modEventBus);
        ModMemoryModules.register(modEventBus);
        ModSensors.register(modEventBus);
        ModPOI.register(modEventBus);
        ModActivities.register(modEventBus);
        ModProfessions.register(modEventBus);
        ModStructures.register(modEventBus);
        ModEntities.register(modEventBus);

        ModCreativeTab.register(modEventBus);

        ModSerializer.register(modEventBus);

        ModLootModifiers.register(modEventBus);
        ModLootConditions.register(modEventBus);

        ModIngredientTypes.register(modEventBus);
        ModRecipeTypes.register(modEventBus);
        ModRecipeSerializer.register(modEventBus);

        ModEffects.register(modEventBus);

        ModSounds.register(modEventBus);

        // Registers this instance on the game bus so its non-static @SubscribeEvent methods
        // receive reload, server and command events.
        NeoForge.EVENT_BUS.register(this);

        // Referencing SPEC triggers Config's static initialisation; values from the file reach
        // Config's static fields only through Config.onLoad.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Some common setup code
        VillageMobAnimationType.initMaps();
    }

    @SubscribeEvent
    public void onAddReloadListeners(AddReloadListenerEvent event) {
        // The prepare phase has no work and hands null to apply. The listener's only effect is
        // clearing RecipeHelper's cached recipe lists whenever server resources reload, including
        // the first load at server start.
        event.addListener(new SimplePreparableReloadListener<Void>() {
            @Override
            protected @NotNull Void prepare(@NotNull ResourceManager resourceManager, @NotNull ProfilerFiller profiler) {
                return null;
            }

            @Override
            protected void apply(@NotNull Void object, @NotNull ResourceManager resourceManager, @NotNull ProfilerFiller profiler) {
                RecipeHelper.invalidateRecipeLists();
            }
        });
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }


    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Permission level 2 limits the command to operators and command blocks; it takes no
        // arguments and acts on the executing player.
        event.getDispatcher().register(
                Commands.literal("makeVillagerItem")
                        .requires(commandSourceStack -> commandSourceStack.hasPermission(2))
                        .executes(VillagerIndustries::run));

        // Spawns at the block containing the source position, so it works from any source with a
        // level, including the console or a command block.
        event.getDispatcher().register(
                Commands.literal("spawnBaby")
                        .requires(commandSourceStack -> commandSourceStack.hasPermission(2))
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            // The configurator runs before the entity joins the world, so baby
                            // state and a random sex are already set at spawn; the two false flags
                            // turn off the upward position offsets of EntityType.spawn.
                            ModEntities.Child.get().spawn(
                                    source.getLevel(),
                                    (entity) -> {
                                        entity.setBaby(true);
                                        entity.setFemale(source.getLevel().getRandom().nextBoolean());
                                    },
                                    BlockPos.containing(source.getPosition()),
                                    MobSpawnType.COMMAND, false, false
                            );
                            // Reports success even when spawn returned null and nothing appeared.
                            return 1;
                        }));
    }

    private static int run(CommandContext<CommandSourceStack> ctx) {
        // getPlayer returns null for a non-player source such as the server console; the command
        // then does nothing but still reports success.
        ServerPlayer player = ctx.getSource().getPlayer();
        if (player == null) return 1;
        // Works on a copy, so the held stack is left as it is and the player ends up with the
        // original plus a marked duplicate.
        ItemStack itemStack = player.getItemInHand(InteractionHand.MAIN_HAND).copy();
        // Unit carries no data; the component's presence on the stack is the marker.
        itemStack.set(ModDataComponents.VILLAGER_ITEMS_COMPONENT, Unit.INSTANCE);
        player.getInventory().add(itemStack);
        return 1;
    }

    /**
     * Dist.CLIENT keeps this class from loading on a dedicated server, which lacks the client
     * classes it references.
     */
    @SuppressWarnings("unused")
    @EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // Each layer location is paired with the method that builds its mesh; renderers later
            // bake models by looking up these same locations.
            event.registerLayerDefinition(VillageMobModel.LAYER_LOCATION, VillageMobModel::createBodyLayer);

            event.registerLayerDefinition(HelmetModel.LAYER_LOCATION, HelmetModel::createBodyLayer);
            event.registerLayerDefinition(ChestplateModel.LAYER_LOCATION, ChestplateModel::createBodyLayer);
            event.registerLayerDefinition(BootsModel.LAYER_LOCATION, BootsModel::createBodyLayer);
            event.registerLayerDefinition(LeggingsModel.LAYER_LOCATION, LeggingsModel::createBodyLayer);

            // Each hair style gets its own layer location from getLayerLocation, so a style
            // registered without a line here has no layer definition.
            event.registerLayerDefinition(HairModel.getLayerLocation(VillageMob.HairStyle.LONG), LongHairModel::createBodyLayer);
            event.registerLayerDefinition(HairModel.getLayerLocation(VillageMob.HairStyle.BOWL), BowlHairModel::createBodyLayer);
            event.registerLayerDefinition(HairModel.getLayerLocation(VillageMob.HairStyle.PONY), PonyHairModel::createBodyLayer);
        }

        @SubscribeEvent
        public static void registerMapRender(EntityRenderersEvent.RegisterRenderers event) {
            // The choice is made once, when renderers are registered, from Config's static copy.
            // Changing useCustomModel later has no effect until renderers are registered again. If
            // the config has not loaded yet, the field is false and the vanilla renderer is
            // picked.
            EntityRendererProvider<VillageMob> rendererProvider = Config.useCustomModel
                    ? VillageMobRender::new : VanillaMobRender::new;
            // Every type given rendererProvider must be an entity type of VillageMob or a
            // subclass, because the provider is typed for VillageMob.
            event.registerEntityRenderer(ModEntities.Farmer.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.LumberJack.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.Miner.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.Cleric.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.Druid.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.Nomad.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.BlackSmith.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.SwordGuard.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.ArcherGuard.get(), rendererProvider);

            event.registerEntityRenderer(ModEntities.Chef.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.Rancher.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.Butcher.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.Child.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.Nitwit.get(), rendererProvider);
            event.registerEntityRenderer(ModEntities.Teacher.get(), rendererProvider);

            // Both merchants always use the vanilla villager renderer, whatever useCustomModel
            // says.
            event.registerEntityRenderer(ModEntities.Merchant.get(), VillagerRenderer::new);
            event.registerEntityRenderer(ModEntities.Wandering_Merchant.get(), VillagerRenderer::new);
        }

        @SubscribeEvent
        public static void onMenuScreens(RegisterMenuScreensEvent event) {
            // Binds the screen factory to the menu type, so opening that menu on the client builds
            // a MyCustomScreen.
            event.register(ModMenus.CustomMenu.get(), MyCustomScreen::new);

        }
    }

    /**
     * No Dist value is given, so these listeners load on both client and server despite the class
     * name.
     */
    @SuppressWarnings("unused")
    @EventBusSubscriber(modid = MODID)
    public static class ServerClassEvents {


        /**
         * Living entity types need default attributes, and each type here gets the builder from
         * its own class's createAttributes. A new entity type needs an entry here as well as a
         * renderer in ClientModEvents.
         */
        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event) {
            event.put(ModEntities.Farmer.get(), FarmerEntity.createAttributes().build());
            event.put(ModEntities.LumberJack.get(), LumberJackEntity.createAttributes().build());
            event.put(ModEntities.Miner.get(), MinerEntity.createAttributes().build());
            event.put(ModEntities.Druid.get(), DruidEntity.createAttributes().build());
            event.put(ModEntities.Cleric.get(), ClericEntity.createAttributes().build());
            event.put(ModEntities.Nomad.get(), NomadVillager.createAttributes().build());
            event.put(ModEntities.BlackSmith.get(), BlackSmithEntity.createAttributes().build());
            event.put(ModEntities.SwordGuard.get(), SwordGuardEntity.createAttributes().build());
            event.put(ModEntities.ArcherGuard.get(), ArcherGuardEntity.createAttributes().build());

            event.put(ModEntities.Child.get(), ChildEntity.createAttributes().build());
            event.put(ModEntities.Nitwit.get(), NitwitEntity.createAttributes().build());
            event.put(ModEntities.Teacher.get(), TeacherEntity.createAttributes().build());
            event.put(ModEntities.Chef.get(), ChefEntity.createAttributes().build());
            event.put(ModEntities.Rancher.get(), RancherEntity.createAttributes().build());
            event.put(ModEntities.Butcher.get(), ButcherEntity.createAttributes().build());
            event.put(ModEntities.Merchant.get(), CustomMerchant.createAttributes().build());
            event.put(ModEntities.Wandering_Merchant.get(), WanderingMerchant.createAttributes().build());
        }
    }
}
