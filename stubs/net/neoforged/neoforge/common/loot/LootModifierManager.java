// Stand-in for NeoForge's LootModifierManager (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootModifierManager {
    /**
     * A static map filled only by load calls, unlike NeoForge's data-pack reload listener.
     */
    private static final Map<ResourceLocation, IGlobalLootModifier> MODIFIERS = new LinkedHashMap<>();

    public static void clear() { MODIFIERS.clear(); }
    public static void load(ResourceLocation id, JsonElement json) { MODIFIERS.put(id, IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, json).getOrThrow()); }
    public static Collection<IGlobalLootModifier> getAllLootMods() { return MODIFIERS.values(); }
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : MODIFIERS.values()) loot = modifier.apply(loot, context);
        return loot;
    }
}
