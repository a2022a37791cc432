// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.damagesource;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final RegistryAccess registries;

    public DamageSources(RegistryAccess registries) { this.registries = registries; }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource starve() { return source(DamageTypes.STARVE); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(holder(DamageTypes.MOB_ATTACK), mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(holder(DamageTypes.PLAYER_ATTACK), player); }

    private Holder<DamageType> holder(ResourceKey<DamageType> key) {
        Optional<? extends Registry<DamageType>> reg = registries.registry(Registries.DAMAGE_TYPE);
        // When the key is not registered, this falls back to an unregistered holder with
        // exhaustion 0.1. The real class uses getHolderOrThrow and fails instead.
        return reg.flatMap(r -> r.getHolder(key)).<Holder<DamageType>>map(h -> h)
            .orElseGet(() -> new Holder.Reference<>(null, key, new DamageType(key.location().getPath(), 0.1f)));
    }
}
