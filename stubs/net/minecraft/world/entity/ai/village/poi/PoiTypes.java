// Stand-in for PoiTypes (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

public class PoiTypes {
    public static final ResourceKey<PoiType> HOME = register("home", s -> s.is(BlockTags.BEDS) && s.getValue(BedBlock.PART) == BedPart.HEAD, 1);
    public static final ResourceKey<PoiType> LIBRARIAN = register("librarian", s -> s.getBlock() instanceof LecternBlock, 1);

    private static ResourceKey<PoiType> register(String name, Predicate<BlockState> matches, int maxTickets) {
        ResourceKey<PoiType> key = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace(name));
        Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, key, new PoiType(matches, maxTickets, 1));
        return key;
    }

    /**
     * Returns the first registered type that matches; the real class looks up a state map filled
     * at registration.
     */
    public static Optional<Holder<PoiType>> forState(BlockState state) {
        for (PoiType type : BuiltInRegistries.POINT_OF_INTEREST_TYPE)
            if (type.is(state)) return Optional.of(BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(type));
        return Optional.empty();
    }
}
