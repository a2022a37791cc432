/*
 * Registers two creative-mode tabs under the villager_industries namespace: one lists structure
 * items and one lists token items. Both tabs are built lazily through a deferred register. The
 * builder lambdas run only when the game fills the creative tab registry, which happens after
 * register has attached the register to the mod event bus. Each tab's displayItems lambda runs
 * whenever that tab's contents are rebuilt, and it reads its items from ModItems and ModBlocks at
 * that moment.
 */
package de.renvania.neoforgetektopia.registery;

import de.renvania.neoforgetektopia.registery.blocks.ModBlocks;
import de.renvania.neoforgetektopia.registery.items.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTab {

    /**
     * The path names passed to register below become tab IDs in this namespace, for example
     * villager_industries:structures.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "villager_industries");

    /**
     * The icon is a supplier, so its item is looked up only when the tab is drawn, after items are
     * registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> STRUCTURES = TABS.register("structures", () -> CreativeModeTab.builder()
            .icon(() -> new ItemStack(ModItems.TOWNHALL.asItem())).displayItems((itemDisplayParameters, output) -> {
                // Items appear in the tab in the order of these accept calls, so a new item needs
                // its own call here.
                output.accept(ModItems.TOWNHALL.asItem());
                output.accept(ModItems.BEDROOM.asItem());
                output.accept(ModItems.SMITHY.asItem());
                output.accept(ModItems.MINESHAFT.asItem());
                output.accept(ModItems.LIBRARY.asItem());
                output.accept(ModItems.BUTCHERY.asItem());
                output.accept(ModItems.RANCHERPEN.asItem());
                output.accept(ModItems.STORAGE.asItem());
                output.accept(ModItems.KITCHEN.asItem());
                output.accept(ModItems.SCHOOL.asItem());
                // Guard_Post comes from ModBlocks, so the tab shows its item form instead of an
                // entry from ModItems.
                output.accept(ModBlocks.Guard_Post.asItem());
            })
            .title(Component.translatable("creative.tabs.structures")).build());

    /**
     * Both title keys are translation keys; if the language files lack them, the raw key is shown
     * as the tab name.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TOKENS = TABS.register("tokens", () -> CreativeModeTab.builder()
            .icon(() -> new ItemStack(ModItems.LUMBER.asItem())).displayItems((itemDisplayParameters, output) -> {
                output.accept(ModItems.SMITH.get());
                output.accept(ModItems.DRUID.get());
                output.accept(ModItems.FARMER.get());
                output.accept(ModItems.LUMBER.get());
                output.accept(ModItems.MINER.get());
                output.accept(ModItems.SWORD_GUARD.get());
                output.accept(ModItems.ARCHER_GUARD.get());
                output.accept(ModItems.CHEF.get());
                output.accept(ModItems.CLERIC.get());
                output.accept(ModItems.RANCHER.get());
                output.accept(ModItems.BUTCHER.get());
                output.accept(ModItems.TEACHER.get());
                output.accept(ModItems.CHILD.get());
                output.accept(ModItems.NITWIT.get());
                output.accept(ModItems.NOMAD.get());
                output.accept(ModItems.PROFESSION_BOTTLE.get());
            })
            .title(Component.translatable("creative.tabs.token")).build());

    /**
     * Call this once with the mod event bus while the mod is being constructed; without it neither
     * tab is registered and both holders stay unbound.
     */
    public static void register(IEventBus eventBus) {
        TABS.register(eventBus);
    }
}
