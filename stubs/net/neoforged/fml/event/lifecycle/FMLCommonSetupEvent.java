// Stand-in for FML's FMLCommonSetupEvent (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private final ModContainer container;
    public FMLCommonSetupEvent(ModContainer container) { this.container = container; }
    public ModContainer getContainer() { return container; }
}
