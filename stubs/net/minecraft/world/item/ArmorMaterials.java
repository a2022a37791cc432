// Stand-in for net.minecraft.world.item.ArmorMaterials (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import static net.minecraft.world.item.ArmorItem.Type.*;

public class ArmorMaterials {
    public static final Holder<ArmorMaterial> IRON = register("iron", 2, 6, 5, 2, 0f);
    /**
     * The gold helmet's defense is 1 here, whereas Minecraft's golden helmet gives 2.
     */
    public static final Holder<ArmorMaterial> GOLD = register("gold", 1, 5, 3, 1, 0f);
    public static final Holder<ArmorMaterial> DIAMOND = register("diamond", 3, 8, 6, 3, 2f);
    /**
     * There is no knockback resistance field, which Minecraft's netherite material has.
     */
    public static final Holder<ArmorMaterial> NETHERITE = register("netherite", 3, 8, 6, 3, 3f);

    private static Holder<ArmorMaterial> register(String name, int helmet, int chest, int legs, int boots, float toughness) {
        ArmorMaterial m = new ArmorMaterial(Map.of(HELMET, helmet, CHESTPLATE, chest, LEGGINGS, legs, BOOTS, boots), toughness);
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, ResourceKey.create(Registries.ARMOR_MATERIAL, ResourceLocation.withDefaultNamespace(name)), m);
    }
}
