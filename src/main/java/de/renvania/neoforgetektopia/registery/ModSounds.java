/*
 * Registers the profession sound events through a deferred register. Every holder that
 * registerProfession creates is also collected into PROFESSION_CHANGE, so callers can reach all
 * profession sounds as one group.
 */
package de.renvania.neoforgetektopia.registery;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * The set is unordered and is filled only as a side effect of registerProfession. It and
     * SOUND_EVENTS must stay declared above the profession fields, because static fields
     * initialize in text order and would otherwise still be null.
     */
    public static final Set<DeferredHolder<SoundEvent, SoundEvent>> PROFESSION_CHANGE = new HashSet<>();
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "villager_industries");

    public static final DeferredHolder<SoundEvent, SoundEvent> SMITH_PROF = registerProfession("smith_prof");
    public static final DeferredHolder<SoundEvent, SoundEvent> DRUID_PROF = registerProfession("druid_prof");
    public static final DeferredHolder<SoundEvent, SoundEvent> LUMBER_PROF = registerProfession("lumber_prof");
    public static final DeferredHolder<SoundEvent, SoundEvent> FARMER_PROF = registerProfession("farmer_prof");
    public static final DeferredHolder<SoundEvent, SoundEvent> CLERIC_PROF = registerProfession("cleric_prof");
    public static final DeferredHolder<SoundEvent, SoundEvent> BUTCHER_PROF = registerProfession("butcher_prof");

    private static DeferredHolder<SoundEvent, SoundEvent> registerProfession(String name) {
        // The sound ID equals the registry name, for example villager_industries:smith_prof, which
        // is the key sounds.json must use. A variable-range event lets the audible range scale
        // with volume.
        DeferredHolder<SoundEvent, SoundEvent> sound = SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("villager_industries", name)));
        PROFESSION_CHANGE.add(sound);
        return sound;
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
