package de.renvania.neoforgetektopia.ai.behavior.rancher;

import net.minecraft.sounds.SoundSource;

/**
 * Implemented on {@code Sheep} by {@code SheepMixin}: shearing by a villager, whose wool drops as villager items
 */
public interface ISheepShear {
    void villagerIndustries$OnVillagerShear(SoundSource source);
}
