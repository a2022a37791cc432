/*
 * Boots the shared dedicated test server and checks what the mod registered and read from its
 * config, then runs the baby command and checks its effect in the overworld. The counts pin how
 * many entity types, recipe types and serializers carry the mod's namespace, and how many
 * professions and structures the mod's own registries hold. Adding or removing one means updating
 * the numbers here. fuelMult and token_merchant match the file TestServer writes, and
 * starter_chest, which that file does not set, must come out true.
 */
package de.renvania.neoforgetektopia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.renvania.neoforgetektopia.entity.custom.ChildEntity;
import de.renvania.neoforgetektopia.registery.custom.ProfessionRegistry;
import de.renvania.neoforgetektopia.registery.custom.StructureRegistry;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

import org.junit.jupiter.api.Test;

class ModLoadTest {

    /**
     * Keeps only ids whose namespace is the mod's, so vanilla and other mods' entries are not
     * counted.
     */
    private static List<?> ours(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(VillagerIndustries.MODID)).toList();
    }

    @Test
    void modLoadsRegistriesAndConfig() throws Exception {
        TestServer.get();
        List<?> entities = ours(BuiltInRegistries.ENTITY_TYPE);
        assertEquals(17, entities.size());
        // Each of the mod's entity types must have default attributes registered; the type's name
        // is the failure message.
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE)
            if (BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(VillagerIndustries.MODID))
                assertTrue(DefaultAttributes.hasSupplier(type), type.toString());
        assertEquals(15, ProfessionRegistry.PROFESSION_REGISTRY.keySet().size());
        assertEquals(10, StructureRegistry.STRUCTURE_REGISTRY.keySet().size());
        assertEquals(16, ours(BuiltInRegistries.RECIPE_TYPE).size());
        assertEquals(16, ours(BuiltInRegistries.RECIPE_SERIALIZER).size());
        assertEquals(3, Config.fuelMult);
        assertFalse(Config.token_merchant);
        assertTrue(Config.starter_chest);
    }

    @Test
    void spawnBabyCommandPutsABabyChildIntoTheOverworld() throws Exception {
        MinecraftServer server = TestServer.get();
        // runCommand must return 1; one server tick follows before the lookup.
        assertEquals(1, Main.runCommand(server, "/spawnBaby"));
        server.tickServer(() -> true);
        // The box spans 5 blocks each way around the origin, where the baby is expected to appear.
        List<ChildEntity> children = server.overworld().getEntitiesOfClass(ChildEntity.class, new net.minecraft.world.phys.AABB(-5, -5, -5, 5, 5, 5));
        assertEquals(1, children.size());
        assertTrue(children.getFirst().isBaby());
    }
}
