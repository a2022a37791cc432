/*
 * Item that turns a village mob into one fixed entity type. Each instance registers itself in a
 * shared static map keyed by that type, so getFrom can go back from a mob to the item that makes
 * that kind of mob.
 */
package de.renvania.neoforgetektopia.item.custom;

import de.renvania.neoforgetektopia.Config;
import de.renvania.neoforgetektopia.entity.VillageMob;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class TransformItem<T extends VillageMob> extends Item {
    private final EntityType<T> entityType;
    private static final Map<EntityType<? extends VillageMob>, TransformItem<? extends VillageMob>> TRANSFORM_MAP = new HashMap<>();

    public TransformItem(Properties properties, EntityType<T> entityType) {
        super(properties.stacksTo(1));
        this.entityType = entityType;
        // A later item for the same entity type replaces the earlier map entry.
        TRANSFORM_MAP.put(entityType, this);
    }

    public void replaceVillager(VillageMob villager, boolean dropToken) {
        // A token drops only if token recovery is not NEVER and the caller asks for it.
        villager.convertInto(entityType, Config.tokenRecovery != Config.TokenRecovery.NEVER && dropToken);
    }

    public static ItemStack getFrom(VillageMob villager) {
        return new ItemStack(TRANSFORM_MAP.get(villager.getType()));
    }
}
