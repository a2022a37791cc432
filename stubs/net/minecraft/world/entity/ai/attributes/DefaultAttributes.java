// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    static {
        put(EntityType.PLAYER, Player.createAttributes().build());
        vanilla(EntityType.COW, 10, 0.2, 0);
        vanilla(EntityType.SHEEP, 8, 0.23, 0);
        vanilla(EntityType.PIG, 10, 0.25, 0);
        vanilla(EntityType.GOAT, 10, 0.2, 2);
        vanilla(EntityType.CHICKEN, 4, 0.25, 0);
        vanilla(EntityType.ZOMBIE, 20, 0.23, 3);
        vanilla(EntityType.SKELETON, 20, 0.25, 2);
        vanilla(EntityType.SPIDER, 16, 0.3, 2);
        vanilla(EntityType.CREEPER, 20, 0.25, 2);
    }

    /**
     * Cow, sheep, pig and chicken get an attack damage of 0 here, so hasAttribute is true; the
     * game's own suppliers for them lack that attribute.
     */
    private static void vanilla(EntityType<? extends LivingEntity> type, double health, double speed, double attack) {
        put(type, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, health).add(Attributes.MOVEMENT_SPEED, speed).add(Attributes.ATTACK_DAMAGE, attack).build());
    }
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) { return SUPPLIERS.get(type); }
    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
