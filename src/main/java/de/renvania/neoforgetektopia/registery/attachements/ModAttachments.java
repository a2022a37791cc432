/*
 * Registers the data attachment type that holds the per-level VWQ reservation table. The builder
 * has a default factory, VWQ::new, and no serializer, so the table is created empty on first
 * access and is not saved with the world.
 */
package de.renvania.neoforgetektopia.registery.attachements;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(
            NeoForgeRegistries.ATTACHMENT_TYPES, "villager_industries");
    public static final Supplier<AttachmentType<VWQ>> VOLATILE_WORKPLACE_QUEUE =
            ATTACHMENT_TYPES.register("workplace_queue", () -> AttachmentType.builder(VWQ::new).build());

    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
