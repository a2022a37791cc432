// Stand-in for Minecraft's Bootstrap (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.server;

import java.util.List;

public class Bootstrap {
    private static final List<String> VANILLA = List.of(
            "net.minecraft.core.component.DataComponents", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.entity.EntityType", "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.entity.ai.memory.MemoryModuleType", "net.minecraft.world.entity.ai.sensing.SensorType",
            "net.minecraft.world.entity.schedule.Activity", "net.minecraft.world.entity.ai.village.poi.PoiTypes",
            "net.minecraft.world.entity.npc.VillagerProfession", "net.minecraft.world.item.crafting.RecipeType",
            "net.minecraft.world.item.crafting.RecipeSerializer", "net.minecraft.world.level.storage.loot.predicates.LootItemConditions",
            "net.minecraft.tags.BlockTags", "net.minecraft.tags.ItemTags", "net.neoforged.neoforge.common.Tags$Blocks", "net.neoforged.neoforge.common.Tags$Items");
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        try {
            // Only forces the listed classes to initialize; Minecraft's bootStrap also builds and
            // freezes the built-in registries and sets up dispenser behaviours.
            for (String name : VANILLA) Class.forName(name, true, Bootstrap.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
