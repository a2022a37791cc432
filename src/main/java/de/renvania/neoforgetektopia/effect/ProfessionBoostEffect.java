/*
 * Defines a beneficial MobEffect with a fixed color and adds no behavior beyond what MobEffect
 * inherits.
 */
package de.renvania.neoforgetektopia.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ProfessionBoostEffect extends MobEffect {

    public ProfessionBoostEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD700);
    }
}
