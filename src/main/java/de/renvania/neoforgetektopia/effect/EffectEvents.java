/*
 * Keeps a village mob's active profession entry in step with the profession-boost effect. When the
 * effect is added, the effect's amplifier is passed to addBoost; when it expires or is removed,
 * the same amplifier goes to removeBoost. The three static handlers are registered on the NeoForge
 * event bus through the class annotation. Each one first needs the registered effect to have a
 * key, then the event's effect to be that one and the entity to be a VillageMob. The profession
 * data is reached only through doProfessionData's callback, which picks the entry whose current
 * profession equals the mob's profession.
 */
package de.renvania.neoforgetektopia.effect;

import de.renvania.neoforgetektopia.entity.VillageMob;
import de.renvania.neoforgetektopia.entity.professions.ProfessionData;
import de.renvania.neoforgetektopia.registery.effect.ModEffects;

import java.util.Optional;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

@EventBusSubscriber(modid = "villager_industries")
public class EffectEvents {

    @SubscribeEvent
    public static void onEffectAdd(MobEffectEvent.Added event) {
        var professionBoostKey = ModEffects.PROFESSION_BOOST.getKey();
        // Without a registry key there is nothing to compare the effect against, so the event is
        // ignored.
        if (professionBoostKey == null) {
            return;
        }
        if (event.getEffectInstance().getEffect().is(professionBoostKey)) {
            if (event.getEntity() instanceof VillageMob villageMob) {
                villageMob.doProfessionData((pdc) -> {
                            // Only the first entry matching the mob's current profession is
                            // changed. If none matches, the Optional is empty and nothing happens.
                            Optional<ProfessionData> data = pdc.getProfessions().stream().filter(professionData -> professionData.getCurrentProfession().equals(villageMob.getProfession())).findFirst();

                            data.ifPresent(professionData -> professionData.addBoost(event.getEffectInstance().getAmplifier()));
                        }
                );
            }
        }
    }

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        var professionBoostKey = ModEffects.PROFESSION_BOOST.getKey();
        if (professionBoostKey == null) {
            return;
        }
        // An expired event may carry no effect instance, and returning here keeps the later
        // getEffect and getAmplifier calls from running on null.
        if (event.getEffectInstance() == null) {
            return;
        }
        if (event.getEffectInstance().getEffect().is(professionBoostKey)) {
            if (event.getEntity() instanceof VillageMob villageMob) {
                villageMob.doProfessionData((pdc) -> {
                            Optional<ProfessionData> data = pdc.getProfessions().stream().filter(professionData -> professionData.getCurrentProfession().equals(villageMob.getProfession())).findFirst();

                            // The removal goes to whichever entry matches the profession at expiry
                            // time. The add and the remove only meet the same entry if the
                            // profession is unchanged in between.
                            data.ifPresent(professionData -> professionData.removeBoost(event.getEffectInstance().getAmplifier()));
                        }
                );
            }
        }
    }

    @SubscribeEvent
    public static void onEffectCleared(MobEffectEvent.Remove event) {
        var professionBoostKey = ModEffects.PROFESSION_BOOST.getKey();
        if (professionBoostKey == null) {
            return;
        }
        if (event.getEffectInstance() == null) {
            return;
        }
        if (event.getEffectInstance().getEffect().is(professionBoostKey)) {
            if (event.getEntity() instanceof VillageMob villageMob) {
                villageMob.doProfessionData((pdc) -> {
                            Optional<ProfessionData> data = pdc.getProfessions().stream().filter(professionData -> professionData.getCurrentProfession().equals(villageMob.getProfession())).findFirst();

                            data.ifPresent(professionData -> professionData.removeBoost(event.getEffectInstance().getAmplifier()));
                        }
                );
            }
        }
    }

}
