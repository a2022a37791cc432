/*
 * Collects this mod's mob effects in a DeferredRegister and exposes a Holder for the profession
 * boost effect. register must be given the mod event bus during setup, or the effect never reaches
 * the game.
 */
package de.renvania.neoforgetektopia.registery.effect;

import de.renvania.neoforgetektopia.effect.ProfessionBoostEffect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {

    private static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "villager_industries");

    public static final Holder<MobEffect> PROFESSION_BOOST = MOB_EFFECTS.register("profession_boost", ProfessionBoostEffect::new);


    public static void register(IEventBus bus) {
        MOB_EFFECTS.register(bus);
    }

}
